// Stands in for the NewPipe Extractor library's YoutubeParsingHelper (not served by any registry).
package org.schabi.newpipe.extractor.services.youtube;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonBuilder;
import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonWriter;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.InfoItemExtractor;
import org.schabi.newpipe.extractor.InfoItemsCollector;
import org.schabi.newpipe.extractor.ListExtractor.InfoItemsPage;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.downloader.Response;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.localization.ContentCountry;
import org.schabi.newpipe.extractor.localization.Localization;
import org.schabi.newpipe.extractor.localization.TimeAgoParser;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeChannelInfoItemExtractor;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubePlaylistInfoItemExtractor;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeStreamInfoItemExtractor;
import org.schabi.newpipe.extractor.utils.JsonUtils;

/** InnerTube requests (WEB client) and the readers shared by the YouTube extractors. */
public final class YoutubeParsingHelper {
    public static final String YOUTUBEI_V1_URL = "https://www.youtube.com/youtubei/v1/";
    private static final String CLIENT_VERSION = "2.20240726.00.00";

    private YoutubeParsingHelper() {
    }

    /** The WEB client version this library speaks. */
    public static String getClientVersion() throws IOException, ExtractionException {
        // In this stub the client version is a fixed string; the library's getClientVersion can
        // instead look up the current WEB client version from YouTube and cache it, falling back
        // to a built-in value only when that fails.
        return CLIENT_VERSION;
    }

    /** A request body with its "context" filled and closed; add the endpoint's fields, then done(). */
    public static JsonBuilder<JsonObject> prepareDesktopJsonBuilder(
            final Localization localization, final ContentCountry contentCountry)
            throws IOException, ExtractionException {
        return prepareDesktopJsonBuilder(localization, contentCountry, null);
    }

    /** As above; a non-null visitorData goes into the client. */
    public static JsonBuilder<JsonObject> prepareDesktopJsonBuilder(
            final Localization localization, final ContentCountry contentCountry,
            final String visitorData) throws IOException, ExtractionException {
        // The library's builder also puts "utcOffsetMinutes": 0 into the client object; this stub
        // leaves that field out, so requests built here carry no UTC offset.
        final JsonBuilder<JsonObject> builder = JsonObject.builder()
                .object("context")
                .object("client")
                .value("hl", localization.getLocalizationCode())
                .value("gl", contentCountry.getCountryCode())
                .value("clientName", "WEB")
                .value("clientVersion", getClientVersion())
                .value("originalUrl", "https://www.youtube.com")
                .value("platform", "DESKTOP");
        if (visitorData != null) {
            builder.value("visitorData", visitorData);
        }
        return builder.end()
                .object("request")
                .array("internalExperimentFlags")
                .end()
                .value("useSsl", true)
                .end()
                .object("user")
                .value("lockedSafetyMode", false)
                .end()
                .end();
    }

    /** POSTs body to youtubei/v1/endpoint through NewPipe's downloader and parses the answer. */
    public static JsonObject getJsonPostResponse(final String endpoint, final byte[] body,
                                                 final Localization localization)
            throws IOException, ExtractionException {
        final Map<String, List<String>> headers = new HashMap<>();
        headers.put("Content-Type", Collections.singletonList("application/json"));
        headers.put("X-YouTube-Client-Name", Collections.singletonList("1"));
        headers.put("X-YouTube-Client-Version", Collections.singletonList(getClientVersion()));
        return JsonUtils.toJsonObject(getValidJsonResponseBody(NewPipe.getDownloader().post(
                YOUTUBEI_V1_URL + endpoint + "?prettyPrint=false", headers, body, localization)));
    }

    public static String getValidJsonResponseBody(final Response response)
            throws ParsingException {
        if (response.responseCode() >= 400 || response.responseBody() == null) {
            throw new ParsingException("Request failed with HTTP " + response.responseCode());
        }
        return response.responseBody();
    }

    /** {"simpleText": t} gives t, {"runs": [{"text": a}, {"text": b}]} gives a + b, else null. */
    public static String getTextFromObject(final JsonObject textObject) {
        if (textObject == null) {
            return null;
        } else if (textObject.isString("simpleText")) {
            return textObject.getString("simpleText");
        }
        final JsonArray runs = textObject.getArray("runs");
        if (runs == null || runs.isEmpty()) {
            return null;
        }
        final StringBuilder text = new StringBuilder();
        for (final Object run : runs) {
            text.append(((JsonObject) run).getString("text", ""));
        }
        return text.toString();
    }

    /** The text at key, whether a plain string or a text object. */
    public static String getTextAtKey(final JsonObject object, final String key)
            throws ParsingException {
        if (object == null) {
            return null;
        }
        return object.isString(key) ? object.getString(key)
                : getTextFromObject(object.getObject(key));
    }

