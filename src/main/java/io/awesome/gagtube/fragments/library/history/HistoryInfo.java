/*
 * Builds the watch history list model on top of HistoryExtractor. The first page comes from
 * getInfo: it creates an extractor for the URL, fetches the browse response and copies the name,
 * first items and next page into a new HistoryInfo. Later pages come from getMoreItems, which asks
 * a fresh extractor for the given page without fetching first.
 */
package io.awesome.gagtube.fragments.library.history;

import java.io.IOException;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.utils.ExtractorHelper;

public final class HistoryInfo extends ListInfo<StreamInfoItem> {

    private HistoryInfo(final int serviceId,
                        final ListLinkHandler linkHandler,
                        final String name) {
        super(serviceId, linkHandler, name);
    }

    /**
     * Looks up the service that matches the URL, then delegates to the two-argument overload.
     */
    public static HistoryInfo getInfo(final String url) throws IOException, ExtractionException {
        return getInfo(NewPipe.getServiceByUrl(url), url);
    }

    public static HistoryInfo getInfo(final StreamingService service, final String url)
            throws IOException, ExtractionException {
        final HistoryExtractor extractor = new HistoryExtractor(service,
                YoutubeHistoryLinkHandleFactory.getInstance().fromUrl(url));
        // fetchPage must come first, because getInfo(extractor) reads the name and the first items
        // from the browse response stored during the fetch.
        extractor.fetchPage();
        return getInfo(extractor);
    }

    public static ListExtractor.InfoItemsPage<StreamInfoItem> getMoreItems(final StreamingService service,
                                                                           final String url,
                                                                           final Page page)
            throws IOException, ExtractionException {
        // No fetchPage is needed here: getPage posts its own continuation request from the page's
        // URL and body.
        return new HistoryExtractor(service,
                YoutubeHistoryLinkHandleFactory.getInstance().fromUrl(url)).getPage(page);
    }

    public static HistoryInfo getInfo(final HistoryExtractor extractor)
            throws ExtractionException {
        final HistoryInfo history = new HistoryInfo(extractor.getServiceId(),
                extractor.getLinkHandler(),
                extractor.getName());

        // The first page is read through the helper together with history, so the helper handles
        // any extraction error on the first page.
        final ListExtractor.InfoItemsPage<StreamInfoItem> itemsPage =
                ExtractorHelper.getItemsPageOrLogError(history, extractor);
        history.setRelatedItems(itemsPage.getItems());
        history.setNextPage(itemsPage.getNextPage());

        return history;
    }
}
