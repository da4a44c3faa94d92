/*
 * Loads the signed-in watch history feed from the YouTube browse endpoint and turns it into pages
 * of stream items. onFetchPage posts the first browse request, keeps the whole response in
 * browseResponse and saves the clear-history feedback token in shared preferences. getName and
 * getInitialPage then read the selected tab of that stored response. Later pages come from
 * getPage, which posts the continuation body held in a Page and needs no stored response.
 * getNextPageFrom builds the continuation Page for both the first page and every later page.
 */
package io.awesome.gagtube.fragments.library.history;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonWriter;

import io.awesome.gagtube.App;
import io.awesome.gagtube.R;
import io.awesome.gagtube.retrofit.ExtractorUtils;
import io.awesome.gagtube.util.AppUtils;
import io.awesome.gagtube.util.Constants;
import io.awesome.gagtube.util.SharedPrefsHelper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
import org.schabi.newpipe.extractor.utils.JsonUtils;
import org.schabi.newpipe.extractor.utils.Utils;

public class HistoryExtractor extends ListExtractor<StreamInfoItem> {

    /**
     * Raw first browse response, set by onFetchPage. getName and getInitialPage read it through
     * getTabContent, so onFetchPage must run before either is called.
     */
    private JsonObject browseResponse;

    public HistoryExtractor(final StreamingService service, final ListLinkHandler linkHandler) {
        super(service, linkHandler);
    }

    @Override
    public void onFetchPage(final Downloader downloader)
            throws IOException, ExtractionException {
        final Localization localization = getExtractorLocalization();
        // Posts a desktop-style browse request for browseId FEhistory, built with the extractor's
        // localization and content country, and parses the reply as JSON.
        browseResponse = ExtractorUtils.getJsonPostResponse("browse",
                JsonWriter.string(YoutubeParsingHelper.prepareDesktopJsonBuilder(
                                localization, getExtractorContentCountry())
                        .value("browseId", "FEhistory").done())
                        .getBytes(StandardCharsets.UTF_8), localization);

        // The side-panel feed actions hold the buttons shown next to the history list, and one of
        // them is the clear-history button.
        final JsonArray contents = browseResponse.getObject("contents")
                .getObject("twoColumnBrowseResultsRenderer")
                .getObject("secondaryContents")
                .getObject("browseFeedActionsRenderer")
                .getArray("contents");
        if (contents != null && !contents.isEmpty()) {
            // The clear-history button carries the feedback token needed to clear the watch history
            final JsonObject option = contents.stream()
                    .filter(JsonObject.class::isInstance)
                    .map(JsonObject.class::cast)
                    .filter(content -> content.has("buttonRenderer"))
                    .findFirst()
                    .orElseThrow(() -> new ParsingException(App.getAppContext().getString(R.string.error_get_feedback_token)))
                    .getObject("buttonRenderer");
            if (option != null) {
                final String feedbackToken = option.getObject("navigationEndpoint")
                        .getObject("confirmDialogEndpoint")
                        .getObject("content")
                        .getObject("confirmDialogRenderer")
                        .getObject("confirmEndpoint")
                        .getObject("feedbackEndpoint")
                        .getString("feedbackToken");
                // Stored under the WATCH_HISTORY_FEEDBACK_TOKEN key, replacing any earlier token,
                // so it can be read later outside this extractor.
                SharedPrefsHelper.setStringPrefs(App.getAppContext(), SharedPrefsHelper.Key.WATCH_HISTORY_FEEDBACK_TOKEN.name(), feedbackToken);
            }
        }
    }

    @Override
    public String getName() throws ParsingException {
        final JsonObject header = getTabContent().getObject("sectionListRenderer")
                .getObject("header");
        // The title is read only from a textHeaderRenderer header. Any other header shape, or a
        // missing or empty title, gives an empty name instead of null.
        final String title = header.has("textHeaderRenderer")
                ? YoutubeParsingHelper.getTextAtKey(header.getObject("textHeaderRenderer"), "title")
                : null;
        return Utils.isNullOrEmpty(title) ? "" : title;
    }

    @Override
    public InfoItemsPage<StreamInfoItem> getInitialPage() throws ExtractionException, IOException {
        final StreamInfoItemsCollector collector = new StreamInfoItemsCollector(Constants.YOUTUBE_SERVICE_ID);
        final TimeAgoParser timeAgoParser = getTimeAgoParser();

        final JsonArray contents = getTabContent().getObject("sectionListRenderer")
                .getArray("contents");
        Page nextPage = null;
        if (contents != null && !contents.isEmpty()) {
            // Each section's itemSectionRenderer contents are flattened into one ordered stream.
            // Every entry's videoRenderer is committed as a stream item, in the order the response
            // lists them.
            contents.stream()
                    .filter(JsonObject.class::isInstance)
                    .map(JsonObject.class::cast)
                    .flatMap(conObj -> conObj
                            .getObject("itemSectionRenderer")
                            .getArray("contents")
                            .stream())
                    .filter(JsonObject.class::isInstance)
                    .map(JsonObject.class::cast)
                    .map(obj -> obj.getObject("videoRenderer"))
                    .forEachOrdered(item -> collector.commit(
                            new YoutubeStreamInfoItemExtractor(item, timeAgoParser)));

            // The top-level section array is checked for a trailing continuation entry. A first
            // response without one gives a null next page, so there is no paging.
            nextPage = getNextPageFrom(contents);
        }
        return new InfoItemsPage<>(collector, nextPage);
    }

