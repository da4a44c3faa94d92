// Stands in for the NewPipe Extractor library's YoutubeStreamInfoItemExtractor (not served by any registry).
package org.schabi.newpipe.extractor.services.youtube.extractors;

import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.getTextFromObject;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;

import java.util.List;
import java.util.Locale;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.localization.DateWrapper;
import org.schabi.newpipe.extractor.localization.TimeAgoParser;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubeStreamLinkHandlerFactory;
import org.schabi.newpipe.extractor.stream.StreamInfoItemExtractor;
import org.schabi.newpipe.extractor.stream.StreamType;
import org.schabi.newpipe.extractor.utils.JsonUtils;
import org.schabi.newpipe.extractor.utils.Utils;

/** Reads a videoRenderer, gridVideoRenderer, compactVideoRenderer or playlistVideoRenderer. */
public class YoutubeStreamInfoItemExtractor implements StreamInfoItemExtractor {
    private final JsonObject videoInfo;
    private final TimeAgoParser timeAgoParser;

    public YoutubeStreamInfoItemExtractor(final JsonObject videoInfo,
                                          final TimeAgoParser timeAgoParser) {
        this.videoInfo = videoInfo == null ? new JsonObject() : videoInfo;
        this.timeAgoParser = timeAgoParser;
    }

    @Override
    public String getUrl() throws ParsingException {
        final String videoId = videoInfo.getString("videoId");
        if (Utils.isNullOrEmpty(videoId)) {
            throw new ParsingException("Could not get video id");
        }
        return YoutubeStreamLinkHandlerFactory.getInstance().getUrl(videoId);
    }

    @Override
    public String getName() throws ParsingException {
        final String name = getTextFromObject(videoInfo.getObject("title"));
        if (Utils.isNullOrEmpty(name)) {
            throw new ParsingException("Could not get video title");
        }
        return name;
    }

    @Override
    public List<Image> getThumbnails() throws ParsingException {
        return YoutubeParsingHelper.getThumbnailsFromInfoItem(videoInfo);
    }

    @Override
    public StreamType getStreamType() {
        return isLive() ? StreamType.LIVE_STREAM : StreamType.VIDEO_STREAM;
    }

    /** These renderers are never ads; YouTube sends ads in their own renderers. */
    @Override
    public boolean isAd() {
        return false;
    }

    @Override
    public long getDuration() throws ParsingException {
        if (isLive()) {
            return -1;
        } else if (videoInfo.isString("lengthSeconds")) {
            return Long.parseLong(videoInfo.getString("lengthSeconds"));
        }
        String text = getTextFromObject(videoInfo.getObject("lengthText"));
        if (text == null) {
            text = getTextFromObject(overlay().getObject("text"));
        }
        if (text == null) {
            return -1;
        }
        long seconds = 0;
        for (final String part : text.trim().split("[:.]")) {
            seconds = seconds * 60 + Long.parseLong(Utils.removeNonDigitCharacters(part));
        }
        return seconds;
    }

    @Override
    public long getViewCount() throws ParsingException {
        String text = getTextFromObject(videoInfo.getObject("viewCountText"));
        if (text == null) {
            text = getTextFromObject(videoInfo.getObject("shortViewCountText"));
        }
        if (text == null) {
            text = first("videoInfo.runs").getString("text");
        }
        if (text == null) {
            return -1;
        }
        return text.toLowerCase(Locale.ROOT).contains("no views") ? 0
                : Utils.mixedNumberWordToLong(text);
    }

    @Override
    public String getUploaderName() {
        return JsonUtils.getString(bylineRun(), "text");
    }

    @Override
    public String getUploaderUrl() {
        return YoutubeParsingHelper.getUrlFromNavigationEndpoint(
                JsonUtils.getObject(bylineRun(), "navigationEndpoint"));
    }

    @Override
    public List<Image> getUploaderAvatars() {
        final String path = videoInfo.has("channelThumbnail") ? "channelThumbnail.thumbnails"
                : "channelThumbnailSupportedRenderers.channelThumbnailWithLinkRenderer"
                + ".thumbnail.thumbnails";
        return YoutubeParsingHelper.getImagesFromThumbnailsArray(
                JsonUtils.getArray(videoInfo, path));
    }

    @Override
    public boolean isUploaderVerified() {
        for (final Object badge : JsonUtils.getArray(videoInfo, "ownerBadges")) {
            final String style = JsonUtils.getString((JsonObject) badge,
                    "metadataBadgeRenderer.style");
            if (style != null && style.startsWith("BADGE_STYLE_TYPE_VERIFIED")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getTextualUploadDate() {
        return getTextFromObject(videoInfo.getObject("publishedTimeText"));
    }

    @Override
    public DateWrapper getUploadDate() throws ParsingException {
        final String textualDate = getTextualUploadDate();
        return textualDate == null || timeAgoParser == null ? null
                : timeAgoParser.parse(textualDate);
    }

    @Override
    public String getShortDescription() {
        final String snippet = getTextFromObject(videoInfo.getObject("descriptionSnippet"));
        return snippet != null ? snippet : getTextFromObject(
                first("detailedMetadataSnippets").getObject("snippetText"));
    }

    @Override
    public boolean isShortFormContent() {
        final JsonObject endpoint = JsonUtils.getObject(videoInfo, "navigationEndpoint");
        return endpoint.has("reelWatchEndpoint") || "WEB_PAGE_TYPE_SHORTS".equals(
                JsonUtils.getString(endpoint, "commandMetadata.webCommandMetadata.webPageType"));
    }

    private boolean isLive() {
        for (final Object badge : JsonUtils.getArray(videoInfo, "badges")) {
            if ("BADGE_STYLE_TYPE_LIVE_NOW".equals(JsonUtils.getString((JsonObject) badge,
                    "metadataBadgeRenderer.style"))) {
                return true;
            }
        }
        return "LIVE".equals(overlay().getString("style"));
    }

    /** The thumbnailOverlayTimeStatusRenderer (duration or LIVE label), or an empty object. */
    private JsonObject overlay() {
        for (final Object o : JsonUtils.getArray(videoInfo, "thumbnailOverlays")) {
            final JsonObject overlay = (JsonObject) o;
            if (overlay.has("thumbnailOverlayTimeStatusRenderer")) {
                return overlay.getObject("thumbnailOverlayTimeStatusRenderer");
            }
        }
        return new JsonObject();
    }

    /** The first run of ownerText, shortBylineText or longBylineText. */
    private JsonObject bylineRun() {
        for (final String key : new String[]{"ownerText", "shortBylineText", "longBylineText"}) {
            final JsonObject run = first(key + ".runs");
            if (!run.isEmpty()) {
                return run;
            }
        }
        return new JsonObject();
    }

    /** The first element of the array at path, or an empty object. */
    private JsonObject first(final String path) {
        final JsonArray array = JsonUtils.getArray(videoInfo, path);
        return !array.isEmpty() && array.get(0) instanceof JsonObject ? array.getObject(0)
                : new JsonObject();
    }
}
