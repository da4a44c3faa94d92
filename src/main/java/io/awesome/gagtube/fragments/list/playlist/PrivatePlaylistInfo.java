/*
 * Builds a playlist's info from a URL. getInfo takes the list id from the URL, fetches the browse
 * page through PrivatePlaylistExtractor, then copies the name, count, uploader and first page into
 * the info. getMoreItems builds a new extractor and skips the fetch, since a continuation needs
 * only the Page body. Callers first use getInfo, then pass its next page to getMoreItems.
 */
package io.awesome.gagtube.fragments.list.playlist;

import java.io.IOException;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.utils.ExtractorHelper;
import org.schabi.newpipe.extractor.utils.Parser;

/**
 * A playlist, public or the user's own (Watch later, Liked videos included), read with the
 * account's cookies. Its id is the URL's list parameter.
 */
public final class PrivatePlaylistInfo extends ListInfo<StreamInfoItem> {

    /**
     * -1 until getInfo copies the header's count in.
     */
    private long streamCount = -1;
    private String uploaderName;

    private PrivatePlaylistInfo(final int serviceId, final ListLinkHandler linkHandler,
                                final String name) {
        super(serviceId, linkHandler, name);
    }

    private static ListLinkHandler linkHandler(final String url) throws ExtractionException {
        // Takes the list value up to the next & or #: "...playlist?list=WL&index=2" gives "WL"; a
        // URL without it fails here.
        final String id = Parser.matchGroup1("[?&]list=([^&#]+)", url);
        // The given URL is kept as the original URL, next to a canonical playlist URL and the bare
        // id.
        return new ListLinkHandler(url, "https://www.youtube.com/playlist?list=" + id, id);
    }

    public static PrivatePlaylistInfo getInfo(final StreamingService service, final String url)
            throws IOException, ExtractionException {
        final PrivatePlaylistExtractor extractor =
                new PrivatePlaylistExtractor(service, linkHandler(url));
        // Must come before any getter, because the name, count, uploader and items all read the
        // fetched response.
        extractor.fetchPage();
        final PrivatePlaylistInfo info = new PrivatePlaylistInfo(extractor.getServiceId(),
                extractor.getLinkHandler(), extractor.getName());
        info.streamCount = extractor.getStreamCount();
        info.uploaderName = extractor.getUploaderName();
        final ListExtractor.InfoItemsPage<StreamInfoItem> itemsPage =
                ExtractorHelper.getItemsPageOrLogError(info, extractor);
        info.setRelatedItems(itemsPage.getItems());
        info.setNextPage(itemsPage.getNextPage());
        return info;
    }

    public static ListExtractor.InfoItemsPage<StreamInfoItem> getMoreItems(
            final StreamingService service, final String url, final Page page)
            throws IOException, ExtractionException {
        // No fetchPage is needed, since getPage posts only the body of the given page.
        return new PrivatePlaylistExtractor(service, linkHandler(url)).getPage(page);
    }

    /**
     * The number of videos the header states; -1 when it states none.
     */
    public long getStreamCount() {
        return streamCount;
    }

    public String getUploaderName() {
        return uploaderName;
    }
}
