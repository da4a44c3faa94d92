package io.awesome.gagtube.fragments.channel.live;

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

/**
 * Holds the name, first items and next page of a channel's live tab.
 */
public final class ChannelLiveInfo extends ListInfo<StreamInfoItem> {
    private ChannelLiveInfo(final int serviceId, final ListLinkHandler linkHandler,
                    final String name) {
        super(serviceId, linkHandler, name);
    }

    /**
     * Looks up the service from the URL before delegating to the two-argument overload.
     */
    public static ChannelLiveInfo getInfo(final String url)
            throws IOException, ExtractionException {
        return getInfo(NewPipe.getServiceByUrl(url), url);
    }

    public static ChannelLiveInfo getInfo(final StreamingService service,
                                          final String url)
            throws IOException, ExtractionException {
        final ChannelLiveExtractor extractor =
                new ChannelLiveExtractor(
                        service,
                        YoutubeHomeLinkHandleFactory.getInstance().fromUrl(url));
        // fetchPage has to come before getInfo(extractor), because getName reads the browse reply
        // that fetchPage stores.
        extractor.fetchPage();
        return getInfo(extractor);
    }

    public static ListExtractor.InfoItemsPage<StreamInfoItem> getMoreItems(
            final StreamingService service,
            final String url,
            final Page page) throws IOException, ExtractionException {
        // Skips fetchPage: getPage only needs the Page body, so a new extractor for the same URL
        // is enough.
        return new ChannelLiveExtractor(
                service,
                YoutubeHomeLinkHandleFactory.getInstance().fromUrl(url)).getPage(page);
    }

    public static ChannelLiveInfo getInfo(final ChannelLiveExtractor extractor)
            throws ExtractionException {
        // The name is read first, so a missing title throws before any items are requested.
        final ChannelLiveInfo info =
                new ChannelLiveInfo(extractor.getServiceId(), extractor.getLinkHandler(),
                        extractor.getName());
        final ListExtractor.InfoItemsPage<StreamInfoItem> itemsPage =
                ExtractorHelper.getItemsPageOrLogError(info, extractor);
        info.setRelatedItems(itemsPage.getItems());
        info.setNextPage(itemsPage.getNextPage());
        return info;
    }
}
