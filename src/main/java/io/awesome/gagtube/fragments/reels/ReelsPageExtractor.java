/*
 * Posts to the reel watch sequence endpoint, parses the returned entries into a deduplicated list
 * of video ids, and builds continuation Page objects. There are two entry paths: the token
 * constructor followed by fetchPage, where onFetchPage posts a body from customJsonBuilder, or the
 * Page constructor, which posts the page body at once. getInitialPage saves the response's
 * visitorData to shared preferences, and each continuation body reads it back. The returned
 * InfoItemsPage objects carry an empty collector; callers get the reel ids through reelsVideoID.
 */
package io.awesome.gagtube.fragments.reels;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonBuilder;
import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonWriter;

import io.awesome.gagtube.App;
import io.awesome.gagtube.retrofit.ExtractorUtils;
import io.awesome.gagtube.util.Constants;
import io.awesome.gagtube.util.SharedPrefsHelper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.localization.ContentCountry;
import org.schabi.newpipe.extractor.localization.Localization;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItemsCollector;
import org.schabi.newpipe.extractor.utils.Utils;

/**
 * Extractor for the reels (shorts) watch sequence.
 */
public class ReelsPageExtractor extends ListExtractor<StreamInfoItem> {
    /**
     * Insertion-ordered, and kept unique per extractor by addToList.
     */
    List<String> reelsVideoIds = new ArrayList<>();
    /**
     * The latest response. getPage overwrites it, and reelsVideoID reads it, so a request must
     * have completed before ids are read.
     */
    private JsonObject browseResponse;

    /**
     * Read only by onFetchPage; it stays null when this extractor is built from a Page.
     */
    String token;

    public ReelsPageExtractor(final StreamingService service, final ListLinkHandler linkHandler,String token) {
        super(service, linkHandler);
        this.token = token;
    }

    @Override
    public void onFetchPage(final Downloader downloader) throws IOException, ExtractionException {

        // The body is the JSON from customJsonBuilder encoded as UTF-8.
        browseResponse = ExtractorUtils.getJsonPostResponse("reel/reel_watch_sequence",
                JsonWriter.string(customJsonBuilder(getExtractorLocalization(), getExtractorContentCountry(),token)
                                .done())
                        .getBytes(StandardCharsets.UTF_8),
                getExtractorLocalization());

        // Fills reelsVideoIds as soon as the response arrives; the returned list is not used here.
        reelsVideoID();

    }

