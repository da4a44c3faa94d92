// Stands in for the NewPipe Extractor library's PlaylistInfoItemsCollector (not served by any registry).
package org.schabi.newpipe.extractor.playlist;

import org.schabi.newpipe.extractor.InfoItemsCollector;
import org.schabi.newpipe.extractor.exceptions.ParsingException;

public class PlaylistInfoItemsCollector
        extends InfoItemsCollector<PlaylistInfoItem, PlaylistInfoItemExtractor> {

    public PlaylistInfoItemsCollector(final int serviceId) {
        super(serviceId);
    }

    @Override
    public PlaylistInfoItem extract(final PlaylistInfoItemExtractor extractor)
            throws ParsingException {
        final PlaylistInfoItem item = new PlaylistInfoItem(getServiceId(), extractor.getUrl(),
                extractor.getName());
        // Unlike the library's collector, this stub sets no description, verified flag or playlist
        // type.
        setOptional(extractor::getThumbnails, item::setThumbnails);
        setOptional(extractor::getUploaderName, item::setUploaderName);
        setOptional(extractor::getUploaderUrl, item::setUploaderUrl);
        setOptional(extractor::getStreamCount, item::setStreamCount);
        return item;
    }
}
