/*
 * Reads a playlist through the browse endpoint, so private lists can be read too.
 * PrivatePlaylistInfo calls fetchPage, which stores the browse response. The header getters and
 * getInitialPage read that response, so they need the fetch first. getPage posts a continuation
 * body on its own, without the stored response. Both page paths share collectPage, which builds
 * the items and the request body for the next page.
 */
package io.awesome.gagtube.fragments.list.playlist;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonWriter;

import io.awesome.gagtube.extractors.stream.CustomYoutubeStreamInfoItemExtractor;
import io.awesome.gagtube.retrofit.ExtractorUtils;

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
import org.schabi.newpipe.extractor.utils.JsonUtils;
import org.schabi.newpipe.extractor.utils.Utils;

/**
 * Browses "VL" + the playlist id ("VLWL" and "VLLL" for ids ending so): the header's
 * playlistHeaderRenderer gives title, video count and owner; the first playlistVideoListRenderer
 * gives the entries, with a trailing continuationItemRenderer for the next page. Continuation
 * pages come from the browse endpoint's appendContinuationItemsAction, the same Page a plain
 * playlist continuation reads.
 */
public class PrivatePlaylistExtractor extends ListExtractor<StreamInfoItem> {

    /**
     * Null until onFetchPage runs; the header getters and getInitialPage depend on it.
     */
    private JsonObject browseResponse;

    public PrivatePlaylistExtractor(final StreamingService service, final ListLinkHandler linkHandler) {
        super(service, linkHandler);
    }

    /**
     * "LL" and "WL" or ids ending in "VLLL"/"VLWL" map to the fixed lists; other ids get the "VL"
     * prefix once, so "PLx" and "VLPLx" both give "VLPLx".
     */
    private static String browseId(final String playlistId) {
        if (playlistId.endsWith("VLLL") || playlistId.equals("LL")) {
            return "VLLL";
        } else if (playlistId.endsWith("VLWL") || playlistId.equals("WL")) {
            return "VLWL";
        }
        return playlistId.startsWith("VL") ? playlistId : "VL" + playlistId;
    }

    @Override
    public void onFetchPage(final Downloader downloader) throws IOException, ExtractionException {
        // The request body is a desktop client context plus the browseId, posted with the
        // extractor's localization.
        browseResponse = ExtractorUtils.getJsonPostResponse("browse", JsonWriter.string(
                ExtractorUtils.prepareDesktopJsonBuilder(getExtractorLocalization(),
                                getExtractorContentCountry())
                        .value("browseId", browseId(getLinkHandler().getId())).done())
                .getBytes(StandardCharsets.UTF_8), getExtractorLocalization());
    }

    private JsonObject header() {
        // Read again on each call, so every header getter sees the same stored response.
        return JsonUtils.getObject(browseResponse, "header.playlistHeaderRenderer");
    }

    @Override
    public String getName() throws ParsingException {
        final String name = YoutubeParsingHelper.getTextAtKey(header(), "title");
        if (Utils.isNullOrEmpty(name)) {
            throw new ParsingException("Could not get playlist name");
        }
        return name;
    }

    public long getStreamCount() throws ParsingException {
        final String count = YoutubeParsingHelper.getTextAtKey(header(), "numVideosText");
        // A missing or empty count text gives -1; otherwise the text goes through
        // mixedNumberWordToLong.
        return Utils.isNullOrEmpty(count) ? -1 : Utils.mixedNumberWordToLong(count);
    }

    public String getUploaderName() throws ParsingException {
        return YoutubeParsingHelper.getTextAtKey(header(), "ownerText");
    }

    @Override
    public InfoItemsPage<StreamInfoItem> getInitialPage() throws IOException, ExtractionException {
        final JsonArray tabs = JsonUtils.getArray(browseResponse,
                "contents.twoColumnBrowseResultsRenderer.tabs");
        // Only the first tab is read, and in it the first item section whose first entry is a
        // playlistVideoListRenderer. With no tabs or no such section, the page is empty and has no
        // next page.
        final JsonArray videos = tabs.isEmpty() ? new JsonArray() : JsonUtils.getArray(tabs.getObject(0),
                "tabRenderer.content.sectionListRenderer.contents").stream()
                .map(section -> JsonUtils.getArray((JsonObject) section, "itemSectionRenderer.contents"))
                .filter(contents -> !contents.isEmpty()
                        && contents.getObject(0).has("playlistVideoListRenderer"))
                .findFirst()
                .map(contents -> JsonUtils.getArray(contents.getObject(0),
                        "playlistVideoListRenderer.contents"))
                .orElse(new JsonArray());
        return collectPage(videos);
    }

    @Override
    public InfoItemsPage<StreamInfoItem> getPage(final Page page) throws IOException, ExtractionException {
        // Only the page body is posted; the URL stored in the Page is not read here.
        final JsonArray actions = ExtractorUtils.getJsonPostResponse("browse", page.getBody(),
                getExtractorLocalization()).getArray("onResponseReceivedActions");
        // A response without actions gives an empty page with no next page, which ends paging.
        return collectPage(actions == null || actions.isEmpty() ? new JsonArray()
                : JsonUtils.getArray(actions.getObject(0),
                "appendContinuationItemsAction.continuationItems"));
    }

    private InfoItemsPage<StreamInfoItem> collectPage(final JsonArray videos)
            throws IOException, ExtractionException {
        final StreamInfoItemsCollector collector = new StreamInfoItemsCollector(getServiceId());
        String token = null;
        // Video entries become items, a continuation entry gives the token, and any other renderer
        // is skipped.
        for (final Object object : videos) {
            final JsonObject video = (JsonObject) object;
            if (video.has("playlistVideoRenderer")) {
                collector.commit(new CustomYoutubeStreamInfoItemExtractor(
                        video.getObject("playlistVideoRenderer"), getTimeAgoParser()));
            } else if (video.has("continuationItemRenderer")) {
                // If more than one continuation entry appears, the last token read wins.
                token = JsonUtils.getString(video,
                        "continuationItemRenderer.continuationEndpoint.continuationCommand.token");
            }
        }
        if (token == null) {
            // No token means this was the last page, so the next page is null.
            return new InfoItemsPage<>(collector, null);
        }
        // The continuation body reuses the same desktop client context as the first request, with
        // the token in place of a browseId.
        final byte[] body = JsonWriter.string(ExtractorUtils.prepareDesktopJsonBuilder(
                getExtractorLocalization(), getExtractorContentCountry())
                .value("continuation", token).done()).getBytes(StandardCharsets.UTF_8);
        // The URL is stored on the Page, but getPage posts only its body, so the continuation
        // depends on the token alone.
        return new InfoItemsPage<>(collector, new Page(ExtractorUtils.YOUTUBEI_V1_URL
                + "browse?key=" + ExtractorUtils.getKey() + "&prettyPrint=false", body));
    }
}