    /**
     * Returns an unfinished builder holding the client context and sequenceParams; the caller must
     * call done(). Checked exceptions from the client version lookup are rethrown as
     * RuntimeException, so callers need no throws clause.
     */
    public static JsonBuilder<JsonObject> customJsonBuilder(
                                                                    final Localization localization,
                                                                    final ContentCountry contentCountry,String token)  {
        try {

            // Stored click tracking params are used only when non-null and non-empty, and only
            // this branch sends the token argument as sequenceParams.
            if(App.getInstance().reelClickTrackingParams != null && !App.getInstance().reelClickTrackingParams.isEmpty()){

                return  JsonObject.builder()
                        .object("context")
                        .object("clickTracking")
                        .value("clickTrackingParams", App.getInstance().reelClickTrackingParams)
                        .end()
                        .object("client")
                        .value("hl", localization.getLocalizationCode())
                        .value("gl", contentCountry.getCountryCode())
                        .value("clientName", "WEB")
                        .value(
                                "clientVersion",
                                YoutubeParsingHelper.getClientVersion())
                        .value("originalUrl", "https://www.youtube.com")
                        .value("platform", "DESKTOP")
                        .end()
                        .object("request")
                        .value("useSsl", true)
                        .end()
                        .object("user")
                        .value("lockedSafetyMode", false)
                        .end()
                        .end()
                        .value("sequenceParams", token);
            }else { // no stored click tracking params: use fixed fallback values
                // Both clickTrackingParams and sequenceParams are fixed strings here, and the
                // token argument is not used.
                return JsonObject.builder()
                        .object("context")
                        .object("clickTracking")
                        .value("clickTrackingParams", "CA4Quy8YACITCLX84eu5joMDFQ1L9QUd84wITQ==")
                        .end()
                        .object("client")
                        .value("hl", localization.getLocalizationCode())
                        .value("gl", contentCountry.getCountryCode())
                        .value("clientName", "WEB")
                        .value(
                                "clientVersion",
                                YoutubeParsingHelper.getClientVersion())
                        .value("originalUrl", "https://www.youtube.com")
                        .value("platform", "DESKTOP")
                        .end()
                        .object("request")
                        .value("useSsl", true)
                        .end()
                        .object("user")
                        .value("lockedSafetyMode", false)
                        .end()
                        .end()
                        .value("sequenceParams", "4qmFsgJ5Eh9GRWNvbW1lbnRfc2hvcnRzX213ZWJfdG9wX2xldmVsGlZxZ003SWhRaUMwUlNhR0pYYWxSWFRuZEpNQUI0QXNnQkFEQUJRaUZsYm1kaFoyVnRaVzUwTFhCaGJtVnNMV052YlcxbGJuUnpMWE5sWTNScGIyNCUzRA%3D%3D");


            }


        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (ExtractionException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String getName() throws ParsingException {
        return "Shorts";
    }



    @Override
    public InfoItemsPage<StreamInfoItem> getInitialPage() throws IOException, ExtractionException {
        final StreamInfoItemsCollector collector = new StreamInfoItemsCollector(Constants.YOUTUBE_SERVICE_ID);
        this.getTimeAgoParser();

        // Saves visitorData to shared preferences so that continuation bodies, including those
        // built by later extractor instances, can read it.
        SharedPrefsHelper.setStringPrefs(App.getAppContext(), SharedPrefsHelper.Key.VISITOR_DATA.name(), browseResponse.getObject("responseContext").getString("visitorData"));

        // The next page uses the visitorData just stored.
        final Page nextPage = getNextPageFrom(browseResponse, SharedPrefsHelper.getStringPrefs(App.getAppContext(),SharedPrefsHelper.Key.VISITOR_DATA.name()));
        return new InfoItemsPage<>(collector, nextPage);
    }

    @Override
    public InfoItemsPage<StreamInfoItem> getPage(final Page page) throws ExtractionException, IOException {
        final StreamInfoItemsCollector collector = new StreamInfoItemsCollector(Constants.YOUTUBE_SERVICE_ID);
        this.getTimeAgoParser();

        // Posts the stored continuation body and replaces browseResponse, so reelsVideoID then
        // adds ids from this page.
        browseResponse = ExtractorUtils.getJsonPostResponse("reel/reel_watch_sequence?key=",
                page.getBody(), getExtractorLocalization());

        reelsVideoID();

        return new InfoItemsPage<>(collector, getNextPageFrom(browseResponse,  SharedPrefsHelper.getStringPrefs(App.getAppContext(),SharedPrefsHelper.Key.VISITOR_DATA.name())));
    }

    public ReelsPageExtractor(final StreamingService service, final ListLinkHandler linkHandler,
                              final Page page) throws ExtractionException, IOException {
        super(service, linkHandler);

        // The network request runs inside the constructor, so construction itself can throw
        // IOException.
        browseResponse = ExtractorUtils.getJsonPostResponse("reel/reel_watch_sequence?key=",
                page.getBody(), getExtractorLocalization());

        reelsVideoID();
    }


    private Page getNextPageFrom(final JsonObject continuations, final String visitorData) throws IOException,
            ExtractionException {

        // A null or empty response yields no next page.
        if(Utils.isNullOrEmpty(continuations)) return null;

        // The continuation token is read from continuationEndpoint.continuationCommand.token in
        // the given object.
        String token = continuations.getObject("continuationEndpoint").getObject("continuationCommand").getString("token")
                ;
        // The body combines the desktop context carrying visitorData with the token as
        // sequenceParams.
        final byte[] body = JsonWriter.string(ExtractorUtils.prepareDesktopJsonBuilder(
                getExtractorLocalization(), getExtractorContentCountry(),visitorData)
                .value("sequenceParams", token)
                .done())
                .getBytes(StandardCharsets.UTF_8);
        // The endpoint url carries the API key from ExtractorUtils and disables pretty printing.
        String url =  "https://www.youtube.com/youtubei/v1/reel/reel_watch_sequence?key="+ExtractorUtils.getKey()+"&prettyPrint=false";

        return new Page(url, body);
    }

    /**
     * Walks the entries array and reads command.reelWatchEndpoint.videoId from each entry. Entries
     * with ids a, b, a give [a, b], and a repeated call on the same response adds nothing. The
     * list returned is the extractor's own list, not a copy.
     */
    public List<String> reelsVideoID() {

        JsonArray videoDetails = browseResponse.getArray("entries");

        for (int i = 0; i < videoDetails.size(); i++) {

            JsonObject jsonObjectEntry = videoDetails.getObject(i);

            final JsonObject jsonObject = jsonObjectEntry.getObject("command").getObject("reelWatchEndpoint");

            addToList(jsonObject.getString("videoId"));
        }


        return reelsVideoIds;
    }
    public void addToList(String newEntry) {
        // contains scans the list, so adding n ids costs on the order of n squared comparisons.
        if (!reelsVideoIds.contains(newEntry)) {
            reelsVideoIds.add(newEntry);
        }
    }
}
