/*
 * Builds a ChannelVideoInfo from a channel URL by running ChannelVideoExtractor, and fetches later
 * pages of the same list. The URL goes through YoutubeHomeLinkHandleFactory to get the link
 * handler. The first page sets the info's items and next page, and getMoreItems uses the Page
 * returned from that step to load more.
 */
package io.awesome.gagtube.fragments.channel.videos;

import io.awesome.gagtube.fragments.home.YoutubeHomeLinkHandleFactory;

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

public final class ChannelVideoInfo extends ListInfo<StreamInfoItem> {
    private ChannelVideoInfo(final int serviceId, final ListLinkHandler linkHandler, final String name) {
        super(serviceId, linkHandler, name);
    }
    
    public static ChannelVideoInfo getInfo(final String url) throws IOException, ExtractionException {
        // The streaming service is looked up from the URL itself before the other overload does
        // the work.
        final StreamingService service = NewPipe.getServiceByUrl(url);
        return getInfo(service, url);
    }
    
    public static ChannelVideoInfo getInfo(final StreamingService service, final String url)
            throws IOException, ExtractionException {
        final ChannelVideoExtractor extractor = new ChannelVideoExtractor(service,
                YoutubeHomeLinkHandleFactory.getInstance().fromUrl(url));
        // fetchPage must finish before getInfo(extractor), because the name and first page are
        // read from the fetched reply.
        extractor.fetchPage();
        return getInfo(extractor);
    }
    
    public static ListExtractor.InfoItemsPage<StreamInfoItem> getMoreItems(
            final StreamingService service,
            final String url,
            final Page page) throws IOException, ExtractionException {
        
        // This extractor is never fetched; getPage only needs the page body, so no first request
        // is made.
        return new ChannelVideoExtractor(service, YoutubeHomeLinkHandleFactory.getInstance().fromUrl(url)).getPage(page);
    }
    
    public static ChannelVideoInfo getInfo(final ChannelVideoExtractor extractor) throws ExtractionException {
        // getName runs before any items are read, so a channel without a title throws here and no
        // info object is returned.
        final ChannelVideoInfo info = new ChannelVideoInfo(extractor.getServiceId(), extractor.getLinkHandler(),
                extractor.getName());
        final ListExtractor.InfoItemsPage<StreamInfoItem> itemsPage = ExtractorHelper.getItemsPageOrLogError(info, extractor);
        info.setRelatedItems(itemsPage.getItems());
        info.setNextPage(itemsPage.getNextPage());
        return info;
    }
}
