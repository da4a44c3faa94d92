package io.awesome.gagtube.retrofit;

import com.grack.nanojson.JsonBuilder;
import com.grack.nanojson.JsonObject;

import io.awesome.gagtube.App;
import io.awesome.gagtube.util.SharedPrefsHelper;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.localization.ContentCountry;
import org.schabi.newpipe.extractor.localization.Localization;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.utils.JsonUtils;

/**
 * InnerTube requests of the app's own extractors: the web client context and the JSON POST to
 * youtubei/v1. They go through the extractor's Downloader, which adds cookies and the host
 * setting.
 */
public final class ExtractorUtils {

    public static final String YOUTUBEI_V1_URL = "https://www.youtube.com/youtubei/v1/";
    private static final String KEY = "AIzaSyAO_FJ2SlqU8Q4STEHLGCilw_Y9_11qcW8";

    private ExtractorUtils() {
    }

    /**
     * The InnerTube web API key, sent as the "key" query parameter.
     */
    public static String getKey() {
        return KEY;
    }

    /**
     * The visitor id of the last browse or reel answer, null before the first one.
     */
    public static String getVisitorData() {
        return SharedPrefsHelper.getStringPrefs(App.getAppContext(),
                SharedPrefsHelper.Key.VISITOR_DATA.name());
    }

    public static JsonBuilder<JsonObject> prepareDesktopJsonBuilder(
            final Localization localization, final ContentCountry contentCountry)
            throws IOException, ExtractionException {
        return prepareDesktopJsonBuilder(localization, contentCountry, null);
    }

    /**
     * The web client context; a non-null visitorData goes into the client. Returned at root level
     * with "context" closed.
     */
    public static JsonBuilder<JsonObject> prepareDesktopJsonBuilder(
            final Localization localization, final ContentCountry contentCountry,
            final String visitorData) throws IOException, ExtractionException {
        return YoutubeParsingHelper.prepareDesktopJsonBuilder(localization, contentCountry,
                visitorData);
    }

    /**
     * POSTs the body to youtubei/v1/&lt;endpoint&gt; and parses the answer. An endpoint ending in
     * "key=" gets the key appended, any other gets a key parameter.
     */
    public static JsonObject getJsonPostResponse(final String endpoint, final byte[] body,
                                                 final Localization localization)
            throws IOException, ExtractionException {
        return post(endpoint, body, localization, new HashMap<>());
    }

    /**
     * As getJsonPostResponse, also sending the stored visitor id as X-Goog-Visitor-Id.
     */
    public static JsonObject getJsonPostResponse2(final String endpoint, final byte[] body,
                                                  final Localization localization)
            throws IOException, ExtractionException {
        final Map<String, List<String>> headers = new HashMap<>();
        final String visitorData = getVisitorData();
        if (visitorData != null) {
            headers.put("X-Goog-Visitor-Id", Collections.singletonList(visitorData));
        }
        return post(endpoint, body, localization, headers);
    }

    private static JsonObject post(final String endpoint, final byte[] body,
                                   final Localization localization,
                                   final Map<String, List<String>> headers)
            throws IOException, ExtractionException {
        headers.put("Content-Type", Collections.singletonList("application/json"));
        headers.put("X-YouTube-Client-Name", Collections.singletonList("1"));
        headers.put("X-YouTube-Client-Version",
                Collections.singletonList(YoutubeParsingHelper.getClientVersion()));
        final String url = YOUTUBEI_V1_URL + endpoint
                + (endpoint.endsWith("key=") ? "" : (endpoint.contains("?") ? "&" : "?") + "key=")
                + KEY + "&prettyPrint=false";
        return JsonUtils.toJsonObject(YoutubeParsingHelper.getValidJsonResponseBody(
                NewPipe.getDownloader().post(url, headers, body, localization)));
    }
}
