/*
 * Fetches a channel's live tab from the browse endpoint and turns its video renderers into stream
 * items. onFetchPage must run first: it posts a request built from the channel id in the original
 * URL and keeps the JSON reply in browseResponse, which getName and getInitialPage then read.
 * getInitialPage and getPage both pass an array of entries to collectStreamsFrom. That method
 * commits video renderers to a collector and returns the continuation entry, if any.
 * getNextPageFrom turns that entry into a Page whose POST body carries the continuation token, so
 * getPage can fetch the next batch without the stored reply.
 */
package io.awesome.gagtube.fragments.channel.live;

import static io.awesome.gagtube.retrofit.ExtractorUtils.prepareDesktopJsonBuilder;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.getJsonPostResponse;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.getTextAtKey;
import static org.schabi.newpipe.extractor.utils.Utils.isNullOrEmpty;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonWriter;

import io.awesome.gagtube.App;
import io.awesome.gagtube.R;
import io.awesome.gagtube.retrofit.ExtractorUtils;
import io.awesome.gagtube.util.AppUtils;
import io.awesome.gagtube.util.Constants;

import java.io.IOException;

import javax.annotation.Nonnull;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.localization.TimeAgoParser;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeStreamInfoItemExtractor;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItemsCollector;
import org.schabi.newpipe.extractor.utils.Utils;

public class ChannelLiveExtractor extends ListExtractor<StreamInfoItem> {
    /**
     * Reply to the initial browse request. It stays null until onFetchPage has run, so getName and
     * getInitialPage must only be called after it.
     */
    private JsonObject browseResponse;

    public ChannelLiveExtractor(final StreamingService service,
                                 final ListLinkHandler linkHandler) {
        super(service, linkHandler);
    }

    @Override
    public void onFetchPage(@Nonnull final Downloader downloader)
            throws IOException, ExtractionException {
        // The body is the shared desktop client JSON plus the channel id as browseId and a fixed
        // params value, serialized and encoded as UTF-8 bytes for the POST.
        final byte[] body = JsonWriter.string(prepareDesktopJsonBuilder(getExtractorLocalization(), getExtractorContentCountry())
                .value("browseId", AppUtils.getChannelId(getOriginalUrl()))
                .value("params", "EgdzdHJlYW1z8gYECgJ6AA%3D%3D")
                .done())
                .getBytes(UTF_8);
        browseResponse = getJsonPostResponse("browse", body, getExtractorLocalization());
    }

    @Nonnull
    @Override
    public String getName() throws ParsingException {
        // The title can sit under any of three header renderer types, checked in this order.
        // pageHeaderRenderer keeps it under pageTitle rather than title.
        final JsonObject header = browseResponse.getObject("header");

        String name = null;
        if (header.has("feedTabbedHeaderRenderer")) {
            name = getTextAtKey(header.getObject("feedTabbedHeaderRenderer"), "title");
        } else if (header.has("c4TabbedHeaderRenderer")) {
            name = getTextAtKey(header.getObject("c4TabbedHeaderRenderer"), "title");
        } else if (header.has("pageHeaderRenderer")) {
            name = getTextAtKey(header.getObject("pageHeaderRenderer"), "pageTitle");
        }

        // A header of another type, or an empty title, ends in a ParsingException instead of
        // returning an empty name.
        if (!Utils.isNullOrEmpty(name)) {
            return name;
        }
        throw new ParsingException("Could not get live title");
    }

    @Nonnull
    @Override
    public InfoItemsPage<StreamInfoItem> getInitialPage()
            throws IOException, ExtractionException {
        final StreamInfoItemsCollector collector = new StreamInfoItemsCollector(Constants.YOUTUBE_SERVICE_ID);
        final TimeAgoParser timeAgoParser = getTimeAgoParser();

        // Takes the first tabRenderer that is marked selected and has content, skipping non-object
        // entries in tabs. When no tab matches, the exception carries the localized
        // empty-live-videos message.
        JsonObject videoTab = browseResponse.getObject("contents")
                .getObject("twoColumnBrowseResultsRenderer")
                .getArray("tabs").stream()
                .filter(JsonObject.class::isInstance)
                .map(JsonObject.class::cast)
                .map(tab -> tab.getObject("tabRenderer"))
                .filter(tab -> tab.getBoolean("selected"))
                .filter(tab -> tab.has("content"))
                .findFirst()
                .orElseThrow(() -> new ParsingException(App.getAppContext().getString(R.string.channel_live_videos_empty)));

        videoTab = videoTab.getObject("content");

        // Stays null when the first batch has no continuation entry, which tells callers the list
        // has no more pages.
        Page nextPage = null;

        if (videoTab != null) {
            final JsonObject videoTabContent = videoTab.getObject("richGridRenderer");
            final JsonArray videos = videoTabContent.getArray("contents");

            final JsonObject continuation = collectStreamsFrom(collector, videos, timeAgoParser);
            nextPage = getNextPageFrom(continuation);
        }

        return new InfoItemsPage<>(collector, nextPage);
    }

