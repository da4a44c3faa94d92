// Stands in for the NewPipe Extractor library's SearchQueryHandlerFactory (not served by any registry).
package org.schabi.newpipe.extractor.linkhandler;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

/** Builds search handlers. The first content filter picks what is searched; none means ALL. */
public class SearchQueryHandlerFactory {
    public static final String ALL = "all";
    public static final String VIDEOS = "videos";
    public static final String CHANNELS = "channels";
    public static final String PLAYLISTS = "playlists";

    /** YouTube search sorts by relevance here, so sortFilter is not used. */
    public SearchQueryHandler fromQuery(final String query, final List<String> contentFilter,
                                        final String sortFilter) {
        return new SearchQueryHandler("https://www.youtube.com/results?search_query="
                + URLEncoder.encode(query, StandardCharsets.UTF_8), query,
                contentFilter == null ? Collections.emptyList() : contentFilter);
    }
}