    /** The images of item.thumbnail.thumbnails. */
    public static List<Image> getThumbnailsFromInfoItem(final JsonObject item)
            throws ParsingException {
        return getImagesFromThumbnailsArray(
                JsonUtils.getArray(item == null ? new JsonObject() : item, "thumbnail.thumbnails"));
    }

    /** [{"url", "width", "height"}...] as images; "//host/..." URLs get https. */
    public static List<Image> getImagesFromThumbnailsArray(final JsonArray thumbnails) {
        final List<Image> images = new ArrayList<>();
        for (final Object o : thumbnails) {
            final JsonObject thumbnail = (JsonObject) o;
            String url = thumbnail.getString("url");
            if (url == null) {
                continue;
            } else if (url.startsWith("//")) {
                url = "https:" + url;
            }
            final int height = thumbnail.getInt("height", Image.HEIGHT_UNKNOWN);
            images.add(new Image(url, height, thumbnail.getInt("width", Image.WIDTH_UNKNOWN),
                    Image.ResolutionLevel.fromHeight(height)));
        }
        return images;
    }

    /** The URL a browseEndpoint (channel "UC..." or playlist "VL...") or watchEndpoint leads to. */
    public static String getUrlFromNavigationEndpoint(final JsonObject navigationEndpoint) {
        // This stub reads only browseEndpoint.browseId and watchEndpoint.videoId, and treats every
        // browseId without the "VL" prefix as a channel; the library's version also follows other
        // endpoint kinds, such as urlEndpoint links.
        final String browseId = JsonUtils.getString(navigationEndpoint, "browseEndpoint.browseId");
        final String videoId = JsonUtils.getString(navigationEndpoint, "watchEndpoint.videoId");
        if (browseId != null && browseId.startsWith("VL")) {
            return "https://www.youtube.com/playlist?list=" + browseId.substring(2);
        } else if (browseId != null) {
            return "https://www.youtube.com/channel/" + browseId;
        }
        return videoId == null ? null : "https://www.youtube.com/watch?v=" + videoId;
    }

    /**
     * Walks a renderer tree and hands each video, channel and playlist renderer to the sink, in
     * order. Returns the token of the last continuationItemRenderer seen, or null.
     */
    private static String collectItemsFrom(final Object node, final TimeAgoParser timeAgoParser,
                                          final Consumer<InfoItemExtractor> sink) {
        String token = null;
        if (node instanceof JsonArray) {
            for (final Object child : (JsonArray) node) {
                final String childToken = collectItemsFrom(child, timeAgoParser, sink);
                token = childToken == null ? token : childToken;
            }
            return token;
        } else if (!(node instanceof JsonObject)) {
            return null;
        }
        for (final Map.Entry<String, Object> entry : ((JsonObject) node).entrySet()) {
            if (!(entry.getValue() instanceof JsonObject)
                    && !(entry.getValue() instanceof JsonArray)) {
                continue;
            }
            final Object value = entry.getValue();
            switch (entry.getKey()) {
                case "videoRenderer":
                case "gridVideoRenderer":
                case "compactVideoRenderer":
                case "playlistVideoRenderer":
                    sink.accept(new YoutubeStreamInfoItemExtractor((JsonObject) value,
                            timeAgoParser));
                    break;
                case "channelRenderer":
                case "gridChannelRenderer":
                    sink.accept(new YoutubeChannelInfoItemExtractor((JsonObject) value));
                    break;
                case "playlistRenderer":
                case "gridPlaylistRenderer":
                    sink.accept(new YoutubePlaylistInfoItemExtractor((JsonObject) value));
                    break;
                case "continuationItemRenderer":
                    token = JsonUtils.getString((JsonObject) value,
                            "continuationEndpoint.continuationCommand.token");
                    break;
                default:
                    final String childToken = collectItemsFrom(value, timeAgoParser, sink);
                    token = childToken == null ? token : childToken;
            }
        }
        return token;
    }

    /**
     * The items of type accepted under node, and the Page that POSTs their continuation token to
     * endpoint (null without a token).
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T extends InfoItem> InfoItemsPage<T> getItemsPage(
            final Object node, final String endpoint, final InfoItemsCollector<T, ?> collector,
            final Class<? extends InfoItemExtractor> accepted)
            throws IOException, ExtractionException {
        final String token = collectItemsFrom(node, new TimeAgoParser(), extractor -> {
            if (accepted.isInstance(extractor)) {
                ((InfoItemsCollector) collector).commit(extractor);
            }
        });
        if (token == null) {
            return new InfoItemsPage<>(collector, null);
        }
        final byte[] body = JsonWriter.string(prepareDesktopJsonBuilder(
                NewPipe.getPreferredLocalization(), NewPipe.getPreferredContentCountry())
                .value("continuation", token)
                .done()).getBytes(StandardCharsets.UTF_8);
        return new InfoItemsPage<>(collector,
                new Page(YOUTUBEI_V1_URL + endpoint + "?prettyPrint=false", body));
    }
}