    @Override
    public InfoItemsPage<StreamInfoItem> getPage(final Page page)
            throws ExtractionException, IOException {
        final StreamInfoItemsCollector collector = new StreamInfoItemsCollector(Constants.YOUTUBE_SERVICE_ID);
        final TimeAgoParser timeAgoParser = getTimeAgoParser();
        // Only the page body is used to fetch here, and the stored browseResponse is never read.
        // This lets ChannelLiveInfo.getMoreItems call getPage on a fresh extractor that never ran
        // onFetchPage.
        final JsonObject ajaxJson = getJsonPostResponse("browse", page.getBody(), getExtractorLocalization());

        // Items of a continuation reply sit in the first received action's
        // appendContinuationItemsAction, in the same mixed form as the first page, so the same
        // collector loop applies.
        final JsonArray videos = ajaxJson.getArray("onResponseReceivedActions")
                .getObject(0)
                .getObject("appendContinuationItemsAction")
                .getArray("continuationItems");

        final JsonObject continuation = collectStreamsFrom(collector, videos, timeAgoParser);
        return new InfoItemsPage<>(collector, getNextPageFrom(continuation));
    }

    private Page getNextPageFrom(final JsonObject continuations) throws IOException, ExtractionException {
        // A null or empty continuation entry means the end of the list, which is signalled by
        // returning a null Page.
        if (isNullOrEmpty(continuations)) {
            return null;
        }
        // The token is read from continuationEndpoint.continuationCommand of the
        // continuationItemRenderer that collectStreamsFrom returned.
        final JsonObject nextContinuationData =
                continuations.getObject("continuationEndpoint")
                        .getObject("continuationCommand");
        final String token = nextContinuationData.getString("token");

        final byte[] body = JsonWriter.string(prepareDesktopJsonBuilder(getExtractorLocalization(), getExtractorContentCountry())
                .value("continuation", token)
                .done())
                .getBytes(UTF_8);

        // The URL carries the key from ExtractorUtils and asks for compact JSON. Pages differ only
        // in their body: the client context plus the token.
        return new Page("https://www.youtube.com/youtubei/v1/browse?key=" +
                ExtractorUtils.getKey() + "&prettyPrint=false", body);
    }

    private JsonObject collectStreamsFrom(@Nonnull final StreamInfoItemsCollector collector,
                                          @Nonnull final JsonArray videos,
                                          @Nonnull final TimeAgoParser timeAgoParser) {
        // Clears anything collected earlier, so the returned page holds only this batch.
        collector.reset();
        JsonObject continuation = null;
        // Each entry is cast to JsonObject. Grid entries are read directly, rich entries through
        // content.videoRenderer, and entries of other kinds are ignored. If several continuation
        // entries appear, the last one wins. For example, [rich, grid, continuation] yields two
        // items and that continuation.
        for (final Object video : videos) {
            final JsonObject videoItem = (JsonObject) video;

            if (videoItem.has("gridVideoRenderer")) {
                final YoutubeStreamInfoItemExtractor extractor =
                        new YoutubeStreamInfoItemExtractor(videoItem.getObject("gridVideoRenderer"), timeAgoParser);
                collector.commit(extractor);
            } else if (videoItem.has("richItemRenderer")) {
                final YoutubeStreamInfoItemExtractor extractor =
                        new YoutubeStreamInfoItemExtractor(videoItem.getObject("richItemRenderer").getObject("content").getObject("videoRenderer"), timeAgoParser);
                collector.commit(extractor);
            } else if (videoItem.has("continuationItemRenderer")) {
                continuation = videoItem.getObject("continuationItemRenderer");
            }
        }
        return continuation;
    }
}
