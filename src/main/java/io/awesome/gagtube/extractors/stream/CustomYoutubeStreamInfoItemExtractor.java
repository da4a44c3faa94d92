/*
 * Maps a playlist entry's JSON onto stream item fields, reading duration, views, uploader and
 * upload date from the renderer kept in videoInfo and leaving url, name and thumbnails to the
 * parent extractor.
 */
package io.awesome.gagtube.extractors.stream;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;

import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.localization.DateWrapper;
import org.schabi.newpipe.extractor.localization.TimeAgoParser;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.services.youtube.extractors.YoutubeStreamInfoItemExtractor;
import org.schabi.newpipe.extractor.stream.StreamType;
import org.schabi.newpipe.extractor.utils.JsonUtils;
import org.schabi.newpipe.extractor.utils.Utils;

/**
 * Reads one playlistVideoRenderer: videoId, title, lengthSeconds, shortBylineText, thumbnail and
 * videoInfo runs ("1.2K views", " • ", "3 days ago"). The short description is the entry's
 * setVideoId, which removing it from its playlist needs. Url, name and thumbnails are read as for
 * any video renderer.
 */
public class CustomYoutubeStreamInfoItemExtractor extends YoutubeStreamInfoItemExtractor {

    /**
     * The same renderer handed to the parent, kept to read the playlist-specific keys.
     */
    private final JsonObject videoInfo;
    private final TimeAgoParser timeAgoParser;

    public CustomYoutubeStreamInfoItemExtractor(final JsonObject playlistVideoRenderer,
                                                final TimeAgoParser timeAgoParser) {
        super(playlistVideoRenderer, timeAgoParser);
        this.videoInfo = playlistVideoRenderer;
        this.timeAgoParser = timeAgoParser;
    }

    /**
     * Run "index" of videoInfo, or null.
     */
    private String videoInfoRun(final int index) {
        final JsonArray runs = JsonUtils.getArray(videoInfo, "videoInfo.runs");
        // Example: runs "1.2K views", " • ", "3 days ago" give "3 days ago" for index 2; with only
        // two runs, index 2 gives null.
        return runs.size() <= index ? null : runs.getObject(index).getString("text");
    }

    @Override
    public StreamType getStreamType() {
        // Every playlist entry is reported as a plain video.
        return StreamType.VIDEO_STREAM;
    }

    @Override
    public long getDuration() {
        final String seconds = videoInfo.getString("lengthSeconds");
        // "213" gives 213 seconds; a missing or empty value gives -1.
        return Utils.isNullOrEmpty(seconds) ? -1 : Long.parseLong(seconds);
    }

    @Override
    public long getViewCount() throws ParsingException {
        final String views = videoInfoRun(0);
        // The first run, e.g. "1.2K views", becomes 1200; without it the count is -1.
        return Utils.isNullOrEmpty(views) ? -1 : Utils.mixedNumberWordToLong(views);
    }

    @Override
    public String getUploaderName() {
        return YoutubeParsingHelper.getTextFromObject(videoInfo.getObject("shortBylineText"));
    }

    @Override
    public String getUploaderUrl() {
        final JsonArray runs = JsonUtils.getArray(videoInfo, "shortBylineText.runs");
        // The uploader link comes from the first byline run; with no runs the URL is null.
        return runs.isEmpty() ? null : YoutubeParsingHelper.getUrlFromNavigationEndpoint(
                JsonUtils.getObject(runs.getObject(0), "navigationEndpoint"));
    }

    @Override
    public boolean isUploaderVerified() {
        return false;
    }

    @Override
    public String getTextualUploadDate() {
        return videoInfoRun(2);
    }

    @Override
    public DateWrapper getUploadDate() throws ParsingException {
        final String date = getTextualUploadDate();
        // Without a third videoInfo run there is no date to parse, and null is returned.
        return date == null ? null : timeAgoParser.parse(date);
    }

    @Override
    public String getShortDescription() {
        return videoInfo.getString("setVideoId");
    }
}
