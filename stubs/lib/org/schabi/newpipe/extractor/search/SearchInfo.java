// Stands in for the NewPipe Extractor library's SearchInfo (not served by any registry).
package org.schabi.newpipe.extractor.search;

import static org.schabi.newpipe.extractor.linkhandler.SearchQueryHandlerFactory.CHANNELS;
import static org.schabi.newpipe.extractor.linkhandler.SearchQueryHandlerFactory.PLAYLISTS;
import static org.schabi.newpipe.extractor.linkhandler.SearchQueryHandlerFactory.VIDEOS;

import com.grack.nanojson.JsonBuilder;
import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonWriter;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.InfoItemExtractor;
import org.schabi.newpipe.extractor.ListExtractor.InfoItemsPage;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.MultiInfoItemsCollector;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandler;
import org.schabi.newpipe.extractor.localization.Localization;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.utils.JsonUtils;

/** Search results (videos, channels and playlists in order) from the InnerTube search. */
public final class SearchInfo extends ListInfo<InfoItem> {
    private SearchInfo(final int serviceId, final SearchQueryHandler query) {
        super(serviceId, query, query.getSearchString());
    }

    public static SearchInfo getInfo(final StreamingService service,
                                     final SearchQueryHandler query)
            throws IOException, ExtractionException {
        final Localization localization = NewPipe.getPreferredLocalization();
        final JsonBuilder<JsonObject> body = YoutubeParsingHelper.prepareDesktopJsonBuilder(
                localization, NewPipe.getPreferredContentCountry())
                .value("query", query.getSearchString());
        final String params = getParams(query);
        if (params != null) {
            body.value("params", params);
        }
        final JsonObject response = YoutubeParsingHelper.getJsonPostResponse("search",
                JsonWriter.string(body.done()).getBytes(StandardCharsets.UTF_8), localization);

        // Unlike the library, which also records the search suggestion, whether the query was
        // corrected and meta info, this stub fills in only the items, the next page and the
        // errors.
        final SearchInfo info = new SearchInfo(service.getServiceId(), query);
        final InfoItemsPage<InfoItem> page = getItems(service, JsonUtils.getArray(response,
                "contents.twoColumnSearchResultsRenderer.primaryContents.sectionListRenderer"
                        + ".contents"));
        info.setRelatedItems(page.getItems());
        info.setNextPage(page.getNextPage());
        page.getErrors().forEach(info::addError);
        return info;
    }

    public static InfoItemsPage<InfoItem> getMoreItems(final StreamingService service,
                                                       final SearchQueryHandler query,
                                                       final Page page)
            throws IOException, ExtractionException {
        // The query argument is ignored in this stub: only the continuation body carried in page
        // drives the request, whereas the library builds a search extractor from the query.
        return getItems(service, JsonUtils.getArray(YoutubeParsingHelper.getJsonPostResponse(
                "search", page.getBody(), NewPipe.getPreferredLocalization()),
                "onResponseReceivedCommands"));
    }

    private static InfoItemsPage<InfoItem> getItems(final StreamingService service,
                                                    final Object node)
            throws IOException, ExtractionException {
        return YoutubeParsingHelper.getItemsPage(node, "search",
                new MultiInfoItemsCollector(service.getServiceId()), InfoItemExtractor.class);
    }

    /** The search "params" of the first content filter; null searches everything. */
    private static String getParams(final SearchQueryHandler query) {
        switch (query.getContentFilters().isEmpty() ? "" : query.getContentFilters().get(0)) {
            case VIDEOS:
                return "EgIQAQ==";
            case CHANNELS:
                return "EgIQAg==";
            case PLAYLISTS:
                return "EgIQAw==";
            default:
                return null;
        }
    }
}
