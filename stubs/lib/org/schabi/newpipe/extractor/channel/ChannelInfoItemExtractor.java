// Stands in for the NewPipe Extractor library's ChannelInfoItemExtractor (not served by any registry).
package org.schabi.newpipe.extractor.channel;

import org.schabi.newpipe.extractor.InfoItemExtractor;
import org.schabi.newpipe.extractor.exceptions.ParsingException;

public interface ChannelInfoItemExtractor extends InfoItemExtractor {
    String getDescription() throws ParsingException;

    long getSubscriberCount() throws ParsingException;

    long getStreamCount() throws ParsingException;
}
