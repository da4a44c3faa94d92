// Stands in for the NewPipe Extractor library's StreamInfo (not served by any registry).
package org.schabi.newpipe.extractor.stream;

import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.getImagesFromThumbnailsArray;

import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonWriter;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.Info;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.InfoItemExtractor;
import org.schabi.newpipe.extractor.MediaFormat;
import org.schabi.newpipe.extractor.MultiInfoItemsCollector;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.localization.DateWrapper;
import org.schabi.newpipe.extractor.localization.Localization;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubeStreamLinkHandlerFactory;
import org.schabi.newpipe.extractor.utils.JsonUtils;
import org.schabi.newpipe.extractor.utils.Utils;

/** A video with its streams, read from the InnerTube "player" and "next" answers. */
public class StreamInfo extends Info {
    private StreamType streamType;
    private List<Image> thumbnails;
    private String uploaderName;
    private String uploaderUrl;
    private List<Image> uploaderAvatars = Collections.emptyList();
    private long duration;
    private long viewCount;
    private long likeCount = -1;
    private DateWrapper uploadDate;
    private Description description;
    private final List<VideoStream> videoStreams = new ArrayList<>();
    private final List<VideoStream> videoOnlyStreams = new ArrayList<>();
    private final List<AudioStream> audioStreams = new ArrayList<>();
    private List<InfoItem> relatedItems;

    private StreamInfo(final int serviceId, final String id, final String name) {
        super(serviceId, id, YoutubeStreamLinkHandlerFactory.getInstance().getUrl(id), name);
    }

    public static StreamInfo getInfo(final StreamingService service, final String url)
            throws IOException, ExtractionException {
        final String id = YoutubeStreamLinkHandlerFactory.getInstance().getId(url);
        final Localization localization = NewPipe.getPreferredLocalization();
        final JsonObject player = post("player", id, localization);
        if (!"OK".equals(JsonUtils.getString(player, "playabilityStatus.status"))) {
            throw new ParsingException("Video unavailable: "
                    + JsonUtils.getString(player, "playabilityStatus.reason"));
        }
        final JsonObject next = post("next", id, localization);
        final JsonObject details = JsonUtils.getObject(player, "videoDetails");

        final StreamInfo info = new StreamInfo(service.getServiceId(), id,
                details.getString("title"));
        info.streamType = details.getBoolean("isLive", false)
                ? StreamType.LIVE_STREAM : StreamType.VIDEO_STREAM;
        info.thumbnails = getImagesFromThumbnailsArray(
                JsonUtils.getArray(details, "thumbnail.thumbnails"));
        info.description = new Description(details.getString("shortDescription"),
                Description.PLAIN_TEXT);
        info.uploaderName = details.getString("author");
        info.uploaderUrl = details.has("channelId")
                ? "https://www.youtube.com/channel/" + details.getString("channelId") : null;
        info.duration = toLong(details.getString("lengthSeconds"));
        info.viewCount = toLong(details.getString("viewCount"));
        final JsonObject microformat = JsonUtils.getObject(player,
                "microformat.playerMicroformatRenderer");
        info.uploadDate = toDate(microformat.getString("uploadDate",
                microformat.getString("publishDate")));
        info.readStreams(JsonUtils.getObject(player, "streamingData"));

        for (final Object o : JsonUtils.getArray(next,
                "contents.twoColumnWatchNextResults.results.results.contents")) {
            final JsonObject content = (JsonObject) o;
            if (content.has("videoPrimaryInfoRenderer")) {
                info.readLikeCount(content.getObject("videoPrimaryInfoRenderer"));
            } else if (content.has("videoSecondaryInfoRenderer")) {
                info.uploaderAvatars = getImagesFromThumbnailsArray(JsonUtils.getArray(content,
                        "videoSecondaryInfoRenderer.owner.videoOwnerRenderer.thumbnail.thumbnails"));
            }
        }
        info.relatedItems = YoutubeParsingHelper.getItemsPage(JsonUtils.getArray(next,
                        "contents.twoColumnWatchNextResults.secondaryResults.secondaryResults.results"),
                "next", new MultiInfoItemsCollector(service.getServiceId()),
                InfoItemExtractor.class).getItems();
        return info;
    }

