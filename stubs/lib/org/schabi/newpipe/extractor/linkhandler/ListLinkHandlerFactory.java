// Stands in for the NewPipe Extractor library's ListLinkHandlerFactory (not served by any registry).
package org.schabi.newpipe.extractor.linkhandler;

import java.util.Collections;
import java.util.List;

import org.schabi.newpipe.extractor.exceptions.ParsingException;

/** Maps a list URL to its id and back; fromUrl builds the handler for an accepted URL. */
public abstract class ListLinkHandlerFactory {

    public abstract String getId(String url) throws ParsingException;

    public abstract String getUrl(String id, List<String> contentFilter, String sortFilter)
            throws ParsingException;

    public abstract boolean onAcceptUrl(String url) throws ParsingException;

    public ListLinkHandler fromUrl(final String url) throws ParsingException {
        if (url == null || !onAcceptUrl(url)) {
            throw new ParsingException("Url not accepted: " + url);
        }
        final String id = getId(url);
        return new ListLinkHandler(url, getUrl(id, Collections.emptyList(), ""), id);
    }
}
