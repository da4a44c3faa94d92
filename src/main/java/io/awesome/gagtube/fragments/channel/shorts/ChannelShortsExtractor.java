/*
 * Reads a channel's shorts grid from YouTube's internal browse endpoint. onFetchPage posts a
 * desktop-context body carrying the channel id and stores the JSON reply in browseResponse;
 * getName and getInitialPage read that stored reply, so a fetch must happen before either is
 * called. getInitialPage takes the grid from the selected tab, while getPage posts a continuation
 * body for each later batch. Both pass their item arrays to collectStreamsFrom, which commits each
 * reel item to the collector and returns the continuation entry, and getNextPageFrom turns that
 * entry into the next Page or null.
 */
package io.awesome.gagtube.fragments.channel.shorts;

import com.grack.nanojson.JsonArray;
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
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItemsCollector;
import org.schabi.newpipe.extractor.utils.Utils;

public class ChannelShortsExtractor extends ListExtractor<StreamInfoItem> {

    /**
     * Null until onFetchPage runs, so reading the name or first page before a fetch fails.
     */
    private JsonObject browseResponse;

    public ChannelShortsExtractor(StreamingService service, ListLinkHandler linkHandler) {
        super(service, linkHandler);
    }

    @Override
    public void onFetchPage(final Downloader downloader)
            throws IOException, ExtractionException {
        // The body is UTF-8 JSON from the shared desktop builder, with the channel id parsed from
        // the original URL as browseId and a fixed params string sent exactly as written.
        browseResponse = YoutubeParsingHelper.getJsonPostResponse("browse",
                JsonWriter.string(ExtractorUtils.prepareDesktopJsonBuilder(
                                getExtractorLocalization(), getExtractorContentCountry())
                        .value("browseId", AppUtils.getChannelId(getOriginalUrl()))
                        .value("params", "EgZzaG9ydHPyBgUKA5oBAA%3D%3D")
                        .done())
                        .getBytes(StandardCharsets.UTF_8),
                getExtractorLocalization());
    }

    @Override
    public String getName() throws ParsingException {
        final JsonObject header = browseResponse.getObject("header");

        // Header renderers are tried in this order and the first one present wins;
        // pageHeaderRenderer keeps its text under pageTitle instead of title.
        String channelName = null;
        if (header.has("feedTabbedHeaderRenderer")) {
            channelName = YoutubeParsingHelper.getTextAtKey(header.getObject("feedTabbedHeaderRenderer"), "title");
        } else if (header.has("c4TabbedHeaderRenderer")) {
            channelName = YoutubeParsingHelper.getTextAtKey(header.getObject("c4TabbedHeaderRenderer"), "title");
        } else if (header.has("pageHeaderRenderer")) {
            channelName = YoutubeParsingHelper.getTextAtKey(header.getObject("pageHeaderRenderer"), "pageTitle");
        }

        // Covers both an unknown header shape and a title that is present but empty.
        if (Utils.isNullOrEmpty(channelName)) {
            throw new ParsingException("Could not get shorts title");
        }

        return channelName;
    }

    @Override
    public InfoItemsPage<StreamInfoItem> getInitialPage() throws IOException, ExtractionException {
        final StreamInfoItemsCollector collector = new StreamInfoItemsCollector(Constants.YOUTUBE_SERVICE_ID);

        // Non-object tab entries are skipped, and only the first tab that is selected and has
        // content is used; if none matches, the thrown message is the same localized empty-shorts
        // text the fragment shows.
        final JsonObject content = browseResponse.getObject("contents")
                .getObject("twoColumnBrowseResultsRenderer")
                .getArray("tabs").stream()
                .filter(JsonObject.class::isInstance)
                .map(JsonObject.class::cast)
                .map(tab -> tab.getObject("tabRenderer"))
                .filter(tabRenderer -> tabRenderer.getBoolean("selected"))
                .filter(tabRenderer -> tabRenderer.has("content"))
                .findFirst()
                .orElseThrow(() -> new ParsingException(App.getAppContext()
                        .getString(R.string.channel_shorts_videos_empty)))
                .getObject("content");

        // The next page comes from whatever continuation entry the grid's contents held.
        final Page page = content != null
                ? getNextPageFrom(collectStreamsFrom(collector, content.getObject("richGridRenderer").getArray("contents")))
                : null;

        return new InfoItemsPage<>(collector, page);
    }

    @Override
    public InfoItemsPage<StreamInfoItem> getPage(final Page page)
            throws ExtractionException, IOException {
        final StreamInfoItemsCollector collector = new StreamInfoItemsCollector(Constants.YOUTUBE_SERVICE_ID);

        // The page body is the continuation JSON built by getNextPageFrom, and only the first
        // action in the reply is read.
        final JsonObject ajaxJson = YoutubeParsingHelper.getJsonPostResponse("browse", page.getBody(), getExtractorLocalization());
        final JsonObject continuations = collectStreamsFrom(collector, ajaxJson.getArray("onResponseReceivedActions")
                .getObject(0)
                .getObject("appendContinuationItemsAction")
                .getArray("continuationItems"));
        return new InfoItemsPage<>(collector, getNextPageFrom(continuations));
    }

    private Page getNextPageFrom(final JsonObject continuations)
            throws IOException, ExtractionException {
        // A missing or empty continuation means this was the last batch, and a null Page tells the
        // caller there is nothing more to load.
        if (Utils.isNullOrEmpty(continuations)) {
            return null;
        }
        final String token = continuations.getObject("continuationEndpoint")
                .getObject("continuationCommand").getString("token");
        // The body holds only the continuation token plus the desktop context. The URL stored in
        // the Page is not read by getPage, which always posts to browse.
        final byte[] body = JsonWriter.string(ExtractorUtils
                .prepareDesktopJsonBuilder(getExtractorLocalization(), getExtractorContentCountry())
                .value("continuation", token)
                .done()).getBytes(StandardCharsets.UTF_8);
        return new Page(
                "https://www.youtube.com/youtubei/v1/browse?key=" + ExtractorUtils.getKey()
                        + "&prettyPrint=false", body);
    }

    private JsonObject collectStreamsFrom(final StreamInfoItemsCollector collector,
                                          final JsonArray videos) {
        collector.reset();

        JsonObject continuation = null;

        for (final Object o : videos) {
            // Every entry is cast to JsonObject, so a non-object entry throws here.
            final JsonObject video = (JsonObject) o;
            // Entries of any other kind are ignored, and if several continuation entries appear,
            // the last one is kept.
            if (video.has("richItemRenderer")) {
                collector.commit(
                        new YouTubeShortInfoItemExtractor(video.getObject("richItemRenderer")
                                .getObject("content")
                                .getObject("reelItemRenderer")));
            } else if (video.has("continuationItemRenderer")) {
                continuation = video.getObject("continuationItemRenderer");
            }
        }

        return continuation;
    }
}
