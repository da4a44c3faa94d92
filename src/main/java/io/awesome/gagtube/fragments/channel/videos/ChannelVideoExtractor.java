/*
 * Loads the video list of one channel from the YouTube browse endpoint and turns it into pages of
 * stream items. onFetchPage must run first: it posts a browse request for the channel id taken
 * from the URL and keeps the JSON reply in browseResponse, which getName and getInitialPage both
 * read. Later pages come from getPage, which posts the continuation body built by getNextPageFrom.
 * collectStreamsFrom is shared by both page paths: it commits each video renderer to the collector
 * and hands back the continuation renderer, if any.
 */
package io.awesome.gagtube.fragments.channel.videos;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonBuilder;
import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonWriter;

import io.awesome.gagtube.App;
import io.awesome.gagtube.R;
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
import org.schabi.newpipe.extractor.localization.TimeAgoParser;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeStreamInfoItemExtractor;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItemsCollector;

import static org.schabi.newpipe.extractor.utils.Utils.isNullOrEmpty;

public class ChannelVideoExtractor extends ListExtractor<StreamInfoItem> {
    /**
     * Browse reply from onFetchPage; it is null until that call, so getName and getInitialPage
     * depend on it having run.
     */
    private JsonObject browseResponse;
    
    public ChannelVideoExtractor(final StreamingService service, final ListLinkHandler linkHandler) {
        super(service, linkHandler);
    }
    
    @Override
    public void onFetchPage(final Downloader downloader) throws IOException, ExtractionException {
        final JsonBuilder<JsonObject> builder = ExtractorUtils.prepareDesktopJsonBuilder(
                getExtractorLocalization(), getExtractorContentCountry());
        
        // The channel id is derived from the original URL, and the fixed params value goes with it
        // unchanged.
        builder.value("browseId", AppUtils.getChannelId(getOriginalUrl()));
        builder.value("params", "EgZ2aWRlb3PyBgQKAjoA");
        
        // The request body is the builder's JSON written as a string and encoded as UTF-8 bytes.
        final byte[] body = JsonWriter.string(builder.done()).getBytes(StandardCharsets.UTF_8);
        browseResponse = YoutubeParsingHelper.getJsonPostResponse("browse", body, getExtractorLocalization());
    }
    
    @Override
    public String getName() throws ParsingException {
        String name = null;
        final JsonObject header = browseResponse.getObject("header");
        // Three header shapes are tried in this order and the first one present wins; the page
        // header keeps its text under pageTitle rather than title.
        if (header.has("feedTabbedHeaderRenderer")) {
            name = YoutubeParsingHelper.getTextAtKey(header.getObject("feedTabbedHeaderRenderer"), "title");
        } else if (header.has("c4TabbedHeaderRenderer")) {
            name = YoutubeParsingHelper.getTextAtKey(header.getObject("c4TabbedHeaderRenderer"), "title");
        } else if (header.has("pageHeaderRenderer")) {
            name = YoutubeParsingHelper.getTextAtKey(header.getObject("pageHeaderRenderer"), "pageTitle");
        }
        // An empty title is treated like a missing one, so the method returns a non-empty name or
        // throws.
        if (!isNullOrEmpty(name)) {
            return name;
        } else {
            throw new ParsingException("Could not get videos title");
        }
    }
    
