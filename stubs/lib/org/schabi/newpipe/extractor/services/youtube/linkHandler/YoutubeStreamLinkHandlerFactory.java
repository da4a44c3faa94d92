// Stands in for the NewPipe Extractor library's YoutubeStreamLinkHandlerFactory (not served by any registry).
package org.schabi.newpipe.extractor.services.youtube.linkHandler;

import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.utils.Parser;

/** Video URLs (watch?v=, youtu.be/, /shorts/, /embed/, /live/) to their 11-character id and back. */
public final class YoutubeStreamLinkHandlerFactory {
    private static final YoutubeStreamLinkHandlerFactory INSTANCE =
            new YoutubeStreamLinkHandlerFactory();
    private static final String ID_PATTERN =
            "(?:[?&]v=|youtu\\.be/|/(?:shorts|embed|live|v)/)([0-9A-Za-z_-]{11})(?![0-9A-Za-z_-])";

    private YoutubeStreamLinkHandlerFactory() {
    }

    public static YoutubeStreamLinkHandlerFactory getInstance() {
        return INSTANCE;
    }

    public String getId(final String url) throws ParsingException {
        return Parser.matchGroup1(ID_PATTERN, url);
    }

    public String getUrl(final String id) {
        return "https://www.youtube.com/watch?v=" + id;
    }
}
