// Stands in for the NewPipe Extractor library's StreamInfoItemExtractor (not served by any registry).
package org.schabi.newpipe.extractor.stream;

import java.util.Collections;
import java.util.List;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.InfoItemExtractor;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.localization.DateWrapper;

/** Reads one video entry; unknown counts and durations are -1. */
public interface StreamInfoItemExtractor extends InfoItemExtractor {
    StreamType getStreamType() throws ParsingException;

    boolean isAd() throws ParsingException;

    long getDuration() throws ParsingException;

    long getViewCount() throws ParsingException;

    String getUploaderName() throws ParsingException;

    String getUploaderUrl() throws ParsingException;

    default List<Image> getUploaderAvatars() throws ParsingException {
        return Collections.emptyList();
    }

    boolean isUploaderVerified() throws ParsingException;

    String getTextualUploadDate() throws ParsingException;

    DateWrapper getUploadDate() throws ParsingException;

    default String getShortDescription() throws ParsingException {
        return null;
    }

    default boolean isShortFormContent() throws ParsingException {
        return false;
    }
}
