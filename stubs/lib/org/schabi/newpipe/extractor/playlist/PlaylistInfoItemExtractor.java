// Stands in for the NewPipe Extractor library's PlaylistInfoItemExtractor (not served by any registry).
package org.schabi.newpipe.extractor.playlist;

import org.schabi.newpipe.extractor.InfoItemExtractor;
import org.schabi.newpipe.extractor.exceptions.ParsingException;

public interface PlaylistInfoItemExtractor extends InfoItemExtractor {
    String getUploaderName() throws ParsingException;

    String getUploaderUrl() throws ParsingException;

    long getStreamCount() throws ParsingException;
}
