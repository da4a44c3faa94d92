// Stands in for the NewPipe Extractor library's SearchQueryHandler (not served by any registry).
package org.schabi.newpipe.extractor.linkhandler;

import java.util.List;

/** A search: the query text and the content filters (see SearchQueryHandlerFactory). */
public class SearchQueryHandler extends ListLinkHandler {
    private final String searchString;
    private final List<String> contentFilters;

    SearchQueryHandler(final String url, final String searchString,
                       final List<String> contentFilters) {
        super(url, url, searchString);
        this.searchString = searchString;
        this.contentFilters = contentFilters;
    }

    public String getSearchString() {
        return searchString;
    }

    public List<String> getContentFilters() {
        return contentFilters;
    }
}
