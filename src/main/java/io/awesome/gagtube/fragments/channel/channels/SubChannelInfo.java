/*
 * Builds the sub-channel list info for a channel URL and serves its later pages. getInfo with a
 * URL resolves the service through NewPipe, creates a SubChannelExtractor with a link handler from
 * YoutubeSubscriptionLinkHandleFactory, fetches it, and then reads the name and first page into a
 * new info object. getMoreItems creates a new extractor without fetching, since getPage makes its
 * own request from the Page body.
 */
package io.awesome.gagtube.fragments.channel.channels;

import io.awesome.gagtube.fragments.subscription.YoutubeSubscriptionLinkHandleFactory;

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

public final class SubChannelInfo extends ListInfo<ChannelInfoItem> {
    private SubChannelInfo(final int serviceId, final ListLinkHandler listUrlIdHandler, final String name) {
        super(serviceId, listUrlIdHandler, name);
    }

    public static SubChannelInfo getInfo(final String url) throws IOException, ExtractionException {
        return getInfo(NewPipe.getServiceByUrl(url), url);
    }

    public static SubChannelInfo getInfo(final StreamingService service, final String url)
            throws IOException, ExtractionException {
        SubChannelExtractor extractor = new SubChannelExtractor(service,
                YoutubeSubscriptionLinkHandleFactory.getInstance().fromUrl(url));

        // Fetching first fills the extractor's browse response, which getName and getInitialPage
        // read inside getInfo(extractor).
        extractor.fetchPage();
        return getInfo(extractor);
    }

    public static ListExtractor.InfoItemsPage<ChannelInfoItem> getMoreItems(final StreamingService service, final String url,
                                                              final Page page) throws ExtractionException, IOException {
        final SubChannelExtractor extractor = new SubChannelExtractor(service,
                YoutubeSubscriptionLinkHandleFactory.getInstance().fromUrl(url));
        // No fetchPage here, because getPage never reads the first response.
        return extractor.getPage(page);
    }

    public static SubChannelInfo getInfo(final SubChannelExtractor extractor) throws ExtractionException {
        // getName throws when no title can be read, so in that case no info is built and no items
        // are requested.
        SubChannelInfo info = new SubChannelInfo(extractor.getServiceId(), extractor.getLinkHandler(),
                extractor.getName());

        ListExtractor.InfoItemsPage<ChannelInfoItem> itemsPage = ExtractorHelper.getItemsPageOrLogError(info, extractor);
        // The items and next page are copied from the first page, so a later getMoreItems call can
        // continue from that next page.
        info.setRelatedItems(itemsPage.getItems());
        info.setNextPage(itemsPage.getNextPage());

        return info;
    }
}
