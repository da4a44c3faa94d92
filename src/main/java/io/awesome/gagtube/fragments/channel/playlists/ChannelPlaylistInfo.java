/*
 * Builds a ChannelPlaylistInfo from a ChannelPlaylistExtractor and serves later pages of it.
 * getInfo by URL resolves the service, creates the extractor with a link handler from
 * YoutubeSubscriptionLinkHandleFactory, fetches the first response and passes the extractor to
 * getInfo(extractor), which reads the name and the first items page. getMoreItems builds a new,
 * unfetched extractor on each call and only calls getPage, which works from the Page body alone.
 */
package io.awesome.gagtube.fragments.channel.playlists;

import io.awesome.gagtube.fragments.subscription.YoutubeSubscriptionLinkHandleFactory;

import java.io.IOException;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItem;
import org.schabi.newpipe.extractor.utils.ExtractorHelper;

public final class ChannelPlaylistInfo extends ListInfo<PlaylistInfoItem> {

    /**
     * Private, so instances come only from getInfo(extractor).
     */
    private ChannelPlaylistInfo(final int serviceId, final ListLinkHandler linkHandler,
                                final String name) {
        super(serviceId, linkHandler, name);
    }

    public static ChannelPlaylistInfo getInfo(final String url) throws IOException, ExtractionException {
        return getInfo(NewPipe.getServiceByUrl(url), url);
    }

    public static ChannelPlaylistInfo getInfo(final StreamingService service, final String url)
            throws IOException, ExtractionException {

        final ChannelPlaylistExtractor extractor = new ChannelPlaylistExtractor
                (service,YoutubeSubscriptionLinkHandleFactory.getInstance().fromUrl(url));

        // Must run before getInfo(extractor), since getName and getInitialPage read the fetched
        // response.
        extractor.fetchPage();

        return getInfo(extractor);
    }

    public static ListExtractor.InfoItemsPage<PlaylistInfoItem> getMoreItems(final StreamingService service,
                                                                             final String url,
                                                                             final Page page)
            throws ExtractionException, IOException {

        // No fetchPage here: getPage posts the request stored in the page and does not need the
        // first response.
        return new ChannelPlaylistExtractor
                (service,YoutubeSubscriptionLinkHandleFactory.getInstance().fromUrl(url)).getPage(page);
    }

    public static ChannelPlaylistInfo getInfo(final ChannelPlaylistExtractor extractor)
            throws ExtractionException {

        // getName throws when no title is found, so a channel without one fails the whole call
        // instead of yielding an empty name.
        final ChannelPlaylistInfo info = new ChannelPlaylistInfo(
                extractor.getServiceId(), extractor.getLinkHandler(), extractor.getName());
        // ExtractorHelper.getItemsPageOrLogError records a failure on info and returns an empty
        // page instead of throwing, so the info still comes back with its name.
        final ListExtractor.InfoItemsPage<PlaylistInfoItem> itemsPage =
                ExtractorHelper.getItemsPageOrLogError(info, extractor);

        info.setRelatedItems(itemsPage.getItems());
        info.setNextPage(itemsPage.getNextPage());
        return info;
    }
}
