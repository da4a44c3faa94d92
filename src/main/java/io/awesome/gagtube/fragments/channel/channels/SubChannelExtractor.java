/*
 * Fetches the channels listed on a YouTube channel's channels tab and turns them into pages of
 * channel items. onFetchPage posts one browse request and keeps the JSON in browseResponse, which
 * getName and getInitialPage then read, so fetchPage has to run before either of them. For each
 * page, grid channel entries are committed to a collector, and a continuation renderer, when
 * present, becomes a Page whose body carries its token. getPage posts that body to get the next
 * batch and repeats the same collection step.
 */
package io.awesome.gagtube.fragments.channel.channels;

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
import org.schabi.newpipe.extractor.channel.ChannelInfoItem;
import org.schabi.newpipe.extractor.channel.ChannelInfoItemsCollector;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.localization.Localization;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeChannelInfoItemExtractor;
import org.schabi.newpipe.extractor.utils.Utils;

public class SubChannelExtractor extends ListExtractor<ChannelInfoItem> {
    /**
     * Set only by onFetchPage and null until then, so getName and getInitialPage throw
     * NullPointerException if called before fetching.
     */
    private JsonObject browseResponse;

    public SubChannelExtractor(final StreamingService service, final ListLinkHandler linkHandler) {
        super(service, linkHandler);
    }

    @Override
    public void onFetchPage(final Downloader downloader) throws IOException, ExtractionException {
        final Localization localization = getExtractorLocalization();

        // The request targets the channel whose id AppUtils derives from the original URL, with
        // the client context built from the extractor's localization and content country; the
        // fixed params value is sent unchanged with every first-page request.
        browseResponse = ExtractorUtils.getJsonPostResponse("browse",
                JsonWriter.string(
                        ExtractorUtils.prepareDesktopJsonBuilder(localization, getExtractorContentCountry())
                                .value("browseId", AppUtils.getChannelId(getOriginalUrl()))
                                .value("params", "EghjaGFubmVsc_IGBAoCUgA%3D")
                                .done())
                        .getBytes(StandardCharsets.UTF_8),
                localization);
    }

    @Override
    public String getName() throws ParsingException {
        // Header renderers are tried in a fixed order and the first one present supplies the
        // title; the page header variant keeps it under pageTitle rather than title.
        final JsonObject header = browseResponse.getObject("header");
        String name = null;

        if (header.has("feedTabbedHeaderRenderer")) {
            name = YoutubeParsingHelper.getTextAtKey(header.getObject("feedTabbedHeaderRenderer"), "title");
        } else if (header.has("c4TabbedHeaderRenderer")) {
            name = YoutubeParsingHelper.getTextAtKey(header.getObject("c4TabbedHeaderRenderer"), "title");
        } else if (header.has("pageHeaderRenderer")) {
            name = YoutubeParsingHelper.getTextAtKey(header.getObject("pageHeaderRenderer"), "pageTitle");
        }

        // A header of none of the three kinds leaves name null, and that ends here in a
        // ParsingException, just like an empty title.
        if (Utils.isNullOrEmpty(name)) {
            throw new ParsingException("Could not get sub channels title");
        }

        return name;
    }

    @Override
    public InfoItemsPage<ChannelInfoItem> getInitialPage() throws ExtractionException, IOException {
        final ChannelInfoItemsCollector collector = new ChannelInfoItemsCollector(Constants.YOUTUBE_SERVICE_ID);
        JsonObject continuation = null;

        // Picks the first tab that is marked selected and also has content; when no tab qualifies,
        // the ParsingException carries the localized empty-list message rather than parsing
        // detail.
        final JsonObject content = browseResponse.getObject("contents")
                .getObject("twoColumnBrowseResultsRenderer")
                .getArray("tabs").stream()
                .filter(JsonObject.class::isInstance)
                .map(JsonObject.class::cast)
                .map(tab -> tab.getObject("tabRenderer"))
                .filter(tabRenderer -> tabRenderer.getBoolean("selected"))
                .filter(tabRenderer -> tabRenderer.has("content"))
                .findFirst()
                .orElseThrow(() -> new ParsingException(App.getAppContext().getString(R.string.channel_sub_channels_empty)))
                .getObject("content");

        if (content != null) {
            // Only the first section and its first item section are read, so the channel grid is
            // expected in that fixed position.
            final JsonArray items = content.getObject("sectionListRenderer").getArray("contents")
                    .getObject(0).getObject("itemSectionRenderer")
                    .getArray("contents")
                    .getObject(0).getObject("gridRenderer")
                    .getArray("items");

            // An empty or absent grid gives a page with no items and no next page, the same result
            // as the fall-through below.
            if (items != null && !items.isEmpty()) {
                // The returned continuation renderer, or null, decides whether a next page is
                // built.
                continuation = collectStreamsFrom(collector, items);
                return new InfoItemsPage<>(collector, getNextPageFrom(continuation));
            }
        }

        return new InfoItemsPage<>(collector, null);
    }

    @Override
    public InfoItemsPage<ChannelInfoItem> getPage(final Page page) throws ExtractionException, IOException {
        final ChannelInfoItemsCollector collector = new ChannelInfoItemsCollector(Constants.YOUTUBE_SERVICE_ID);
        // Each later page is a fresh request built only from the Page body; browseResponse is not
        // used, so this works on an extractor that never fetched.
        final JsonObject json = YoutubeParsingHelper.getJsonPostResponse(
                "browse", page.getBody(), getExtractorLocalization());

        // Continuation responses hold their items in the first action's
        // appendContinuationItemsAction list instead of a grid.
        final JsonArray continuationItems = json.getArray("onResponseReceivedActions")
                .getObject(0).getObject("appendContinuationItemsAction").getArray("continuationItems");

        final JsonObject continuation = collectStreamsFrom(collector, continuationItems);
        return new InfoItemsPage<>(collector, getNextPageFrom(continuation));
    }

    private Page getNextPageFrom(final JsonObject continuations) throws IOException, ExtractionException {
        // A batch without a continuation renderer yields null here, which marks the last page.
        if (Utils.isNullOrEmpty(continuations)) {
            return null;
        }

        final String token = continuations.getObject("continuationEndpoint").getObject("continuationCommand").getString("token");
        // The body repeats the desktop client context for the current localization and country and
        // adds only the continuation token.
        final byte[] body = JsonWriter.string(
                        ExtractorUtils.prepareDesktopJsonBuilder(getExtractorLocalization(), getExtractorContentCountry())
                                .value("continuation", token).done())
                .getBytes(StandardCharsets.UTF_8);

        // The Page keeps this URL with the API key plus the body; getPage posts only the body to
        // the browse endpoint.
        return new Page("https://www.youtube.com/youtubei/v1/browse?key="
                + ExtractorUtils.getKey() + "&prettyPrint=false", null, null, null, body);
    }

    private JsonObject collectStreamsFrom(final ChannelInfoItemsCollector collector, final JsonArray channels) {
        // Clearing first means the collector holds only this batch; entries are committed in array
        // order, and any kind other than grid channel or continuation renderers is skipped. If
        // several continuation renderers appear, the last one is returned; if none appears, null
        // is returned.
        collector.reset();
        JsonObject continuation = null;
        for (final Object o : channels) {
            final JsonObject item = (JsonObject) o;

            if (item.has("gridChannelRenderer")) {
                collector.commit(new YoutubeChannelInfoItemExtractor(item.getObject("gridChannelRenderer")));
            } else if (item.has("continuationItemRenderer")) {
                continuation = item.getObject("continuationItemRenderer");
            }
        }

        return continuation;
    }
}
