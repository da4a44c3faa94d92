/*
 * Defines what a parser for one stream list entry must supply so that
 * CustomStreamInfoItemsCollector can build a CustomStreamInfoItem from it. Any getter here may
 * throw ParsingException. The three default methods let a parser that has no short description,
 * short-form flag or set video id leave them out.
 */
package io.awesome.gagtube.extractors.stream;

import org.schabi.newpipe.extractor.InfoItemExtractor;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.localization.DateWrapper;
import org.schabi.newpipe.extractor.stream.StreamType;

public interface CustomStreamInfoItemExtractor extends InfoItemExtractor {

    StreamType getStreamType() throws ParsingException;

    default String getShortDescription() throws ParsingException { return null; }

    boolean isUploaderVerified() throws ParsingException;

    /**
     * When this returns true, the collector stops building the item at once and skips it.
     */
    boolean isAd() throws ParsingException;

    long getDuration() throws ParsingException;

    String getUploaderName() throws ParsingException;

    String getUploaderUrl() throws ParsingException;

    String getUploaderAvatarUrl() throws ParsingException;

    String getTextualUploadDate() throws ParsingException;

    DateWrapper getUploadDate() throws ParsingException;

    long getViewCount() throws ParsingException;

    default boolean isShortFormContent() throws ParsingException { return false; }

    /**
     * This is the only getter here that declares no checked exception.
     */
    default String getSetVideoId() { return null; }
}
