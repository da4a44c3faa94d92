/*
 * Full-size channel row that reuses the mini layout and binding and only appends the video count
 * to the detail line.
 */
package io.awesome.gagtube.info_list.holder;

import android.view.ViewGroup;

import io.awesome.gagtube.info_list.InfoItemBuilder;
import io.awesome.gagtube.util.Localization;

import org.schabi.newpipe.extractor.channel.ChannelInfoItem;

/**
 * Channel row of the full variant: the video count follows the subscriber count.
 */
public class ChannelInfoItemHolder extends ChannelMiniInfoItemHolder {

    public ChannelInfoItemHolder(InfoItemBuilder infoItemBuilder, ViewGroup parent) {
        super(infoItemBuilder, parent);
    }

    @Override
    protected String getDetailLine(final ChannelInfoItem item) {
        final String details = super.getDetailLine(item);
        // A negative stream count marks it unknown, so the line stays the subscriber text alone.
        // Otherwise a count such as 120 is localized and joined after that text.
        if (item.getStreamCount() < 0) {
            return details;
        }
        return Localization.concatenateStrings(details,
                Localization.localizeStreamCount(itemBuilder.getContext(), item.getStreamCount()));
    }
}
