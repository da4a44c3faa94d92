// Stands in for the NewPipe Extractor library's StreamingService (not served by any registry).
package org.schabi.newpipe.extractor;

import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandlerFactory;
import org.schabi.newpipe.extractor.suggestion.SuggestionExtractor;

/** One streaming service (here YouTube) with its search and suggestion entry points. */
public final class StreamingService {
    private final int serviceId;

    StreamingService(final int serviceId) {
        this.serviceId = serviceId;
    }

    public int getServiceId() {
        return serviceId;
    }

    public SearchQueryHandlerFactory getSearchQHFactory() {
        return new SearchQueryHandlerFactory();
    }

    public SuggestionExtractor getSuggestionExtractor() {
        return new SuggestionExtractor();
    }
}
