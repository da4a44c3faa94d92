// Stands in for the NewPipe Extractor library's KioskInfo (not served by any registry).
package org.schabi.newpipe.extractor.kiosk;

import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonWriter;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.schabi.newpipe.extractor.ListExtractor.InfoItemsPage;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.localization.Localization;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItemExtractor;
import org.schabi.newpipe.extractor.stream.StreamInfoItemsCollector;
import org.schabi.newpipe.extractor.utils.JsonUtils;

/** The trending kiosk (browse FEtrending), YouTube's only kiosk here. */
public final class KioskInfo extends ListInfo<StreamInfoItem> {
    private KioskInfo(final int serviceId, final ListLinkHandler linkHandler, final String name) {
        super(serviceId, linkHandler, name);
    }

    /**
     * The url argument is used only to build the link handler. Trending is always fetched, while
     * the library picks the kiosk by its URL.
     */
    public static KioskInfo getInfo(final StreamingService service, final String url)
            throws IOException, ExtractionException {
        final Localization localization = NewPipe.getPreferredLocalization();
        final JsonObject response = YoutubeParsingHelper.getJsonPostResponse("browse",
                JsonWriter.string(YoutubeParsingHelper.prepareDesktopJsonBuilder(localization,
                                NewPipe.getPreferredContentCountry())
                        .value("browseId", "FEtrending")
                        .done()).getBytes(StandardCharsets.UTF_8), localization);
        final KioskInfo info = new KioskInfo(service.getServiceId(),
                new ListLinkHandler(url, url, "Trending"),
                JsonUtils.getString(response, "header.pageHeaderRenderer.pageTitle"));
        final InfoItemsPage<StreamInfoItem> page = getStreams(service,
                JsonUtils.getArray(response, "contents.twoColumnBrowseResultsRenderer.tabs"));
        info.setRelatedItems(page.getItems());
        info.setNextPage(page.getNextPage());
        page.getErrors().forEach(info::addError);
        return info;
    }

    /**
     * This stub ignores url and posts the page body straight to browse, while the library resolves
     * the kiosk from url and asks that extractor for the page.
     */
    public static InfoItemsPage<StreamInfoItem> getMoreItems(final StreamingService service,
                                                             final String url, final Page page)
            throws IOException, ExtractionException {
        return getStreams(service, JsonUtils.getArray(YoutubeParsingHelper.getJsonPostResponse(
                "browse", page.getBody(), NewPipe.getPreferredLocalization()),
                "onResponseReceivedActions"));
    }

    private static InfoItemsPage<StreamInfoItem> getStreams(final StreamingService service,
                                                            final Object node)
            throws IOException, ExtractionException {
        return YoutubeParsingHelper.getItemsPage(node, "browse",
                new StreamInfoItemsCollector(service.getServiceId()), StreamInfoItemExtractor.class);
    }
}
