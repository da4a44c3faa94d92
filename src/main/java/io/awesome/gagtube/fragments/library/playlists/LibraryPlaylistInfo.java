/*
 * Builds the library playlists info object from LibraryPlaylistExtractor. The URL-only getInfo
 * resolves the service, the service-and-URL overload creates the extractor and fetches it, and the
 * extractor overload copies the name and first page into the info. getMoreItems builds a new
 * extractor and calls getPage on it without fetching, because getPage makes its own request from
 * the page body.
 */
package io.awesome.gagtube.fragments.library.playlists;

import io.awesome.gagtube.fragments.library.YoutubeLibraryLinkHandleFactory;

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

public final class LibraryPlaylistInfo extends ListInfo<PlaylistInfoItem> {
    /**
     * Private, so instances are made only by the getInfo overload that takes an extractor.
     */
    private LibraryPlaylistInfo(final int serviceId, final ListLinkHandler lhFactory, final String name)
    {
        super(serviceId, lhFactory, name);
    }

    public static LibraryPlaylistInfo getInfo(final String url) throws IOException,
            ExtractionException
    {
        // The service is chosen from the URL through the NewPipe registry before the extractor is
        // built.
        return getInfo(NewPipe.getServiceByUrl(url), url);
    }

    public static LibraryPlaylistInfo getInfo(final StreamingService service, final String url)
            throws IOException, ExtractionException
    {
        final LibraryPlaylistExtractor extractor =
                new LibraryPlaylistExtractor(service, YoutubeLibraryLinkHandleFactory.getInstance().fromUrl(url));
        // Must run before getInfo(extractor): fetching stores the browse response that the first
        // page is parsed from.
        extractor.fetchPage();
        return getInfo(extractor);
    }

    public static ListExtractor.InfoItemsPage<PlaylistInfoItem> getMoreItems(final StreamingService service, final String url,
                                                                   final Page page)
            throws ExtractionException, IOException

    {
        return new LibraryPlaylistExtractor(service, YoutubeLibraryLinkHandleFactory.getInstance().fromUrl(url)).getPage(page);
    }

    public static LibraryPlaylistInfo getInfo(final LibraryPlaylistExtractor extractor)
            throws ExtractionException
    {
        final LibraryPlaylistInfo info = new LibraryPlaylistInfo(extractor.getServiceId(),
                extractor.getLinkHandler(),
                extractor.getName());

        // Loads the first page through ExtractorHelper, passing the info object along with the
        // extractor.
        final ListExtractor.InfoItemsPage<PlaylistInfoItem> itemsPage = ExtractorHelper
                .getItemsPageOrLogError(info, extractor);

        // The first page's items become the related items, and its next page is kept so
        // getMoreItems can continue from it; a null next page means no more pages.
        info.setRelatedItems(itemsPage.getItems());
        info.setNextPage(itemsPage.getNextPage());

        return info;
    }
}
