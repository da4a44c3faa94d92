/*
 * Turns stream list parsers into CustomStreamInfoItem objects and gathers them, together with any
 * errors, in the inherited InfoItemsCollector. commit is the entry point for each parser. It calls
 * extract and either adds the built item or records the failure. Ads are dropped silently through
 * FoundAdException. extract asks for the URL, name and stream type before anything else, and a
 * failure there loses the whole item. Every other field is filled in its own try block, so a
 * failure on one field is recorded and leaves that field unset while the rest are still read.
 */
package io.awesome.gagtube.extractors.stream;

import java.util.Comparator;

import org.schabi.newpipe.extractor.InfoItemsCollector;
import org.schabi.newpipe.extractor.exceptions.FoundAdException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;

public class CustomStreamInfoItemsCollector extends InfoItemsCollector<CustomStreamInfoItem, CustomStreamInfoItemExtractor> {

    public CustomStreamInfoItemsCollector(final int serviceId) {
        super(serviceId);
    }

    /**
     * The comparator goes to the superclass, which uses it to order the collected items.
     */
    public CustomStreamInfoItemsCollector(final int serviceId,
                                          final Comparator<CustomStreamInfoItem> streamComparator) {
        super(serviceId, streamComparator);
    }

    @Override
    public CustomStreamInfoItem extract(final CustomStreamInfoItemExtractor extractor) throws ParsingException {
        // The ad check runs before any field is read, so no work is spent on an ad.
        if (extractor.isAd()) {
            throw new FoundAdException("Found ad");
        }

        // This call sits outside any try block, so a ParsingException from getUrl, getName or
        // getStreamType leaves extract and commit records it.
        CustomStreamInfoItem resultItem = new CustomStreamInfoItem(getServiceId(), extractor.getUrl(),
                extractor.getName(), extractor.getStreamType());

        // For example, if getDuration throws, the error is recorded and the item is still returned
        // with every other field that read without error.
        try {
            resultItem.setDuration(extractor.getDuration());
        } catch (Exception e) {
            addError(e);
        }

        try {
            resultItem.setUploaderName(extractor.getUploaderName());
        } catch (Exception e) {
            addError(e);
        }

        try {
            resultItem.setTextualUploadDate(extractor.getTextualUploadDate());
        } catch (Exception e) {
            addError(e);
        }

        // Only ParsingException is caught here. Any other exception from getUploadDate escapes
        // extract, and commit records it, so the item is not added.
        try {
            resultItem.setUploadDate(extractor.getUploadDate());
        } catch (ParsingException e) {
            addError(e);
        }

        try {
            resultItem.setViewCount(extractor.getViewCount());
        } catch (Exception e) {
            addError(e);
        }

        try {
            resultItem.setThumbnails(extractor.getThumbnails());
        } catch (Exception e) {
            addError(e);
        }

        try {
            resultItem.setUploaderUrl(extractor.getUploaderUrl());
        } catch (Exception e) {
            addError(e);
        }

        try {
            resultItem.setUploaderAvatarUrl(extractor.getUploaderAvatarUrl());
        } catch (Exception e) {
            addError(e);
        }

        try {
            resultItem.setUploaderVerified(extractor.isUploaderVerified());
        } catch (Exception e) {
            addError(e);
        }

        // getShortDescription and the two calls after it may come from the interface defaults,
        // which give null, false and null.
        try {
            resultItem.setShortDescription(extractor.getShortDescription());
        } catch (Exception e) {
            addError(e);
        }

        try {
            resultItem.setShortFormContent(extractor.isShortFormContent());
        } catch (Exception e) {
            addError(e);
        }

        try {
            resultItem.setSetVideoId(extractor.getSetVideoId());
        } catch (Exception e) {
            addError(e);
        }

        return resultItem;
    }

    @Override
    public void commit(final CustomStreamInfoItemExtractor extractor) {
        // extract throws FoundAdException for an ad, so addItem is not reached and the next catch
        // skips the entry.
        try {
            addItem(extract(extractor));
        } catch (final FoundAdException ae) {
            // found ad, skip it
        } catch (final Exception e) {
            // Any other failure from extract is recorded, and no item is added for this parser.
            addError(e);
        }
    }
}
