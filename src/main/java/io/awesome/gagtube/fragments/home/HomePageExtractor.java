/*
 * Fetches the YouTube home feed, or a chip-filtered variant, through the browse endpoint and turns
 * the JSON into stream items, chip suggestions and reels. onFetchPage posts either a
 * FEwhat_to_watch request or, when a continuation token is set, a continuation request, and keeps
 * the reply in browseResponse. getName, getAllSuggestionList, getInitialPage and getReelsList read
 * that reply, so fetchPage must run first. Later pages go through getPage, which posts the body of
 * a Page built by getNextPageFrom. collectStreamsFrom is the shared walker that commits videos to
 * a collector and returns the continuation entry for the next page.
 */
package io.awesome.gagtube.fragments.home;

import android.util.Log;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonBuilder;
import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonWriter;

import io.awesome.gagtube.App;
import io.awesome.gagtube.R;
import io.awesome.gagtube.fragments.reels.ReelsStreamInfoItem;
import io.awesome.gagtube.fragments.reels.YoutubeReelInfoItemExtractor;
import io.awesome.gagtube.retrofit.ExtractorUtils;
import io.awesome.gagtube.util.Constants;
import io.awesome.gagtube.util.SharedPrefsHelper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.FoundAdException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.localization.ContentCountry;
import org.schabi.newpipe.extractor.localization.Localization;
import org.schabi.newpipe.extractor.localization.TimeAgoParser;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeStreamInfoItemExtractor;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItemsCollector;
import org.schabi.newpipe.extractor.utils.Utils;

public class HomePageExtractor extends ListExtractor<StreamInfoItem> {

    /**
     * Taken from ExtractorUtils.getVisitorData() at construction. getInitialPage replaces it when
     * the reply carries a non-null visitorData. getPage builds its next page with this field.
     */
    public String visitorData = ExtractorUtils.getVisitorData();
    /**
     * Null or empty selects the default feed request; any other value is sent as a continuation
     * token.
     */
    String token;

    public HomePageExtractor(
            StreamingService service, ListLinkHandler linkHandler,String token) {
        super(service, linkHandler);
        this.token = token;
    }
    /**
     * Written only by onFetchPage; every reader dereferences it, so calling them before a fetch
     * throws NullPointerException.
     */
    private JsonObject browseResponse;

    @Override
    public void onFetchPage(@Nonnull final Downloader downloader)
            throws IOException, ExtractionException {
        final Localization localization = getExtractorLocalization();
        final byte[] body;

        // Example: token "abc" goes through customJsonBuilder as a continuation; "" or null takes
        // the else branch and asks for browseId FEwhat_to_watch.
        if (token != null && !token.isEmpty()) {
            body = JsonWriter.string(customJsonBuilder(localization,getExtractorContentCountry(),token,visitorData)
                    .done()).getBytes(StandardCharsets.UTF_8);
        } else {
            body = JsonWriter.string(ExtractorUtils.prepareDesktopJsonBuilder(localization, getExtractorContentCountry(),visitorData)
                    .value("browseId", "FEwhat_to_watch").done()).getBytes(StandardCharsets.UTF_8);
        }
        // A continuation reply carries its items under onResponseReceivedActions rather than
        // contents, which is why getInitialPage branches on the token again.
        browseResponse = ExtractorUtils.getJsonPostResponse2("browse", body , getExtractorLocalization());
    }

