// Stands in for the NewPipe Extractor library's ChannelInfoItem (not served by any registry).
package org.schabi.newpipe.extractor.channel;

import org.schabi.newpipe.extractor.InfoItem;

/** A channel in a list. Counts are -1 when unknown. */
public class ChannelInfoItem extends InfoItem {
    private String description;
    private long subscriberCount = -1;
    private long streamCount = -1;

    public ChannelInfoItem(final int serviceId, final String url, final String name) {
        super(InfoType.CHANNEL, serviceId, url, name);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public long getSubscriberCount() {
        return subscriberCount;
    }

    public void setSubscriberCount(final long subscriberCount) {
        this.subscriberCount = subscriberCount;
    }

    public long getStreamCount() {
        return streamCount;
    }

    public void setStreamCount(final long streamCount) {
        this.streamCount = streamCount;
    }
}