    /**
     * @return The first page of the channel
     */
    @Override
    public InfoItemsPage<StreamInfoItem> getInitialPage() throws IOException, ExtractionException {
        final StreamInfoItemsCollector collector = new StreamInfoItemsCollector(Constants.YOUTUBE_SERVICE_ID);
        final TimeAgoParser timeAgoParser = getTimeAgoParser();
        
        // Of all tabs, only the first one that is marked selected and also has content is used; if
        // none qualifies, the thrown message is the app's localized empty-videos string.
        final JsonObject tabRenderer = browseResponse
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
                .orElseThrow(() -> new ParsingException(App.getAppContext().getString(R.string.channel_videos_empty)));
        
        final JsonObject contents = tabRenderer.getObject("content");
        
        final Page nextPage;
        
        if (contents != null) {
            // Items on the first page sit in the rich grid's contents array, unlike later pages,
            // which come from the continuation action.
            final JsonArray videos = contents.getObject("richGridRenderer").getArray("contents");
            final JsonObject continuation = collectStreamsFrom(collector, videos, timeAgoParser);
            nextPage = getNextPageFrom(continuation);
        } else {
            // no uploads, so no continuation
            nextPage = null;
        }
        
        return new InfoItemsPage<>(collector, nextPage);
    }
    
    @Override
    public InfoItemsPage<StreamInfoItem> getPage(final Page page) throws ExtractionException, IOException {
        // Only the page body holding the continuation token is posted; the page URL is not read
        // here, so this works on an extractor that never fetched its first page.
        final JsonObject ajaxJson = YoutubeParsingHelper.getJsonPostResponse(
                "browse", page.getBody(), getExtractorLocalization());
        
        final StreamInfoItemsCollector collector = new StreamInfoItemsCollector(Constants.YOUTUBE_SERVICE_ID);
        final TimeAgoParser timeAgoParser = getTimeAgoParser();
        
        // Only the first received action is read, and its continuationItems list mixes videos with
        // the next continuation renderer.
        final JsonArray videos = ajaxJson
                .getArray("onResponseReceivedActions")
                .getObject(0)
                .getObject("appendContinuationItemsAction")
                .getArray("continuationItems");
        
        final JsonObject continuation = collectStreamsFrom(collector, videos, timeAgoParser);
        return new InfoItemsPage<>(collector, getNextPageFrom(continuation));
    }
    
    private Page getNextPageFrom(final JsonObject continuations) throws IOException, ExtractionException {
        // A null or empty continuation means the last page was reached, and the returned null
        // tells callers there is no next page.
        if (isNullOrEmpty(continuations)) {
            return null;
        }
        
        final String continuation = continuations.getObject("continuationEndpoint")
                .getObject("continuationCommand")
                .getString("token");
        
        final JsonBuilder<JsonObject> json = ExtractorUtils.prepareDesktopJsonBuilder(
                getExtractorLocalization(), getExtractorContentCountry());
        json.value("continuation", continuation);
        final byte[] body = JsonWriter.string(json.done()).getBytes(StandardCharsets.UTF_8);
        // The URL carries the key from ExtractorUtils and turns pretty printing off; the
        // continuation token travels in the body.
        return new Page("https://www.youtube.com/youtubei/v1/browse?key=" +
                ExtractorUtils.getKey() + "&prettyPrint=false",
                body);
    }
    
    private JsonObject collectStreamsFrom(final StreamInfoItemsCollector collector, final JsonArray videos,
                                          final TimeAgoParser timeAgoParser) {
        // The collector is cleared first, so each returned page holds only the items from this
        // array.
        collector.reset();
        
        JsonObject continuation = null;
        
        for (final Object o : videos) {
            final JsonObject video = (JsonObject) o;
            if (video.has("gridVideoRenderer")) {
                // Grid items are passed through as they are, while rich items wrap their video
                // renderer two levels deeper under content and videoRenderer.
                collector.commit(new YoutubeStreamInfoItemExtractor(video.getObject("gridVideoRenderer"), timeAgoParser));
            } else if (video.has("richItemRenderer")) {
                collector.commit(new YoutubeStreamInfoItemExtractor(
                        video.getObject("richItemRenderer").getObject("content").getObject("videoRenderer"),
                        timeAgoParser));
            } else if (video.has("continuationItemRenderer")) {
                // If several continuation renderers appear, the last one seen is the one returned;
                // entries of any other kind are skipped.
                continuation = video.getObject("continuationItemRenderer");
            }
        }
        
        return continuation;
    }
    
}
