/*
 * Binds a channel item to a compact row: title, one detail line, and an avatar that Glide loads
 * from the preferred thumbnail. The detail line comes from getDetailLine, which subclasses
 * override to add text. A tap goes to the builder's channel listener.
 */
package io.awesome.gagtube.info_list.holder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.awesome.gagtube.R;
import io.awesome.gagtube.info_list.InfoItemBuilder;
import io.awesome.gagtube.util.GlideUtils;
import io.awesome.gagtube.util.ImageUtils;
import io.awesome.gagtube.util.Localization;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.channel.ChannelInfoItem;

/**
 * Channel row: avatar, name and subscriber count.
 */
public class ChannelMiniInfoItemHolder extends InfoItemHolder {
    public final ImageView itemThumbnailView;
    public final TextView itemTitleView;
    public final TextView itemAdditionalDetails;

    public ChannelMiniInfoItemHolder(InfoItemBuilder infoItemBuilder, ViewGroup parent) {
        super(infoItemBuilder, R.layout.list_channel_mini_item, parent);
        itemThumbnailView = itemView.findViewById(R.id.itemThumbnailView);
        itemTitleView = itemView.findViewById(R.id.itemTitleView);
        itemAdditionalDetails = itemView.findViewById(R.id.itemAdditionalDetails);
    }

    @Override
    public void updateFromItem(InfoItem infoItem) {
        // Items of other kinds leave the row unchanged.
        if (!(infoItem instanceof ChannelInfoItem)) return;
        final ChannelInfoItem item = (ChannelInfoItem) infoItem;

        itemTitleView.setText(item.getName());
        itemAdditionalDetails.setText(getDetailLine(item));
        GlideUtils.loadAvatar(itemBuilder.getContext(), itemThumbnailView,
                ImageUtils.choosePreferredImage(item.getThumbnails()));

        // The listener is looked up when the row is tapped, so one set after binding still
        // applies; an unset one makes the tap do nothing.
        itemView.setOnClickListener(view -> {
            if (itemBuilder.getOnChannelSelectedListener() != null) {
                itemBuilder.getOnChannelSelectedListener().selected(item);
            }
        });
    }

    /**
     * The subscriber count, or nothing when the channel hides it (a negative count).
     */
    protected String getDetailLine(final ChannelInfoItem item) {
        // A count such as 1500 becomes a short localized form, while -1 gives "" and the row shows
        // no details.
        return item.getSubscriberCount() >= 0
                ? Localization.shortSubscriberCount(itemBuilder.getContext(), item.getSubscriberCount())
                : "";
    }
}
