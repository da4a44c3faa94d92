/*
 * Builds a ListInfo of stream items for the subscriptions video feed. getInfo(url) resolves the
 * service, creates a FeedsExtractor over the fixed link from YoutubeFeedsLinkHandleFactory, and
 * fetches the first browse response. It then copies the title, first batch of videos and next-page
 * marker into a new FeedsInfo. getMoreItems serves later pages with a fresh, unfetched extractor.
 * That works because FeedsExtractor.getPage needs only the page body.
 */
package io.awesome.gagtube.fragments.subscription.feeds;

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

/**
 * Info object for fetching feeds of an user
 */
public final class FeedsInfo extends ListInfo<StreamInfoItem> {
    private FeedsInfo(final int serviceId,
                      final ListLinkHandler listUrlIdHandler,
                      final String name) {
        super(serviceId, listUrlIdHandler, name);
    }

    public static FeedsInfo getInfo(final String url)
            throws IOException, ExtractionException {
        return getInfo(NewPipe.getServiceByUrl(url), url);
    }

    public static FeedsInfo getInfo(final StreamingService service,
                                    final String url)
            throws IOException, ExtractionException {
        FeedsExtractor extractor = new FeedsExtractor(service, YoutubeFeedsLinkHandleFactory.getInstance().fromUrl(url));
        // getInfo(extractor) calls getName, which reads the fetched browse response, so fetching
        // must happen first.
        extractor.fetchPage();
        return getInfo(extractor);
    }

    public static ListExtractor.InfoItemsPage<StreamInfoItem> getMoreItems(final StreamingService service,
                                                                           final String url,
                                                                           final Page page) throws IOException, ExtractionException {
        return new FeedsExtractor(service, YoutubeFeedsLinkHandleFactory.getInstance().fromUrl(url)).getPage(page);
    }

    public static FeedsInfo getInfo(final FeedsExtractor extractor) throws ExtractionException {
        // A missing title throws ParsingException here, before any items are read.
        FeedsInfo info = new FeedsInfo(extractor.getServiceId(), extractor.getLinkHandler(), extractor.getName());

        // A failure while reading the first page is recorded on info and yields an empty page, so
        // callers still get the title.
        final ListExtractor.InfoItemsPage<StreamInfoItem> itemsPage = ExtractorHelper.getItemsPageOrLogError(info, extractor);
        info.setRelatedItems(itemsPage.getItems());
        info.setNextPage(itemsPage.getNextPage());
        return info;
    }
}
