/*
 * List extractor for the signed-in user's subscribed channels. onFetchPage posts one browse
 * request and keeps the response. getInitialPage reads the selected tab from that response, while
 * getPage posts a prepared continuation body and reads the appended items. Both hand their arrays
 * to collectPage, which commits each channel and, when it finds a continuation token, builds the
 * next Page with a ready request body. getInitialPage therefore needs onFetchPage to have run
 * first.
 */
package io.awesome.gagtube.fragments.subscription;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonWriter;

import io.awesome.gagtube.retrofit.ExtractorUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.channel.ChannelInfoItem;
import org.schabi.newpipe.extractor.channel.ChannelInfoItemsCollector;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeChannelInfoItemExtractor;
import org.schabi.newpipe.extractor.utils.JsonUtils;

/**
 * The channels the signed-in user subscribes to: browse "FEchannels". The selected tab's section
 * list holds item sections whose shelves list channelRenderers; a trailing continuationItemRenderer
 * leads to the next page.
 */
public class SubscriptionExtractor extends ListExtractor<ChannelInfoItem> {

    /**
     * Null until onFetchPage runs; only getInitialPage reads it.
     */
    private JsonObject browseResponse;

    public SubscriptionExtractor(final StreamingService service, final ListLinkHandler linkHandler) {
        super(service, linkHandler);
    }

    @Override
    public void onFetchPage(final Downloader downloader) throws IOException, ExtractionException {
        // The desktop client context plus browseId is serialized to UTF-8 JSON and posted to the
        // browse endpoint.
        browseResponse = ExtractorUtils.getJsonPostResponse("browse", JsonWriter.string(
                ExtractorUtils.prepareDesktopJsonBuilder(getExtractorLocalization(),
                                getExtractorContentCountry())
                        .value("browseId", "FEchannels").done())
                .getBytes(StandardCharsets.UTF_8), getExtractorLocalization());
    }

    @Override
    public String getName() {
        return "Subscriptions";
    }

    @Override
    public InfoItemsPage<ChannelInfoItem> getInitialPage() throws IOException, ExtractionException {
        // Non-object tab entries are skipped, and the first tab that is selected and has content
        // wins. With no such tab, the empty array yields an empty page with no next page.
        final JsonArray sections = JsonUtils.getArray(browseResponse,
                "contents.twoColumnBrowseResultsRenderer.tabs").stream()
                .filter(JsonObject.class::isInstance)
                .map(tab -> JsonUtils.getObject((JsonObject) tab, "tabRenderer"))
                .filter(tab -> tab.getBoolean("selected") && tab.has("content"))
                .findFirst()
                .map(tab -> JsonUtils.getArray(tab, "content.sectionListRenderer.contents"))
                .orElse(new JsonArray());
        return collectPage(sections);
    }

    /**
     * Declared with ExtractionException only: an IO failure is wrapped in it.
     */
    @Override
    public InfoItemsPage<ChannelInfoItem> getPage(final Page page) throws ExtractionException {
        try {
            // The Page body is the continuation request that collectPage built, posted unchanged.
            final JsonObject response = ExtractorUtils.getJsonPostResponse("browse", page.getBody(),
                    getExtractorLocalization());
            final JsonArray actions = response.getArray("onResponseReceivedActions");
            // Only the first action is read, and no actions give an empty page; its continuation
            // items are treated as sections by collectPage.
            return collectPage(actions == null || actions.isEmpty() ? new JsonArray()
                    : JsonUtils.getArray(actions.getObject(0),
                    "appendContinuationItemsAction.continuationItems"));
        } catch (final IOException e) {
            throw new ExtractionException("Could not get subscriptions", e);
        }
    }

    private InfoItemsPage<ChannelInfoItem> collectPage(final JsonArray sections)
            throws IOException, ExtractionException {
        final ChannelInfoItemsCollector collector = new ChannelInfoItemsCollector(getServiceId());
        // If several continuation renderers appear, the last one's token wins.
        String token = null;
        for (final Object object : sections) {
            // Every entry must be a JSON object, since the cast throws otherwise.
            final JsonObject section = (JsonObject) object;
            if (section.has("continuationItemRenderer")) {
                token = JsonUtils.getString(section,
                        "continuationItemRenderer.continuationEndpoint.continuationCommand.token");
            }
            for (final Object content : JsonUtils.getArray(section, "itemSectionRenderer.contents")) {
                for (final Object item : JsonUtils.getArray((JsonObject) content,
                        "shelfRenderer.content.expandedShelfContentsRenderer.items")) {
                    // Each channelRenderer becomes one committed item, and the collector drives
                    // the channel item extractor.
                    collector.commit(new YoutubeChannelInfoItemExtractor(
                            ((JsonObject) item).getObject("channelRenderer")));
                }
            }
        }
        // Without a token, this page ends the list (its next page is null).
        if (token == null) {
            return new InfoItemsPage<>(collector, null);
        }
        // For token T, the body is the desktop context plus "continuation": T, and getPage later
        // posts it to YOUTUBEI_V1_URL + "browse" with the key from getKey() and prettyPrint=false.
        final byte[] body = JsonWriter.string(ExtractorUtils.prepareDesktopJsonBuilder(
                getExtractorLocalization(), getExtractorContentCountry())
                .value("continuation", token).done()).getBytes(StandardCharsets.UTF_8);
        return new InfoItemsPage<>(collector, new Page(ExtractorUtils.YOUTUBEI_V1_URL
                + "browse?key=" + ExtractorUtils.getKey() + "&prettyPrint=false", body));
    }
}