    @Override
    public InfoItemsPage<StreamInfoItem> getPage(final Page page)
            throws ExtractionException, IOException {
        final Localization localization = getExtractorLocalization();
        final StreamInfoItemsCollector collector = new StreamInfoItemsCollector(Constants.YOUTUBE_SERVICE_ID);
        final TimeAgoParser timeAgoParser = getTimeAgoParser();

        final Map<String, List<String>> headers = new HashMap<>();
        headers.put("Content-Type", Collections.singletonList("application/json"));
        // Signed-in sessions send cookies, an origin and an authorization value derived from those
        // cookies with the continuation request. Otherwise only the JSON content type header is
        // sent.
        if (AppUtils.isLoggedIn()) {
            final String cookies = AppUtils.getCookies();
            headers.put("x-origin", Collections.singletonList("https://www.youtube.com"));
            headers.put("cookie", Collections.singletonList(cookies));
            headers.put("authorization", Collections.singletonList(AppUtils.getAuthorization(cookies)));
        }

        // Only the first response action is read. Its appended continuation items hold further
        // item sections and, as the last element, possibly another continuation entry.
        final JsonArray continuationItems = JsonUtils.toJsonObject(YoutubeParsingHelper.getValidJsonResponseBody(
                        getDownloader().post(page.getUrl(), headers, page.getBody(), localization)))
                .getArray("onResponseReceivedActions")
                .getObject(0)
                .getObject("appendContinuationItemsAction")
                .getArray("continuationItems");
        continuationItems.stream()
                .filter(JsonObject.class::isInstance)
                .map(JsonObject.class::cast)
                .flatMap(conObj -> conObj
                        .getObject("itemSectionRenderer")
                        .getArray("contents")
                        .stream())
                .filter(JsonObject.class::isInstance)
                .map(JsonObject.class::cast)
                .map(obj -> obj.getObject("videoRenderer"))
                .forEachOrdered(item -> collector.commit(
                        new YoutubeStreamInfoItemExtractor(item, timeAgoParser)));

        return new InfoItemsPage<>(collector, getNextPageFrom(continuationItems));
    }

    /**
     * Only the last element can carry a continuation. For example, with 4 items, index 3 is
     * checked; if it has a continuationItemRenderer, its token becomes the body of a new browse
     * POST. A null or empty array, or a last item without that renderer, gives null and ends
     * paging.
     */
    private Page getNextPageFrom(final JsonArray continuationItems)
            throws IOException, ExtractionException {
        if (Utils.isNullOrEmpty(continuationItems)) {
            return null;
        }
        final JsonObject lastItem = continuationItems.getObject(continuationItems.size() - 1);
        if (lastItem.has("continuationItemRenderer")) {
            final String token = lastItem.getObject("continuationItemRenderer")
                    .getObject("continuationEndpoint")
                    .getObject("continuationCommand")
                    .getString("token");
            final byte[] body = JsonWriter.string(
                            YoutubeParsingHelper.prepareDesktopJsonBuilder(getExtractorLocalization(), getExtractorContentCountry())
                                    .value("continuation", token)
                                    .done())
                    .getBytes(StandardCharsets.UTF_8);
            // The URL carries the API key from ExtractorUtils and turns off pretty printing.
            // getPage later posts the stored body to this URL.
            return new Page("https://www.youtube.com/youtubei/v1/browse?key=" + ExtractorUtils.getKey()
                    + "&prettyPrint=false", body);
        }
        return null;
    }

    /**
     * Returns the content of the first tab whose tabRenderer is marked selected and has content.
     * If no tab matches, a ParsingException with the watch-history error message is thrown.
     */
    private JsonObject getTabContent()
            throws ParsingException {
        return browseResponse.getObject("contents")
                .getObject("twoColumnBrowseResultsRenderer")
                .getArray("tabs")
                .stream()
                .filter(JsonObject.class::isInstance)
                .map(JsonObject.class::cast)
                .map(tab -> tab.getObject("tabRenderer"))
                .filter(renderer -> renderer.getBoolean("selected"))
                .filter(tabRenderer -> tabRenderer.has("content"))
                .findFirst()
                .orElseThrow(() -> new ParsingException(App.getAppContext().getString(R.string.error_get_watch_history)))
                .getObject("content");
    }
}
