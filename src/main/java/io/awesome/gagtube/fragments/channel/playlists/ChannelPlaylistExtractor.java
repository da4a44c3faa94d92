/*
 * Fetches a channel's playlists tab from the YouTube browse endpoint and turns its JSON into
 * playlist items, page by page. onFetchPage must run first: it posts a browse request for the
 * channel id and stores the reply in browseResponse, which getName and getInitialPage then read.
 * getInitialPage walks to the selected tab's grid, where collectStreamsFrom commits each
 * gridPlaylistRenderer as an item and keeps any continuationItemRenderer. getNextPageFrom turns
 * that continuation into a Page holding a ready request body. getPage posts that body and parses
 * the appended items the same way, without reading browseResponse.
 */
package io.awesome.gagtube.fragments.channel.playlists;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonWriter;

import io.awesome.gagtube.App;
import io.awesome.gagtube.retrofit.ExtractorUtils;
import io.awesome.gagtube.util.AppUtils;
import io.awesome.gagtube.util.Constants;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.localization.Localization;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItem;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItemsCollector;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.utils.Utils;

public class ChannelPlaylistExtractor extends ListExtractor<PlaylistInfoItem> {
    /**
     * Raw reply of the first browse request; null until onFetchPage runs, so getName and
     * getInitialPage must not be called before then.
     */
    private JsonObject browseResponse;
    /**
     * Channel title taken from the latest response's metadata and passed to every playlist item as
     * its uploader; overwritten by each getInitialPage and getPage call.
     */
    private String uploaderName = "";

    public ChannelPlaylistExtractor(final StreamingService service, final ListLinkHandler linkHandler) {
        super(service, linkHandler);
    }

    @Override
    public void onFetchPage(final Downloader downloader) throws IOException, ExtractionException {
        final Localization localization = getExtractorLocalization();
        // Request body: the desktop client context for this localization and content country, plus
        // the channel id parsed from the original URL as browseId and a fixed params string.
        final byte[] body = JsonWriter.string(ExtractorUtils.prepareDesktopJsonBuilder(localization,
                getExtractorContentCountry())
                .value("browseId", AppUtils.getChannelId(getOriginalUrl()))
                .value("params", "EglwbGF5bGlzdHPyBgQKAkIA")
                .done())
                .getBytes(StandardCharsets.UTF_8);

        // Blocking POST to the browse endpoint; the parsed JSON is kept for the getters below.
        browseResponse = ExtractorUtils.getJsonPostResponse("browse", body, localization);
    }

    @Override
    public String getName() throws ParsingException {
        // Header layouts vary between responses, so the three known renderer keys are tried in
        // order; the first two keep the name under title, the last under pageTitle.
        final JsonObject header = browseResponse.getObject("header");
        String name = null;
        if (header.has("feedTabbedHeaderRenderer")) {
            name = YoutubeParsingHelper.getTextAtKey(header.getObject("feedTabbedHeaderRenderer"), "title");
        } else if (header.has("c4TabbedHeaderRenderer")) {
            name = YoutubeParsingHelper.getTextAtKey(header.getObject("c4TabbedHeaderRenderer"), "title");
        } else if (header.has("pageHeaderRenderer")) {
            name = YoutubeParsingHelper.getTextAtKey(header.getObject("pageHeaderRenderer"), "pageTitle");
        }

        // A missing header, an unknown layout or a blank title all end here, so callers get a
        // ParsingException rather than a null or empty name.
        if (Utils.isNullOrEmpty(name)) throw new ParsingException("Could not get playlists title");
        return name;
    }

