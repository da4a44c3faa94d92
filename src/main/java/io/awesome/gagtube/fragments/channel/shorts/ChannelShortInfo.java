/*
 * Builds a list info holding a channel's short videos, using the shorts extractor below. A URL is
 * turned into a link handler through the home link handler factory. The extractor then fetches one
 * browse response, and its name, first page of items and next-page cursor are copied into a new
 * info object. Later pages come from a fresh extractor for the same URL that is asked for a given
 * Page without fetching first, so that path depends only on the page's own body.
 */
package io.awesome.gagtube.fragments.channel.shorts;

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

public final class ChannelShortInfo extends ListInfo<StreamInfoItem> {
    private ChannelShortInfo(final int serviceId, final ListLinkHandler linkHandler,
                             final String name) {
        super(serviceId, linkHandler, name);
    }

    public static ChannelShortInfo getInfo(final String url)
            throws IOException, ExtractionException {
        return getInfo(NewPipe.getServiceByUrl(url), url);
    }

    public static ChannelShortInfo getInfo(final StreamingService service, final String url)
            throws IOException, ExtractionException {
        ChannelShortsExtractor extractor = new ChannelShortsExtractor(service,
                YoutubeHomeLinkHandleFactory.getInstance().fromUrl(url));
        // The fetch must come first, because getName and getInitialPage both read the browse
        // response that the fetch stores.
        extractor.fetchPage();
        return getInfo(extractor);
    }

    public static ListExtractor.InfoItemsPage<StreamInfoItem> getMoreItems(final StreamingService service,
                                                                           final String url,
                                                                           final Page page)
            throws IOException, ExtractionException {
        // No fetchPage here, because getPage posts the body carried by the Page itself and never
        // reads the stored browse response.
        return new ChannelShortsExtractor(service, YoutubeHomeLinkHandleFactory.getInstance().fromUrl(url))
                .getPage(page);
    }

    public static ChannelShortInfo getInfo(final ChannelShortsExtractor extractor)
            throws ExtractionException {
        final ChannelShortInfo info = new ChannelShortInfo(extractor.getServiceId(),
                extractor.getLinkHandler(), extractor.getName());

        final ListExtractor.InfoItemsPage<StreamInfoItem> itemsPage =
                ExtractorHelper.getItemsPageOrLogError(info, extractor);
        info.setRelatedItems(itemsPage.getItems());
        // The next page is null when the grid had no continuation entry, which marks the end of
        // the list.
        info.setNextPage(itemsPage.getNextPage());

        return info;
    }
}
