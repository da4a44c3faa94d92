/*
 * Wraps one reel item's JSON object as the stream item that NewPipe's collector reads. The URL
 * comes from videoId, the name from headline and the thumbnails from the shared helper. The view
 * count tries several JSON shapes in turn and returns -1 when none of them parse. Short-form
 * detection checks the navigation endpoint first and then the thumbnail overlays. Uploader, date,
 * description and duration return fixed empty values.
 */
package io.awesome.gagtube.fragments.channel.shorts;

import com.grack.nanojson.JsonObject;

import java.util.Collections;
import java.util.List;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.localization.DateWrapper;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubeStreamLinkHandlerFactory;
import org.schabi.newpipe.extractor.stream.StreamInfoItemExtractor;
import org.schabi.newpipe.extractor.stream.StreamType;
import org.schabi.newpipe.extractor.utils.Parser;
import org.schabi.newpipe.extractor.utils.Utils;

public class YouTubeShortInfoItemExtractor implements StreamInfoItemExtractor {

    private final JsonObject videoInfo;

    public YouTubeShortInfoItemExtractor(final JsonObject videoInfoItem) {
        this.videoInfo = videoInfoItem;
    }

    @Override
    public StreamType getStreamType() {
        // Because the type is NONE, the livestream check in getViewCount always passes.
        return StreamType.NONE;
    }

    @Override
    public String getUrl() throws ParsingException {
        try {
            // A missing videoId or any failure building the URL is rethrown as a ParsingException.
            final String videoId = videoInfo.getString("videoId");
            return YoutubeStreamLinkHandlerFactory.getInstance().getUrl(videoId);
        } catch (final Exception e) {
            throw new ParsingException("Could not get url", e);
        }
    }

    @Override
    public String getName() throws ParsingException {
        final String name = YoutubeParsingHelper.getTextFromObject(videoInfo.getObject("headline"));
        // A missing or empty headline is an error rather than an unnamed item.
        if (Utils.isNullOrEmpty(name)) {
            throw new ParsingException("Could not get name");
        }
        return name;
    }

    @Override
    public List<Image> getUploaderAvatars() {
        return Collections.emptyList();
    }

    @Override
    public List<Image> getThumbnails() throws ParsingException {
        return YoutubeParsingHelper.getThumbnailsFromInfoItem(videoInfo);
    }

    @Override
    public long getViewCount() throws ParsingException {
        final String viewCountText = YoutubeParsingHelper.getTextFromObject(videoInfo.getObject("viewCountText"));

        // Ensure viewCountText isn't null or empty before further processing
        if (!Utils.isNullOrEmpty(viewCountText)) {
            // Checked in order: text containing no views gives 0, text containing recommended
            // gives -1, and anything else keeps only its digits, so 1,234 views becomes 1234. Text
            // with no digits fails to parse and falls through to the next source.
            try {
                if (viewCountText.toLowerCase().contains("no views")) {
                    return 0;
                } else if (viewCountText.toLowerCase().contains("recommended")) {
                    return -1;
                } else {
                    return Long.parseLong(Utils.removeNonDigitCharacters(viewCountText));
                }
            } catch (final Exception ignored) {
            }
        }

        // If view count is missing, get it from accessibility data for videos, except livestreams
        if (getStreamType() != StreamType.LIVE_STREAM) {
            // Takes the digits and commas just before a trailing views in the accessibility label,
            // so a label ending in 5,300 views gives 5300; if nothing matches, it falls through.
            try {
                final String conciseViewCount = Parser.matchGroup1("([\\d,]+) views$",
                        videoInfo.getObject("title")
                                .getObject("accessibility")
                                .getObject("accessibilityData")
                                .getString("label", ""));

                return Long.parseLong(Utils.removeNonDigitCharacters(conciseViewCount));
            } catch (final Exception ignored) {
            }
        }

        try {
            // videoInfo is tried before shortViewCountText, and only the first run's text is
            // parsed, as a number that may carry a word suffix.
            if (videoInfo.has("videoInfo")) {
                return Utils.mixedNumberWordToLong(videoInfo.getObject("videoInfo")
                        .getArray("runs")
                        .getObject(0)
                        .getString("text"));
            } else if (videoInfo.has("shortViewCountText")) {
                return Utils.mixedNumberWordToLong(videoInfo.getObject("shortViewCountText")
                        .getArray("runs")
                        .getObject(0)
                        .getString("text"));
            }
        } catch (final Exception ignored) {
        }

        // -1 means the count is unknown.
        return -1;
    }

    @Override
    public boolean isShortFormContent() throws ParsingException {
        try {
            final String webPageType = videoInfo.getObject("navigationEndpoint")
                    .getObject("commandMetadata")
                    .getObject("webCommandMetadata")
                    .getString("webPageType");
            // Three tests in order: a shorts web page type, a reelWatchEndpoint, then the first
            // time-status overlay whose style is SHORTS or whose icon type contains shorts. No
            // such overlay gives false.
            if (!Utils.isNullOrEmpty(webPageType) && webPageType.equals("WEB_PAGE_TYPE_SHORTS")) {
                return true;
            }

            if (videoInfo.getObject("navigationEndpoint").has("reelWatchEndpoint")) {
                return true;
            }

            final JsonObject thumbnailOverlayTimeStatusRendererObj = videoInfo.getArray("thumbnailOverlays")
                    .stream()
                    .filter(JsonObject.class::isInstance)
                    .map(JsonObject.class::cast)
                    .filter(o -> o.has("thumbnailOverlayTimeStatusRenderer"))
                    .map(o -> o.getObject("thumbnailOverlayTimeStatusRenderer"))
                    .findFirst()
                    .orElse(null);

            if (Utils.isNullOrEmpty(thumbnailOverlayTimeStatusRendererObj)) {
                return false;
            }
            return thumbnailOverlayTimeStatusRendererObj.getString("style", "").equalsIgnoreCase("SHORTS")
                    || thumbnailOverlayTimeStatusRendererObj.getObject("icon")
                    .getString("iconType", "").toLowerCase().contains("shorts");
        } catch (final Exception e) {
            // Any failure while reading these fields is rethrown as a ParsingException.
            throw new ParsingException("Could not determine if this is short-form content", e);
        }
    }

    @Override
    public boolean isAd() {
        return false;
    }

    @Override
    public long getDuration() {
        // -1 means the duration is unknown.
        return -1;
    }

    @Override
    public String getUploaderName() {
        return null;
    }

    @Override
    public String getUploaderUrl() {
        return null;
    }

    @Override
    public String getTextualUploadDate() {
        return null;
    }

    @Override
    public DateWrapper getUploadDate() {
        return null;
    }

    @Override
    public String getShortDescription() {
        return null;
    }

    @Override
    public boolean isUploaderVerified() {
        return false;
    }
}
