/*
 * Builds WatchLaterInfo objects from WatchLaterExtractor. getInfo fetches the first browse page
 * and copies its items and continuation into the info. getMoreItems makes a fresh extractor to
 * load one later Page. Every URL is turned into a link handler by
 * YoutubeWatchLaterLinkHandleFactory.
 */
package io.awesome.gagtube.fragments.library.watchlater;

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

public final class WatchLaterInfo extends ListInfo<StreamInfoItem> {

    private WatchLaterInfo(final int serviceId, final ListLinkHandler listUrlIdHandler, final String name) {
        super(serviceId, listUrlIdHandler, name);
    }

    public static WatchLaterInfo getInfo(final String url) throws IOException, ExtractionException {
        // The streaming service is resolved from the URL by NewPipe.
        return getInfo(NewPipe.getServiceByUrl(url), url);
    }

    public static WatchLaterInfo getInfo(final StreamingService service, final String url) throws IOException,
            ExtractionException {
        WatchLaterExtractor extractor = new WatchLaterExtractor(service, YoutubeWatchLaterLinkHandleFactory.getInstance().fromUrl(url));
        // fetchPage has to run before getInfo(extractor), because the initial page is read from
        // the fetched browse reply.
        extractor.fetchPage();
        return getInfo(extractor);
    }

    public static ListExtractor.InfoItemsPage<StreamInfoItem> getMoreItems(final StreamingService service,
                                                                 final String url,
                                                                 final Page page)
            throws IOException, ExtractionException {
        // No fetchPage call is needed here, since getPage posts its own continuation request.
        return new WatchLaterExtractor(service, YoutubeWatchLaterLinkHandleFactory.getInstance().fromUrl(url))
                .getPage(page);
    }

    public static WatchLaterInfo getInfo(final WatchLaterExtractor extractor) throws ExtractionException {
        WatchLaterInfo info = new WatchLaterInfo(extractor.getServiceId(), extractor.getLinkHandler(), extractor.getName());

        // If reading the first page fails, getItemsPageOrLogError records the error on info and
        // returns an empty page instead of throwing.
        ListExtractor.InfoItemsPage<StreamInfoItem> itemsPage = ExtractorHelper.getItemsPageOrLogError(info, extractor);
        info.setRelatedItems(itemsPage.getItems());
        info.setNextPage(itemsPage.getNextPage());
        return info;
    }
}
