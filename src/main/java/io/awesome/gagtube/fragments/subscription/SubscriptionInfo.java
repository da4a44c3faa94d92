/*
 * Builds a ListInfo of channel items for the user's subscriptions. getInfo(url) resolves the
 * service and creates a SubscriptionExtractor over the fixed link from
 * YoutubeSubscriptionLinkHandleFactory. It then fetches that extractor and copies its name, first
 * page of items and next-page marker into a new SubscriptionInfo. getMoreItems builds a fresh
 * extractor for each later page. The extractor-based getInfo expects an extractor that has already
 * been fetched.
 */
package io.awesome.gagtube.fragments.subscription;

import java.io.IOException;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.channel.ChannelInfoItem;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.utils.ExtractorHelper;

/**
 * Info object for fetching subscriptions of an user
 */
public final class SubscriptionInfo extends ListInfo<ChannelInfoItem> {
    private SubscriptionInfo(final int serviceId,
                             final ListLinkHandler listUrlIdHandler,
                             final String name) {
        super(serviceId, listUrlIdHandler, name);
    }

    public static SubscriptionInfo getInfo(final String url)
            throws IOException, ExtractionException {
        // The service is looked up from the URL; NewPipe throws ExtractionException when no
        // service matches it.
        return getInfo(NewPipe.getServiceByUrl(url), url);
    }

    public static SubscriptionInfo getInfo(final StreamingService service,
                                           final String url)
            throws IOException, ExtractionException {
        SubscriptionExtractor extractor = new SubscriptionExtractor(service,
                YoutubeSubscriptionLinkHandleFactory.getInstance().fromUrl(url));
        // Fetching must come before getInfo(extractor), which reads the name and items from the
        // fetched data.
        extractor.fetchPage();
        return getInfo(extractor);
    }

    public static ListExtractor.InfoItemsPage<ChannelInfoItem> getMoreItems(final StreamingService service,
                                                                            final String url,
                                                                            final Page page)
            throws ExtractionException {
        // No fetchPage is called here: the new extractor only runs getPage for the given page.
        return new SubscriptionExtractor(service, YoutubeSubscriptionLinkHandleFactory.getInstance().fromUrl(url))
                .getPage(page);
    }

    public static SubscriptionInfo getInfo(final SubscriptionExtractor extractor) throws ExtractionException {
        SubscriptionInfo info = new SubscriptionInfo(extractor.getServiceId(), extractor.getLinkHandler(), extractor.getName());

        // getItemsPageOrLogError records a failure on info and returns an empty page instead of
        // throwing, so a broken item list still yields an info with a name.
        final ListExtractor.InfoItemsPage<ChannelInfoItem> itemsPage = ExtractorHelper.getItemsPageOrLogError(info, extractor);
        info.setRelatedItems(itemsPage.getItems());
        info.setNextPage(itemsPage.getNextPage());
        return info;
    }
}
