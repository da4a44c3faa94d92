/*
 * Maps one reel JSON object onto the getters that an info-item reader expects. Most answers are
 * fixed values or dotted-path lookups into that object. Url and name are required and throw
 * ParsingException when empty, while date and view count fall back to null and -1 when their text
 * is absent.
 */
package io.awesome.gagtube.fragments.reels;

import com.grack.nanojson.JsonObject;

import java.util.List;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.localization.DateWrapper;
import org.schabi.newpipe.extractor.localization.TimeAgoParser;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubeStreamLinkHandlerFactory;
import org.schabi.newpipe.extractor.stream.StreamType;
import org.schabi.newpipe.extractor.utils.JsonUtils;
import org.schabi.newpipe.extractor.utils.Utils;

/**
 * Reads one reelItemRenderer of the home shorts shelf: videoId, headline, thumbnail,
 * viewCountText, an optional publishedTimeText, and the navigationEndpoint whose
 * reelWatchEndpoint holds the params of the shorts player. Fields a reel does not carry return
 * null, false or -1.
 */
public class YoutubeReelInfoItemExtractor {

    private final JsonObject reelInfo;
    private final TimeAgoParser timeAgoParser;

    public YoutubeReelInfoItemExtractor(final JsonObject reelItemRenderer,
                                        final TimeAgoParser timeAgoParser) {
        this.reelInfo = reelItemRenderer;
        this.timeAgoParser = timeAgoParser;
    }

    public boolean isAd() {
        return false;
    }

    public String getUrl() throws ParsingException {
        // A null videoId and "" both throw. Otherwise the id, such as "abc", becomes a watch URL
        // built by the stream link handler factory.
        final String videoId = reelInfo.getString("videoId");
        if (Utils.isNullOrEmpty(videoId)) {
            throw new ParsingException("Could not get url");
        }
        return YoutubeStreamLinkHandlerFactory.getInstance().getUrl(videoId);
    }

    public String getName() throws ParsingException {
        // headline is a text object that getTextFromObject flattens to a plain string; an empty
        // result throws.
        final String name = YoutubeParsingHelper.getTextFromObject(reelInfo.getObject("headline"));
        if (Utils.isNullOrEmpty(name)) {
            throw new ParsingException("Could not get name");
        }
        return name;
    }

    public StreamType getStreamType() {
        return StreamType.VIDEO_STREAM;
    }

    public long getDuration() {
        // -1 marks the duration as unknown.
        return -1;
    }

    public String getClickParams() {
        // clickTrackingParams sits on navigationEndpoint itself, while the other two params sit
        // one level deeper under reelWatchEndpoint.
        return JsonUtils.getString(reelInfo, "navigationEndpoint.clickTrackingParams");
    }

    public String getSequenceParams() {
        return JsonUtils.getString(reelInfo, "navigationEndpoint.reelWatchEndpoint.sequenceParams");
    }

    public String getPlayerParams() {
        return JsonUtils.getString(reelInfo, "navigationEndpoint.reelWatchEndpoint.playerParams");
    }

    public String getUploaderName() {
        return null;
    }

    public String getTextualUploadDate() {
        return YoutubeParsingHelper.getTextFromObject(reelInfo.getObject("publishedTimeText"));
    }

    public DateWrapper getUploadDate() throws ParsingException {
        final String date = getTextualUploadDate();
        // With no publishedTimeText the date is null and the parser is not called. Otherwise the
        // relative text, such as "2 days ago", goes through timeAgoParser.
        return date == null ? null : timeAgoParser.parse(date);
    }

    /**
     * "1.2M views" gives 1200000; -1 without a count.
     */
    public long getViewCount() throws ParsingException {
        final String views = YoutubeParsingHelper.getTextFromObject(reelInfo.getObject("viewCountText"));
        return Utils.isNullOrEmpty(views) ? -1 : Utils.mixedNumberWordToLong(views);
    }

    public List<Image> getThumbnails() throws ParsingException {
        // Reads the thumbnail list from the renderer object itself.
        return YoutubeParsingHelper.getThumbnailsFromInfoItem(reelInfo);
    }

    public String getUploaderUrl() {
        return null;
    }

    public String getUploaderAvatarUrl() {
        return null;
    }

    public boolean isUploaderVerified() {
        return false;
    }

    public String getShortDescription() {
        return null;
    }

    public boolean isShortFormContent() {
        return true;
    }
}
