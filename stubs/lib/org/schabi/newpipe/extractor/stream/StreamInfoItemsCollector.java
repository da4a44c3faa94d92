// Stands in for the NewPipe Extractor library's StreamInfoItemsCollector (not served by any registry).
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.InfoItemsCollector;
import org.schabi.newpipe.extractor.exceptions.FoundAdException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;

public class StreamInfoItemsCollector
        extends InfoItemsCollector<StreamInfoItem, StreamInfoItemExtractor> {

    public StreamInfoItemsCollector(final int serviceId) {
        super(serviceId);
    }

    /** URL, name and stream type are required; every other field is optional. */
    @Override
    public StreamInfoItem extract(final StreamInfoItemExtractor extractor) throws ParsingException {
        if (extractor.isAd()) {
            throw new FoundAdException("Found ad");
        }
        final StreamInfoItem item = new StreamInfoItem(getServiceId(), extractor.getUrl(),
                extractor.getName(), extractor.getStreamType());
        setOptional(extractor::getThumbnails, item::setThumbnails);
        setOptional(extractor::getDuration, item::setDuration);
        setOptional(extractor::getViewCount, item::setViewCount);
        setOptional(extractor::getUploaderName, item::setUploaderName);
        setOptional(extractor::getUploaderUrl, item::setUploaderUrl);
        setOptional(extractor::getUploaderAvatars, item::setUploaderAvatars);
        setOptional(extractor::isUploaderVerified, item::setUploaderVerified);
        setOptional(extractor::getTextualUploadDate, item::setTextualUploadDate);
        setOptional(extractor::getUploadDate, item::setUploadDate);
        setOptional(extractor::getShortDescription, item::setShortDescription);
        setOptional(extractor::isShortFormContent, item::setShortFormContent);
        return item;
    }
}
