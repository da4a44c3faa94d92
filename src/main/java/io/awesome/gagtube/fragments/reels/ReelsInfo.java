/*
 * Builds a ListInfo of reels by running a ReelsPageExtractor, and collects the extracted video ids
 * in the static reelsVideosId. getInfo with a url and token starts a sequence: it fetches the
 * first page and resets the id list. getMoreItems builds an extractor from a continuation page and
 * appends that page's ids. Both then hand the extractor to getInfo(extractor), which copies its
 * items and next page into a new ReelsInfo.
 */
package io.awesome.gagtube.fragments.reels;

import io.awesome.gagtube.fragments.home.YoutubeHomeLinkHandleFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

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
 * Info object for the reels (shorts) sequence.
 */
public final class ReelsInfo extends ListInfo<StreamInfoItem> {

    /**
     * Shared by every caller. The first page replaces the list and later pages append to it;
     * deduplication happens only within one extractor, so an id can repeat across pages.
     */
    public static List<String> reelsVideosId = new ArrayList<>();

    private ReelsInfo(final int serviceId, final ListLinkHandler listLinkHandler, final String name) {
        super(serviceId, listLinkHandler, name);
    }

    public static ReelsInfo getInfo(final String url, String token) throws IOException, ExtractionException {
        // The service is resolved from the url, and an ExtractionException is thrown when no
        // service handles it.
        return getInfo(NewPipe.getServiceByUrl(url), url,token);
    }

    public static ReelsInfo getInfo(final StreamingService service, final String url, String token)
            throws IOException, ExtractionException {
        final ReelsPageExtractor extractor = new ReelsPageExtractor(service, YoutubeHomeLinkHandleFactory.getInstance().fromUrl(url),token);
        // The fetch must come before reelsVideoID, which reads the response this fetch stores.
        extractor.fetchPage();
        reelsVideosId = new ArrayList<>();
        reelsVideosId.addAll(extractor.reelsVideoID());
        return getInfo(extractor);
    }

    public static ReelsInfo getMoreItems(final StreamingService service, final String url, final Page page)
            throws IOException, ExtractionException {



        // The page constructor sends its request immediately, so no fetchPage call is needed here.
        final ReelsPageExtractor extractor = new ReelsPageExtractor(service, YoutubeHomeLinkHandleFactory.getInstance().fromUrl(url),page);
        reelsVideosId.addAll(extractor.reelsVideoID());
        return getInfo(extractor);
    }


    public static ReelsInfo getInfo(final ReelsPageExtractor extractor)
            throws ExtractionException {
        final ReelsInfo info =
                new ReelsInfo(
                        extractor.getServiceId(), extractor.getLinkHandler(), extractor.getName());
        // Extraction errors are recorded on info instead of being thrown.
        final ListExtractor.InfoItemsPage<StreamInfoItem> page = ExtractorHelper.getItemsPageOrLogError(info, extractor);
        info.setRelatedItems(page.getItems());
        info.setNextPage(page.getNextPage());
        return info;
    }
}
