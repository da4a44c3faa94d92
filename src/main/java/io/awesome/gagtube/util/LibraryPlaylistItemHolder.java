/*
 * Binds a playlist entry to a compact horizontal row: the public constructor picks the mini
 * horizontal layout, the package constructor looks up the child views once, and updateFromItem
 * fills them for each item. Playlists named exactly "Liked videos" or "Watch Later" get an
 * icon-and-count overlay instead of the regular playlist overlay. Tapping the row passes the item
 * to the builder's playlist-selected listener when one is set.
 */
package io.awesome.gagtube.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.awesome.gagtube.App;
import io.awesome.gagtube.R;
import io.awesome.gagtube.info_list.InfoItemBuilder;
import io.awesome.gagtube.info_list.holder.InfoItemHolder;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItem;

public class LibraryPlaylistItemHolder extends InfoItemHolder {
    public final ImageView itemThumbnailView;
    public final ImageView imgLike;
    public final TextView itemTitleView;
    public final TextView itemStreamCountView;
    public final TextView itemUploaderView;
    public final TextView itemPublishedTimeView;
    public final TextView itemLikeCountView;
    public final ImageButton itemMoreActions;
    public final LinearLayout like_thum_overlay;
    public final LinearLayout playlistOverlay;

    LibraryPlaylistItemHolder(InfoItemBuilder infoItemBuilder, int layoutId,
                              ViewGroup parent) {
        super(infoItemBuilder, layoutId, parent);

        itemThumbnailView = itemView.findViewById(R.id.itemThumbnailView);
        imgLike = itemView.findViewById(R.id.imgLike);
        itemTitleView = itemView.findViewById(R.id.itemTitleView);
        itemStreamCountView = itemView.findViewById(R.id.itemStreamCountView);
        itemUploaderView = itemView.findViewById(R.id.itemUploaderView);
        itemPublishedTimeView = itemView.findViewById(R.id.itemPublishedTimeView);
        itemMoreActions = itemView.findViewById(R.id.btn_action);
        like_thum_overlay = itemView.findViewById(R.id.like_thum_overlay);
        playlistOverlay = itemView.findViewById(R.id.playlistOverlay);
        itemLikeCountView = itemView.findViewById(R.id.itemLikeCountView);
    }

    public LibraryPlaylistItemHolder(InfoItemBuilder infoItemBuilder, ViewGroup parent) {
        this(infoItemBuilder, R.layout.list_playlist_mini_horizontal_item, parent);
    }

    @Override
    public void updateFromItem(InfoItem infoItem) {
        // Items that are not playlists return early, so the views keep whatever an earlier bind
        // put in them.
        if (!(infoItem instanceof PlaylistInfoItem)) return;
        final PlaylistInfoItem item = (PlaylistInfoItem) infoItem;

        itemTitleView.setText(item.getName());
        // The name match is exact and case-sensitive, so a playlist named "liked videos" takes the
        // regular branch.
        if (item.getName().equals("Liked videos")) {
            like_thum_overlay.setVisibility(View.VISIBLE);
            playlistOverlay.setVisibility(View.GONE);
            // The raw count is shown, so 12 becomes "12" and -1 becomes "-1", unlike the localized
            // text set further down.
            itemLikeCountView.setText(item.getStreamCount() + "");
            imgLike.setImageResource(R.drawable.ic_like_fill_white);
        } else if (item.getName().equals("Watch Later")) {
            like_thum_overlay.setVisibility(View.VISIBLE);
            playlistOverlay.setVisibility(View.GONE);
            itemLikeCountView.setText(item.getStreamCount() + "");
            imgLike.setImageResource(R.drawable.ic_history_white);

        } else {

            // Both overlays have their visibility set in every branch, so a reused view does not
            // keep the other branch's state.
            like_thum_overlay.setVisibility(View.GONE);
            playlistOverlay.setVisibility(View.VISIBLE);

        }

        // A negative count is shown as the infinity sign; zero or more is localized with the
        // view's own context.
        if (item.getStreamCount() < 0) {
            itemStreamCountView.setText("∞");

        } else {
            itemStreamCountView.setText(Localization.localizeStreamCount(itemStreamCountView.getContext(), item.getStreamCount()));
        }
        itemUploaderView.setText(item.getUploaderName());
        itemPublishedTimeView.setText(item.getUploaderUrl());

        // The image loader gets the application context, and the thumbnail is the preferred entry
        // from the item's list.
        GlideUtils.loadThumbnail(App.getAppContext(), itemThumbnailView, ImageUtils.choosePreferredImage(item.getThumbnails()));

        itemMoreActions.setVisibility(View.GONE);
        // The listener is looked up at tap time, so one set on the builder after binding still
        // receives clicks.
        itemView.setOnClickListener(view -> {
            if (itemBuilder.getOnPlaylistSelectedListener() != null) {
                itemBuilder.getOnPlaylistSelectedListener().selected(item);
            }
        });
    }

}
