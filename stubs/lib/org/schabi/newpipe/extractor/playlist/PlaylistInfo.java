// Stands in for the NewPipe Extractor library's PlaylistInfo (not served by any registry).
package org.schabi.newpipe.extractor.playlist;

import java.io.IOException;

import org.schabi.newpipe.extractor.ListExtractor.InfoItemsPage;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItemExtractor;
import org.schabi.newpipe.extractor.stream.StreamInfoItemsCollector;
import org.schabi.newpipe.extractor.utils.JsonUtils;

/** Continues a playlist: the app loads its first page itself, this follows the Pages. */
public final class PlaylistInfo {
    private PlaylistInfo() {
    }

    /** POSTs the page body to browse and reads the appended playlistVideoRenderers. */
    public static InfoItemsPage<StreamInfoItem> getMoreItems(final StreamingService service,
                                                             final String url, final Page page)
            throws IOException, ExtractionException {
        return YoutubeParsingHelper.getItemsPage(JsonUtils.getArray(
                        YoutubeParsingHelper.getJsonPostResponse("browse", page.getBody(),
                                NewPipe.getPreferredLocalization()),
                        "onResponseReceivedActions"),
                "browse", new StreamInfoItemsCollector(service.getServiceId()),
                StreamInfoItemExtractor.class);
    }
}