    /**
     * Returns the builder unfinished, so the caller must call done(). Click tracking comes from
     * App.getInstance().clickParams and the client is described as WEB on DESKTOP.
     */
    public static JsonBuilder<JsonObject> customJsonBuilder(final Localization localization, final ContentCountry contentCountry,String token,String visitorData) {
        try {
            final JsonBuilder<JsonObject> jsonBuilder = JsonObject.builder();

            jsonBuilder.object("context");
            jsonBuilder.object("clickTracking");
            jsonBuilder.value("clickTrackingParams", App.getInstance().clickParams);
            jsonBuilder.end();

            jsonBuilder.object("client");
            jsonBuilder.value("hl", localization.getLocalizationCode());
            jsonBuilder.value("gl", contentCountry.getCountryCode());
            jsonBuilder.value("clientName", "WEB");
            jsonBuilder.value("clientVersion", YoutubeParsingHelper.getClientVersion());
            jsonBuilder.value("originalUrl", "https://www.youtube.com");
            jsonBuilder.value("platform", "DESKTOP");
            jsonBuilder.value("visitorData", visitorData);
            jsonBuilder.end();

            jsonBuilder.object("request");
            jsonBuilder.array("internalExperimentFlags");
            jsonBuilder.end();
            jsonBuilder.value("useSsl", true);
            jsonBuilder.end();

            jsonBuilder.object("user");
            jsonBuilder.value("enableSafetyMode", false);
            jsonBuilder.value("lockedSafetyMode", false);
            jsonBuilder.end();

            // Closes context; without it continuation would be written inside context instead of
            // beside it at the top level.
            jsonBuilder.end();
            jsonBuilder.value("continuation", token);
            return jsonBuilder;
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (ExtractionException e) {
            throw new RuntimeException(e);
        }
    }
    /**
     * Tries feedTabbedHeaderRenderer first, then c4TabbedHeaderRenderer. If neither exists or the
     * title text is empty, it throws rather than returning null.
     */
    @Override
    public String getName() throws ParsingException {
        String name = null;
        final JsonObject header = browseResponse.getObject("header");
        if (header.has("feedTabbedHeaderRenderer")) {
            name = YoutubeParsingHelper.getTextAtKey(header.getObject("feedTabbedHeaderRenderer"),
                    "title");
        } else if (header.has("c4TabbedHeaderRenderer")) {
            name = YoutubeParsingHelper.getTextAtKey(header.getObject("c4TabbedHeaderRenderer"),
                    "title");
        }

        if (Utils.isNullOrEmpty(name)) {
            throw new ParsingException("Could not get home title");
        }

        return name;
    }

    /**
     * Reads the filter chips of the first tab that has content, whether or not it is selected.
     * Missing keys yield empty nanojson objects and arrays, so a response without a chip bar gives
     * an empty list. If no tab has content, a ParsingException with the localized no_results text
     * is thrown.
     */
    public  ArrayList<SuggestionModel> getAllSuggestionList() throws ParsingException {
        ArrayList<SuggestionModel> list = new ArrayList<>();


            final JsonObject content = browseResponse
                    .getObject("contents")
                    .getObject("twoColumnBrowseResultsRenderer")
                    .getArray("tabs")
                    .stream()
                    .filter(JsonObject.class::isInstance)
                    .map(JsonObject.class::cast)
                    .map(tab -> tab.getObject("tabRenderer"))
                    .filter(tabRenderer -> tabRenderer.has("content"))
                    .findFirst()
                    .orElseThrow(() -> new ParsingException(App.getAppContext().getString(R.string.no_results)))
                    .getObject("content");

                if (content != null) {
                        final JsonArray chips = content.getObject("richGridRenderer").getObject("header").getObject("feedFilterChipBarRenderer").getArray("contents");
                    for (int i = 0; i < chips.size(); i++) {
                        // Only the first run of the chip label is used as its text.
                        JsonObject firstRun = chips.getObject(i).getObject("chipCloudChipRenderer").getObject("text").getArray("runs").getObject(0);
                        // getString gives null for a missing token or clickTrackingParams, so a
                        // chip can still be added with null values.
                        list.add(new SuggestionModel(firstRun.getString("text"),
                                chips.getObject(i).getObject("chipCloudChipRenderer").getObject("navigationEndpoint").getObject("continuationCommand").getString("token")
                                ,chips.getObject(i).getObject("chipCloudChipRenderer").getObject("navigationEndpoint").getString("clickTrackingParams")));
                    }
                    }

        return  list;
    }
    /**
     * The token decides which JSON path holds the items, matching the request form chosen in
     * onFetchPage.
     */
    @Override
    public InfoItemsPage<StreamInfoItem> getInitialPage() throws IOException, ExtractionException {
        final StreamInfoItemsCollector collector = new StreamInfoItemsCollector(Constants.YOUTUBE_SERVICE_ID);
        final TimeAgoParser timeAgoParser = getTimeAgoParser();

            // Requiring both has() and a non-null getString keeps an explicit JSON null from
            // clearing the field.
            if (browseResponse.getObject("responseContext").has("visitorData") && browseResponse.getObject("responseContext").getString("visitorData",null)!=null) {
                visitorData = browseResponse.getObject("responseContext").getString("visitorData",null);
            }
            // The field is stored, so a response without visitorData keeps the stored value.
            SharedPrefsHelper.setStringPrefs(App.getAppContext(), SharedPrefsHelper.Key.VISITOR_DATA.name(), visitorData);

            Page nextPage;
                    if (token != null && !token.isEmpty()) {
                        // Only the first action is read, and its items sit under
                        // reloadContinuationItemsCommand, not the appendContinuationItemsAction
                        // that getPage reads.
                        JsonArray continuationItems = browseResponse.getArray("onResponseReceivedActions").getObject(0).getObject("reloadContinuationItemsCommand").getArray("continuationItems");
                        JsonObject continuation = collectStreamsFrom(collector, continuationItems, timeAgoParser);
                        // This next page is built with ExtractorUtils.getVisitorData() as read
                        // now, not the field just updated.
                        nextPage = getNextPageFrom(continuation,ExtractorUtils.getVisitorData());
                    }else {
                        // Unlike getAllSuggestionList and getReelsList, this lookup also requires
                        // the tab to be marked selected.
                        final JsonObject content = browseResponse
                                .getObject("contents")
                                .getObject("twoColumnBrowseResultsRenderer")
                                .getArray("tabs")
                                .stream()
                                .filter(JsonObject.class::isInstance)
                                .map(JsonObject.class::cast)
                                .map(tab -> tab.getObject("tabRenderer"))
                                .filter(tabRenderer -> tabRenderer.getBoolean("selected"))
                                .filter(tabRenderer -> tabRenderer.has("content"))
                                .findFirst()
                                .orElseThrow(() -> new ParsingException(App.getAppContext().getString(R.string.no_results)))
                                .getObject("content");

                        if (content != null) {
                            final JsonArray videos = content.getObject("richGridRenderer").getArray("contents");
                            JsonObject continuation = collectStreamsFrom(collector, videos, timeAgoParser);
                            nextPage = getNextPageFrom(continuation,ExtractorUtils.getVisitorData());
                        }else {
                            nextPage = null;
                        }
                    }

            // nextPage is null when the items held no continuationItemRenderer, which ends paging.
            return new InfoItemsPage<>(collector, nextPage);
    }

    @Override
    public InfoItemsPage<StreamInfoItem> getPage(final Page page) throws ExtractionException, IOException {
        final StreamInfoItemsCollector collector = new StreamInfoItemsCollector(Constants.YOUTUBE_SERVICE_ID);
        final TimeAgoParser timeAgoParser = getTimeAgoParser();

        // Posts the body stored in the Page to the browse endpoint, using getJsonPostResponse
        // rather than the getJsonPostResponse2 used by onFetchPage.
        JsonObject pageJsonResponse = ExtractorUtils.getJsonPostResponse("browse", page.getBody(),
                getExtractorLocalization());

        final JsonArray continuationItems = pageJsonResponse.getArray("onResponseReceivedActions").getObject(0).getObject("appendContinuationItemsAction").getArray("continuationItems");
        final JsonObject continuation = collectStreamsFrom(collector, continuationItems, timeAgoParser);

        // Chains the following page with this extractor's visitorData field.
        return new InfoItemsPage<>(collector, getNextPageFrom(continuation,visitorData));
    }

    /**
     * Returns null for a null or empty continuation so paging stops; otherwise wraps its token in
     * a desktop browse body. getPage posts only that body, so the URL built here does not select
     * the request.
     */
    private Page getNextPageFrom(final JsonObject continuations,final String visitorData)
            throws IOException, ExtractionException {
        if (Utils.isNullOrEmpty(continuations)) {
            return null;
        }
        // A continuation entry without this path yields a null token, which is still written into
        // the body.
        final String token = continuations
                .getObject("continuationEndpoint")
                .getObject("continuationCommand")
                .getString("token");
        final byte[] body = JsonWriter.string(
                        ExtractorUtils.prepareDesktopJsonBuilder(getExtractorLocalization(), getExtractorContentCountry(),visitorData)
                                .value("continuation", token)
                                .done())
                .getBytes(StandardCharsets.UTF_8);

        return new Page("https://www.youtube.com/youtubei/v1/browse?key=" +
                ExtractorUtils.getKey() + "&prettyPrint=false", body);
    }

    /**
     * Returns the last continuationItemRenderer seen, or null when none appears.
     */
    private JsonObject collectStreamsFrom(final StreamInfoItemsCollector collector,
                                          final JsonArray videos, final TimeAgoParser timeAgoParser) {
        // Clears items and errors already in the collector, so the returned page holds only this
        // call's entries.
        collector.reset();
        JsonObject continuation=null;

        for (Object video : videos) {
            // Every element is cast to JsonObject, so a non-object entry ends the walk with a
            // ClassCastException.
            JsonObject videoObject = (JsonObject)video;
            Log.d("Videos----->",videoObject.toString());
            // Accepted shapes are a top-level gridVideoRenderer or, under
            // richItemRenderer.content, a compactVideoRenderer, a video-type lockupViewModel or a
            // videoRenderer. Any other entry is skipped without error.
            if (videoObject.has("gridVideoRenderer")) {

                final YoutubeStreamInfoItemExtractor extractor = new YoutubeStreamInfoItemExtractor(
                        videoObject.getObject("gridVideoRenderer"), timeAgoParser);
                collector.commit(extractor);
            } else if (videoObject.has("richItemRenderer")) {
                final JsonObject content = videoObject.getObject("richItemRenderer").getObject("content");
                if (content.has("compactVideoRenderer")) {

                    final YoutubeStreamInfoItemExtractor extractor = new YoutubeStreamInfoItemExtractor(
                            content.getObject("compactVideoRenderer"), timeAgoParser);
                    collector.commit(extractor);
                } else if (content.has("lockupViewModel")) {
                    final JsonObject lockupViewModel = content.getObject("lockupViewModel");
                    if ("LOCKUP_CONTENT_TYPE_VIDEO".equals(lockupViewModel.getString("contentType"))) {
                        final YoutubeStreamInfoItemLockupExtractor extractor = new YoutubeStreamInfoItemLockupExtractor(
                                lockupViewModel, timeAgoParser);
                        collector.commit(extractor);
                    }
                } else if (content.has("videoRenderer")) {
                    final YoutubeStreamInfoItemExtractor extractor = new YoutubeStreamInfoItemExtractor(
                            content.getObject("videoRenderer"), timeAgoParser);
                    collector.commit(extractor);
                }

            } else if (videoObject.has("continuationItemRenderer")){
            // A later continuation entry overwrites an earlier one.
            continuation = videoObject.getObject("continuationItemRenderer");
        }
        }

        return continuation;
    }


    /**
     * Collects reels from every richSectionRenderer shelf in the first tab with content. The list
     * is empty when there are no shelves or no reelItemRenderer items.
     */
    public List<ReelsStreamInfoItem> getReelsList() throws ParsingException {

        List<ReelsStreamInfoItem> reels = new ArrayList<>();

        // Uses the same first-tab-with-content lookup as getAllSuggestionList and throws the same
        // ParsingException when no tab has content.
        final JsonObject content = browseResponse
                .getObject("contents")
                .getObject("twoColumnBrowseResultsRenderer")
                .getArray("tabs")
                .stream()
                .filter(JsonObject.class::isInstance)
                .map(JsonObject.class::cast)
                .map(tab -> tab.getObject("tabRenderer"))
                .filter(tabRenderer -> tabRenderer.has("content"))
                .findFirst()
                .orElseThrow(() -> new ParsingException(App.getAppContext().getString(R.string.no_results)))
                .getObject("content");

        if (content != null) {
            final JsonArray videos = content.getObject("richGridRenderer").getArray("contents");
            for (Object video : videos) {
                JsonObject videoObject = (JsonObject) video;

                if(videoObject.has("richSectionRenderer")){
                    JsonArray reelItems= videoObject.getObject("richSectionRenderer").getObject("content").getObject("richShelfRenderer").getArray("contents");

                    for (int i = 0; i < reelItems.size(); i++) {
                        JsonObject shelfItem = reelItems.getObject(i);

                        if (shelfItem.has("richItemRenderer")) {
                            final JsonObject shelfItemContent = shelfItem.getObject("richItemRenderer").getObject("content");

                            if (shelfItemContent.has("reelItemRenderer")) {
                                final YoutubeReelInfoItemExtractor extractor = new YoutubeReelInfoItemExtractor(
                                        shelfItemContent.getObject("reelItemRenderer"),getTimeAgoParser());
                                // A FoundAdException from extract is not caught here, so one ad
                                // reel ends the whole call and no partial list is returned.
                                reels.add(extract(extractor));
                            }
                        }
                    }
                }
            }
        }
        return reels;
    }
    /**
     * Url, name and stream type are required and their failures propagate. Each optional field is
     * set in its own try, so a failing getter leaves only that field unset.
     */
    @Nonnull
    public ReelsStreamInfoItem extract(final YoutubeReelInfoItemExtractor extractor) throws ParsingException {
        // FoundAdException is a ParsingException, so callers catching ParsingException also catch
        // ads.
        if (extractor.isAd()) {
            throw new FoundAdException("Found ad");
        }
        final ReelsStreamInfoItem streamInfoItem = new ReelsStreamInfoItem(getServiceId(), extractor.getUrl(),
                extractor.getName(), extractor.getStreamType());
        // optional information
        try {
            streamInfoItem.setDuration(extractor.getDuration());
        } catch (Exception ignored) {
        }
        try {
            streamInfoItem.setClickTrakingParams(extractor.getClickParams());
        } catch (Exception ignored) {
        }

        try {
            streamInfoItem.setSequenceParams(extractor.getSequenceParams());
        } catch (Exception ignored) {
        }
        try {
            streamInfoItem.setPlayerParams(extractor.getPlayerParams());
        } catch (Exception ignored) {
        }
        try {
            streamInfoItem.setUploaderName(extractor.getUploaderName());
        } catch (
                Exception ignored) {
        }
        try {
            streamInfoItem.setTextualUploadDate(extractor.getTextualUploadDate());
        } catch (
                Exception ignored) {
        }
        // Only ParsingException is caught here, so any other exception from getUploadDate
        // propagates out of extract.
        try {
            streamInfoItem.setUploadDate(extractor.getUploadDate());
        } catch (final ParsingException ignored) {
        }
        try {
            streamInfoItem.setViewCount(extractor.getViewCount());
        } catch (
                Exception ignored) {
        }
        try {
            streamInfoItem.setThumbnails(extractor.getThumbnails());
        } catch (
                Exception ignored) {
        }

        try {
            streamInfoItem.setUploaderUrl(extractor.getUploaderUrl());
        } catch (
                Exception ignored) {
        }
        try {
            streamInfoItem.setUploaderAvatarUrl(extractor.getUploaderAvatarUrl());
        } catch (
                Exception ignored) {
        }
        try {
            streamInfoItem.setUploaderVerified(extractor.isUploaderVerified());
        } catch (
                Exception ignored) {
        }

        try {
            streamInfoItem.setShortDescription(extractor.getShortDescription());
        } catch (
                Exception ignored) {
        }

        try {
            streamInfoItem.setShortFormContent(extractor.isShortFormContent());
        } catch (
                Exception ignored) {
        }
                // The item is returned even when every optional field failed.
                return streamInfoItem;
    }
}
