/*
 * Binds one playlist from the extractor into a compact list row and forwards taps to the builder's
 * playlist listener. The constructor inflates the mini playlist layout through the base holder and
 * looks up each view once. updateFromItem then fills the title, count, uploader and thumbnail on
 * each bind and hides the views that playlists do not use. An item of any other type is ignored,
 * and the row keeps what it showed before.
 */
package io.awesome.gagtube.info_list.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import io.awesome.gagtube.R;
import io.awesome.gagtube.info_list.InfoItemBuilder;
import io.awesome.gagtube.util.GlideUtils;
import io.awesome.gagtube.util.ImageUtils;
import io.awesome.gagtube.util.Localization;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItem;

/**
 * Playlist row: thumbnail with the video count, title and uploader.
 */
public class PlaylistMiniInfoItemHolder extends InfoItemHolder {
    /**
     * Looked up once in the constructor and reused on every bind, since RecyclerView recycles the
     * holder for other items.
     */
    public final ImageView itemThumbnailView;
    public final TextView itemTitleView;
    public final TextView itemStreamCountView;
    public final TextView itemUploaderView;
    public final TextView itemPublishedTimeView;
    public final ImageButton itemMoreActions;

    public PlaylistMiniInfoItemHolder(InfoItemBuilder infoItemBuilder, ViewGroup parent) {
        super(infoItemBuilder, R.layout.list_playlist_mini_item, parent);
        itemThumbnailView = itemView.findViewById(R.id.itemThumbnailView);
        itemTitleView = itemView.findViewById(R.id.itemTitleView);
        itemStreamCountView = itemView.findViewById(R.id.itemStreamCountView);
        itemUploaderView = itemView.findViewById(R.id.itemUploaderView);
        itemPublishedTimeView = itemView.findViewById(R.id.itemPublishedTimeView);
        itemMoreActions = itemView.findViewById(R.id.btn_action);
    }

    @Override
    public void updateFromItem(InfoItem infoItem) {
        // A non-playlist item returns before any view is touched, so the row keeps whatever the
        // previous bind set.
        if (!(infoItem instanceof PlaylistInfoItem)) return;
        final PlaylistInfoItem item = (PlaylistInfoItem) infoItem;

        itemTitleView.setText(item.getName());
        // A negative count means unknown (e.g. a mix) and shows as "∞".
        itemStreamCountView.setText(item.getStreamCount() < 0 ? "∞"
                : Localization.localizeStreamCount(itemBuilder.getContext(), item.getStreamCount()));
        itemUploaderView.setText(item.getUploaderName());
        // ImageUtils picks one URL from the item's thumbnail list, and GlideUtils loads it into
        // the reused view.
        GlideUtils.loadThumbnail(itemBuilder.getContext(), itemThumbnailView,
                ImageUtils.choosePreferredImage(item.getThumbnails()));
        // Playlists have no publish time and no more menu.
        itemPublishedTimeView.setVisibility(View.GONE);
        itemMoreActions.setVisibility(View.GONE);

        // A new listener is set on each bind so that it captures this bind's item rather than the
        // one the holder showed before it was recycled. The builder's listener is looked up only
        // when the row is clicked, so while it is null a tap does nothing.
        itemView.setOnClickListener(view -> {
            if (itemBuilder.getOnPlaylistSelectedListener() != null) {
                itemBuilder.getOnPlaylistSelectedListener().selected(item);
            }
        });
    }
}
