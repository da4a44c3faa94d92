// Stands in for the NewPipe Extractor library's InfoItemExtractor (not served by any registry).
package org.schabi.newpipe.extractor;

import java.util.List;

import org.schabi.newpipe.extractor.exceptions.ParsingException;

/** Reads one list entry out of the service's data. */
public interface InfoItemExtractor {
    String getName() throws ParsingException;

    String getUrl() throws ParsingException;

    List<Image> getThumbnails() throws ParsingException;
}
