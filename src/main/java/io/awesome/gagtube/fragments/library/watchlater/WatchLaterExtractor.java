/*
 * Fetches the Watch Later playlist from YouTube's internal browse endpoint and turns it into pages
 * of stream items. onFetchPage posts a browse request and keeps the whole JSON reply in
 * browseResponse. getInitialPage finds the playlist section in that reply, so onFetchPage must run
 * first. getPage posts the continuation body carried by a Page and reads the appended batch. Both
 * pass their video array to collectStreamsFrom, which builds the items, and to getNextPageFrom,
 * which builds the next Page from a trailing continuation token.
 */
package io.awesome.gagtube.fragments.library.watchlater;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonWriter;

import io.awesome.gagtube.App;
import io.awesome.gagtube.R;
import io.awesome.gagtube.extractors.stream.CustomYoutubeStreamInfoItemExtractor;
import io.awesome.gagtube.retrofit.ExtractorUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.localization.Localization;
import org.schabi.newpipe.extractor.localization.TimeAgoParser;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItemsCollector;
import org.schabi.newpipe.extractor.utils.Utils;

public class WatchLaterExtractor extends ListExtractor<StreamInfoItem> {

    /**
     * Raw reply of the first browse request. Only onFetchPage sets it and only getInitialPage
     * reads it, so it is null until the page has been fetched.
     */
    private JsonObject browseResponse;

    public WatchLaterExtractor(final StreamingService service,
                               final ListLinkHandler linkHandler) {
        super(service, linkHandler);
    }

    @Override
    public void onFetchPage(final Downloader downloader)
            throws IOException, ExtractionException {
        final Localization localization = getExtractorLocalization();
        // The body is the desktop client context for this extractor's localization and content
        // country, plus the literal browseId "VLWL", written to JSON and encoded as UTF-8 bytes.
        byte[] body = JsonWriter.string(
                YoutubeParsingHelper.prepareDesktopJsonBuilder(localization, getExtractorContentCountry())
                        .value("browseId", "VLWL")
                        .done())
                .getBytes(StandardCharsets.UTF_8);
        // The reply is stored unparsed; getInitialPage walks it later.
        browseResponse = ExtractorUtils.getJsonPostResponse("browse", body, localization);

    }

    @Override
    public String getName() {
        // The name comes from an app string resource, not from the response.
        return App.getAppContext().getString(R.string.watch_later);
    }

    @Override
    public InfoItemsPage<StreamInfoItem> getInitialPage() throws IOException, ExtractionException {

        final StreamInfoItemsCollector collector = new StreamInfoItemsCollector(getServiceId());
        // Stays null when no video list is found, so the page that is returned then has no
        // continuation.
        Page nextPage = null;

        // Walks the first tab's section list and looks at the first item of each section, taking
        // the first one that holds a playlistVideoListRenderer or a playlistSegmentRenderer.
        // nanojson's getObject and getArray return empty values for missing keys, so a missing
        // path gives an empty stream rather than an exception.
        Optional<JsonObject> playlistVideoObj = browseResponse
                .getObject("contents")
                .getObject("twoColumnBrowseResultsRenderer")
                .getArray("tabs")
                .getObject(0)
                .getObject("tabRenderer")
                .getObject("content")
                .getObject("sectionListRenderer")
                .getArray("contents")
                .stream()
                .filter(JsonObject.class::isInstance)
                .map(JsonObject.class::cast)
                .map(cont -> cont.getObject("itemSectionRenderer")
                        .getArray("contents").getObject(0))
                .filter(cont -> cont.has("playlistVideoListRenderer") || cont.has("playlistSegmentRenderer"))
                .findFirst();

        JsonObject renderer = playlistVideoObj.orElse(null);
        // A match that is only a playlistSegmentRenderer, or no match at all, leaves the collector
        // empty and nextPage null.
        if (renderer != null && renderer.has("playlistVideoListRenderer")) {
            JsonArray videos = renderer.getObject("playlistVideoListRenderer").getArray("contents");
            collectStreamsFrom(collector, videos);
            nextPage = getNextPageFrom(videos);
        }

        return new InfoItemsPage<>(collector, nextPage);
    }

    @Override
    public InfoItemsPage<StreamInfoItem> getPage(final Page page) throws IOException, ExtractionException {
        // The page must come from getNextPageFrom, which always sets a URL and a continuation
        // body.
        if (page == null || Utils.isNullOrEmpty(page.getUrl())) {
            throw new IllegalArgumentException("Page doesn't contain an URL");
        }

        final StreamInfoItemsCollector collector = new StreamInfoItemsCollector(getServiceId());

        // Posts the page's stored continuation JSON to the browse endpoint.
        final JsonObject ajaxJson = YoutubeParsingHelper.getJsonPostResponse("browse", page.getBody(), getExtractorLocalization());

        // A continuation reply nests its next batch under the first onResponseReceivedActions
        // entry. Its elements have the same shape as the initial contents, so the same two helpers
        // handle it.
        JsonArray videos = ajaxJson
                .getArray("onResponseReceivedActions")
                .getObject(0)
                .getObject("appendContinuationItemsAction")
                .getArray("continuationItems");

        collectStreamsFrom(collector, videos);

        return new InfoItemsPage<>(collector, getNextPageFrom(videos));
    }

    /**
     * Returns null for a null or empty array, or when the last element is not a continuation item.
     * For example, with 101 entries whose entry at index 100 is a continuationItemRenderer, the
     * token is read from index 100 and a Page is returned.
     */
    private Page getNextPageFrom(JsonArray videos) throws IOException, ExtractionException {
        if (Utils.isNullOrEmpty(videos)) {
            return null;
        }

        final JsonObject lastElement = videos.getObject(videos.size() - 1);
        if (lastElement.has("continuationItemRenderer")) {
            String continuationToken = lastElement.getObject("continuationItemRenderer").getObject("continuationEndpoint").getObject("continuationCommand").getString("token");
            byte[] body = JsonWriter.string(
                    YoutubeParsingHelper.prepareDesktopJsonBuilder(getExtractorLocalization(), getExtractorContentCountry())
                            .value("continuation", continuationToken)
                            .done())
                    .getBytes(StandardCharsets.UTF_8);

            // The URL carries the key from ExtractorUtils and prettyPrint=false; the body carries
            // the continuation token inside a fresh client context.
            return new Page("https://www.youtube.com/youtubei/v1/browse?key=" + ExtractorUtils.getKey() + "&prettyPrint=false", body);
        }
        return null;
    }

    /**
     * Skips entries that are not objects or that have no playlistVideoRenderer, such as the
     * trailing continuation item. forEachOrdered keeps the playlist order in the collector.
     */
    private void collectStreamsFrom(final StreamInfoItemsCollector collector, final JsonArray videos) {
        final TimeAgoParser timeAgoParser = getTimeAgoParser();
        videos.stream()
                .filter(JsonObject.class::isInstance)
                .map(JsonObject.class::cast)
                .filter(video -> video.has("playlistVideoRenderer"))
                .map(video -> new CustomYoutubeStreamInfoItemExtractor(video.getObject("playlistVideoRenderer"), timeAgoParser))
                .forEachOrdered(collector::commit);
    }
}
