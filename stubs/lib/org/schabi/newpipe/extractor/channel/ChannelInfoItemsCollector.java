// Stands in for the NewPipe Extractor library's ChannelInfoItemsCollector (not served by any registry).
package org.schabi.newpipe.extractor.channel;

import org.schabi.newpipe.extractor.InfoItemsCollector;
import org.schabi.newpipe.extractor.exceptions.ParsingException;

/**
 * The library's channel items also carry a verified flag. This stub's item and extractor have no
 * such field.
 */
public class ChannelInfoItemsCollector
        extends InfoItemsCollector<ChannelInfoItem, ChannelInfoItemExtractor> {

    public ChannelInfoItemsCollector(final int serviceId) {
        super(serviceId);
    }

    @Override
    public ChannelInfoItem extract(final ChannelInfoItemExtractor extractor)
            throws ParsingException {
        final ChannelInfoItem item = new ChannelInfoItem(getServiceId(), extractor.getUrl(),
                extractor.getName());
        setOptional(extractor::getThumbnails, item::setThumbnails);
        setOptional(extractor::getDescription, item::setDescription);
        setOptional(extractor::getSubscriberCount, item::setSubscriberCount);
        setOptional(extractor::getStreamCount, item::setStreamCount);
        return item;
    }
}