    private static JsonObject post(final String endpoint, final String videoId,
                                   final Localization localization)
            throws IOException, ExtractionException {
        return YoutubeParsingHelper.getJsonPostResponse(endpoint, JsonWriter.string(
                YoutubeParsingHelper.prepareDesktopJsonBuilder(localization,
                                NewPipe.getPreferredContentCountry())
                        .value("videoId", videoId)
                        .value("contentCheckOk", true)
                        .value("racyCheckOk", true)
                        .done()).getBytes(StandardCharsets.UTF_8), localization);
    }

    /** Muxed "formats" and adaptive (video-only or audio-only) formats that carry a plain url. */
    private void readStreams(final JsonObject streamingData) {
        for (final String key : new String[]{"formats", "adaptiveFormats"}) {
            for (final Object o : JsonUtils.getArray(streamingData, key)) {
                final JsonObject format = (JsonObject) o;
                final String url = format.getString("url");
                final String mimeType = format.getString("mimeType", "");
                final MediaFormat mediaFormat = MediaFormat.fromMimeType(mimeType);
                if (url == null || mediaFormat == null) {
                    continue;
                } else if (mimeType.startsWith("audio/")) {
                    audioStreams.add(new AudioStream(url, mediaFormat,
                            format.getInt("averageBitrate", format.getInt("bitrate", 0)) / 1000));
                } else {
                    final boolean videoOnly = key.equals("adaptiveFormats");
                    (videoOnly ? videoOnlyStreams : videoStreams).add(new VideoStream(url,
                            mediaFormat, format.getString("qualityLabel"), videoOnly));
                }
            }
        }
    }

    /** The number in the like button's accessibility text ("... along with 1,234 other people"). */
    private void readLikeCount(final JsonObject primaryInfo) {
        for (final Object o : JsonUtils.getArray(primaryInfo,
                "videoActions.menuRenderer.topLevelButtons")) {
            final String text = JsonUtils.getString((JsonObject) o,
                    "segmentedLikeDislikeButtonViewModel.likeButtonViewModel.likeButtonViewModel"
                            + ".toggleButtonViewModel.toggleButtonViewModel.defaultButtonViewModel"
                            + ".buttonViewModel.accessibilityText");
            final String digits = text == null ? "" : Utils.removeNonDigitCharacters(text);
            if (!digits.isEmpty()) {
                likeCount = Long.parseLong(digits);
            }
        }
    }

    private static long toLong(final String number) {
        return Utils.isNullOrEmpty(number) ? -1 : Long.parseLong(number);
    }

    /** "2024-01-15" or "2024-01-15T08:00:04-08:00". */
    private static DateWrapper toDate(final String date) {
        if (date == null) {
            return null;
        }
        return new DateWrapper(date.length() == 10
                ? LocalDate.parse(date).atStartOfDay().atOffset(ZoneOffset.UTC)
                : OffsetDateTime.parse(date));
    }

    public StreamType getStreamType() {
        return streamType;
    }

    public List<Image> getThumbnails() {
        return thumbnails;
    }

    public String getUploaderName() {
        return uploaderName;
    }

    public String getUploaderUrl() {
        return uploaderUrl;
    }

    public List<Image> getUploaderAvatars() {
        return uploaderAvatars;
    }

    /** In seconds; -1 when unknown. */
    public long getDuration() {
        return duration;
    }

    public long getViewCount() {
        return viewCount;
    }

    /** -1 when unknown. */
    public long getLikeCount() {
        return likeCount;
    }

    public DateWrapper getUploadDate() {
        return uploadDate;
    }

    public Description getDescription() {
        return description;
    }

    /** Streams with video and audio together. */
    public List<VideoStream> getVideoStreams() {
        return videoStreams;
    }

    public List<VideoStream> getVideoOnlyStreams() {
        return videoOnlyStreams;
    }

    public List<AudioStream> getAudioStreams() {
        return audioStreams;
    }

    public List<InfoItem> getRelatedItems() {
        return relatedItems;
    }
}
