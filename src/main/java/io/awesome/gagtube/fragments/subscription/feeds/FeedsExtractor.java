/*
 * Reads the subscriptions video feed from the YouTube browse endpoint into StreamInfoItems.
 * onFetchPage posts the "FEsubscriptions" browse request and keeps the JSON in browseResponse.
 * getName and getInitialPage read that response, so fetching has to come first. Each batch of
 * videos goes through collectStreamsFrom, whose continuation renderer becomes a Page holding the
 * next request body. getPage posts that body and repeats the same collect step without touching
 * browseResponse.
 */
package io.awesome.gagtube.fragments.subscription.feeds;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonWriter;

import io.awesome.gagtube.App;
import io.awesome.gagtube.retrofit.ExtractorUtils;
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
import org.schabi.newpipe.extractor.localization.TimeAgoParser;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeStreamInfoItemExtractor;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItemsCollector;
import org.schabi.newpipe.extractor.utils.Utils;

public class FeedsExtractor extends ListExtractor<StreamInfoItem> {
    /**
     * Response of the first browse request; it stays null until onFetchPage has run.
     */
    private JsonObject browseResponse;

    public FeedsExtractor(final StreamingService service, final ListLinkHandler linkHandler) {
        super(service, linkHandler);
    }

    @Override
    public void onFetchPage(final Downloader downloader)
            throws IOException, ExtractionException {
        final Localization localization = getExtractorLocalization();
        // The body is the desktop client context for the extractor's localization and content
        // country plus browseId "FEsubscriptions". It is serialized and sent as UTF-8 bytes.
        browseResponse = ExtractorUtils.getJsonPostResponse(
                "browse",
                JsonWriter.string(YoutubeParsingHelper.prepareDesktopJsonBuilder(localization,
                        getExtractorContentCountry()).value("browseId", "FEsubscriptions").done()).getBytes(StandardCharsets.UTF_8),
                localization
        );
    }

    @Override
    public String getName() throws ParsingException {
        // The title comes from feedTabbedHeaderRenderer first, else from c4TabbedHeaderRenderer.
        // If neither yields a non-empty title, a ParsingException is thrown.
        final JsonObject jsonHeader = browseResponse.getObject("header");
        String name = null;
        if (jsonHeader.has("feedTabbedHeaderRenderer")) {
            name = YoutubeParsingHelper.getTextAtKey(jsonHeader.getObject("feedTabbedHeaderRenderer"), "title");
        } else if (jsonHeader.has("c4TabbedHeaderRenderer")) {
            name = YoutubeParsingHelper.getTextAtKey(jsonHeader.getObject("c4TabbedHeaderRenderer"), "title");
        }
        if (Utils.isNullOrEmpty(name)) {
            throw new ParsingException("Could not get feeds title");
        }
        return name;
    }

    @Override
    public InfoItemsPage<StreamInfoItem> getInitialPage() throws ExtractionException, IOException {
        final StreamInfoItemsCollector streamItemsCollector = new StreamInfoItemsCollector(Constants.YOUTUBE_SERVICE_ID);
        final TimeAgoParser timeAgoParser = getTimeAgoParser();

        // Only the first tab that is both selected and has content is used. If no tab qualifies, a
        // ParsingException carrying the localized error_get_new_videos_from_subscriptions text is
        // thrown.
        final JsonArray videos = browseResponse.getObject("contents").getObject("twoColumnBrowseResultsRenderer")
                .getArray("tabs").stream()
                .filter(JsonObject.class::isInstance)
                .map(JsonObject.class::cast)
                .map(tab -> tab.getObject("tabRenderer"))
                .filter(tab -> tab.getBoolean("selected"))
                .filter(tab -> tab.has("content"))
                .findFirst()
                .orElseThrow(() -> new ParsingException(App.getAppContext().getString(io.awesome.gagtube.R.string.error_get_new_videos_from_subscriptions)))
                .getObject("content")
                .getObject("richGridRenderer")
                .getArray("contents");

        // A null continuation here gives a null next page, which marks the feed as having no more
        // pages.
        final JsonObject continuations = collectStreamsFrom(streamItemsCollector, videos, timeAgoParser);
        return new InfoItemsPage<>(streamItemsCollector, getNextPageFrom(continuations));
    }

    @Override
    public InfoItemsPage<StreamInfoItem> getPage(final Page page)
            throws ExtractionException, IOException {
        final StreamInfoItemsCollector streamItemsCollector = new StreamInfoItemsCollector(Constants.YOUTUBE_SERVICE_ID);
        final TimeAgoParser timeAgoParser = getTimeAgoParser();

        // Only the page body is sent; the URL stored in the Page is not read. Continuation results
        // arrive under the first onResponseReceivedActions entry as appendContinuationItemsAction
        // items.
        final JsonObject ajaxJson = ExtractorUtils.getJsonPostResponse("browse", page.getBody(), getExtractorLocalization());
        final JsonArray videos = ajaxJson.getArray("onResponseReceivedActions").getObject(0)
                .getObject("appendContinuationItemsAction")
                .getArray("continuationItems");

        final JsonObject continuations = collectStreamsFrom(streamItemsCollector, videos, timeAgoParser);

        return new InfoItemsPage<>(streamItemsCollector, getNextPageFrom(continuations));
    }

    private Page getNextPageFrom(final JsonObject continuations) throws IOException, ExtractionException {
        // A null or empty continuation renderer means the current batch is the last one.
        if (Utils.isNullOrEmpty(continuations)) {
            return null;
        }

        // The continuation token is the only field added to the next request body, on top of the
        // same desktop context that onFetchPage uses.
        final String token = continuations.getObject("continuationEndpoint")
                .getObject("continuationCommand")
                .getString("token");
        final byte[] body = JsonWriter.string(YoutubeParsingHelper.prepareDesktopJsonBuilder(
                getExtractorLocalization(),
                getExtractorContentCountry()).value("continuation", token).done()).getBytes(StandardCharsets.UTF_8);
        // The Page also carries a browse URL with the key from ExtractorUtils.getKey, but getPage
        // posts only the body.
        return new Page("https://www.youtube.com/youtubei/v1/browse?key=" + ExtractorUtils.getKey() + "&prettyPrint=false", body);
    }

    /**
     * @return the continuation item renderer, or null if there is none
     */
    private JsonObject collectStreamsFrom(final StreamInfoItemsCollector collector,
                                          final JsonArray videos,
                                          final TimeAgoParser timeAgoParser) {
        // The collector is cleared first, so each call returns only the items of this batch.
        collector.reset();

        JsonObject continuation = null;
        // Each entry is cast to a JSON object. Grid and rich-item video renderers are committed in
        // order, and a rich item uses the videoRenderer nested in its content. Other entries are
        // skipped. If several continuation renderers appear, the last one is returned.
        for (Object o : videos) {
            final JsonObject video = (JsonObject) o;
            if (video.has("gridVideoRenderer")) {
                collector.commit(
                        new YoutubeStreamInfoItemExtractor(video.getObject("gridVideoRenderer"), timeAgoParser));
            } else if (video.has("richItemRenderer")) {
                collector.commit(
                        new YoutubeStreamInfoItemExtractor(video.getObject("richItemRenderer").getObject("content")
                                .getObject("videoRenderer"), timeAgoParser));
            } else if (video.has("continuationItemRenderer")) {
                continuation = video.getObject("continuationItemRenderer");
            }
        }

        return continuation;
    }
}