    @Override
    public InfoItemsPage<PlaylistInfoItem> getInitialPage() throws ExtractionException, IOException {

        final PlaylistInfoItemsCollector collector = new PlaylistInfoItemsCollector(Constants.YOUTUBE_SERVICE_ID);
        Page nextPage = null;



        // Read before the items because each committed playlist takes this name as its uploader.
        uploaderName = browseResponse.getObject("metadata")
                .getObject("channelMetadataRenderer")
                .getString("title");

        // Only the first tab flagged selected that also carries content is used; if none matches,
        // the localized channel_playlists_empty text is thrown as a ParsingException.
        final JsonObject content = browseResponse
                .getObject("contents")
                .getObject("twoColumnBrowseResultsRenderer")
                .getArray("tabs")
                .stream()
                .filter(JsonObject.class::isInstance)
                .map(JsonObject.class::cast)
                .map(tab -> tab.getObject("tabRenderer"))
                .filter(tab -> tab.getBoolean("selected"))
                .filter(tab -> tab.has("content"))
                .findFirst()
                .orElseThrow(() -> new ParsingException(App.getAppContext()
                        .getString(io.awesome.gagtube.R.string.channel_playlists_empty))).getObject("content");

        if (content != null) {
            // Playlists sit in the first section's first item section, inside a grid; each
            // getObject(0) takes only the first entry at that level.
            final JsonArray items = content.getObject("sectionListRenderer")
                    .getArray("contents")
                    .getObject(0)
                    .getObject("itemSectionRenderer")
                    .getArray("contents")
                    .getObject(0)
                    .getObject("gridRenderer")
                    .getArray("items");

            // An empty grid leaves nextPage null, so the returned page reports no further items.
            if (items != null && items.size() > 0) {
                // The returned continuation is the last continuationItemRenderer seen in the grid,
                // or null; it becomes the next Page.
                final JsonObject continuations = collectStreamsFrom(collector, items, uploaderName);
                nextPage = getNextPageFrom(continuations);
            }
        }

        return new InfoItemsPage<>(collector, nextPage);
    }

    @Override
    public InfoItemsPage<PlaylistInfoItem> getPage(final Page page) throws ExtractionException, IOException {
        final PlaylistInfoItemsCollector collector = new PlaylistInfoItemsCollector(Constants.YOUTUBE_SERVICE_ID);

        // page.getBody() already holds the continuation request built by getNextPageFrom, so
        // nothing is rebuilt here.
        final JsonObject ajaxJson = YoutubeParsingHelper.getJsonPostResponse("browse", page.getBody(),
                getExtractorLocalization());

        // Re-read from this reply because getPage may run on a new extractor that never fetched
        // the first page, as ChannelPlaylistInfo.getMoreItems does.
        uploaderName = ajaxJson
                .getObject("metadata")
                .getObject("channelMetadataRenderer")
                .getString("title");

        // Continuation replies carry items under the first onResponseReceivedActions entry, in
        // appendContinuationItemsAction.continuationItems, rather than in a grid.
        final JsonObject continuationData = collectStreamsFrom(collector, ajaxJson
                .getArray("onResponseReceivedActions")
                .getObject(0)
                .getObject("appendContinuationItemsAction")
                .getArray("continuationItems"), uploaderName);

        return new InfoItemsPage<>(collector, getNextPageFrom(continuationData));
    }

    private Page getNextPageFrom(final JsonObject continuations) throws IOException, ExtractionException {
        // No continuation item means this was the last page; a null Page ends paging.
        if (Utils.isNullOrEmpty(continuations)) {
            return null;
        }

        // The token is the only part of the response that the next request needs.
        final String continuation = continuations.getObject("continuationEndpoint")
                .getObject("continuationCommand")
                .getString("token");


        // Same client context as onFetchPage, but the token is sent as continuation in place of
        // browseId and params.
        final byte[] body = JsonWriter.string(ExtractorUtils.prepareDesktopJsonBuilder(getExtractorLocalization(),
                getExtractorContentCountry())
                .value("continuation", continuation)
                .done())
                .getBytes(StandardCharsets.UTF_8);

        // Only the URL and body are set; the key comes from ExtractorUtils and prettyPrint=false
        // asks for compact JSON.
        return new Page("https://www.youtube.com/youtubei/v1/"
                + "browse?key=" + ExtractorUtils.getKey() + "&prettyPrint=false", null, null, null, body);
    }

    private JsonObject collectStreamsFrom(final PlaylistInfoItemsCollector collector,
                                          final JsonArray items, String uploaderName) {
        // Cleared first, so each call yields only the items of the array passed in.
        collector.reset();

        JsonObject continuation = null;

        for (final Object item : items) {
            final JsonObject jsonObject = (JsonObject) item;


            // Entries of any other renderer type are skipped; if several continuation items
            // appear, the last one wins.
            if (jsonObject.has("gridPlaylistRenderer")) {
                collector.commit(new ChannelPlaylistInfoItemExtractor(jsonObject.getObject("gridPlaylistRenderer"),
                        uploaderName));
            } else if (jsonObject.has("continuationItemRenderer")) {
                continuation = jsonObject.getObject("continuationItemRenderer");
            }

        }
        // Null when the array held no continuation item, which getNextPageFrom maps to no next
        // page.
        return continuation;
    }
}
