/*
 * Turns one home-grid lockupViewModel into a stream item for the extractor's collectors. The
 * constructor keeps the lockup and pulls out its lockupMetadataViewModel once, and the getters
 * read one of these two objects. The uploader, view count and date come from fixed rows and parts
 * of the metadata rows, through metadataPart. The stream type and duration both read the first
 * thumbnail badge, through badgeText.
 */
package io.awesome.gagtube.fragments.home;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;

import java.util.List;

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

/**
 * Reads one video lockupViewModel of the home grid: contentId, the thumbnail view model with its
 * duration badge, and the metadata rows (channel name; views and relative date).
 */
public class YoutubeStreamInfoItemLockupExtractor implements StreamInfoItemExtractor {

    /**
     * The whole lockupViewModel, read for contentId and the thumbnail view model with its
     * overlays.
     */
    private final JsonObject lockup;
    /**
     * Derived once in the constructor; the title, the metadata rows and the avatar are all read
     * from it.
     */
    private final JsonObject metadata;
    private final TimeAgoParser timeAgoParser;

    public YoutubeStreamInfoItemLockupExtractor(final JsonObject lockupViewModel,
                                                final TimeAgoParser timeAgoParser) {
        this.lockup = lockupViewModel;
        this.metadata = JsonUtils.getObject(lockupViewModel, "metadata.lockupMetadataViewModel");
        this.timeAgoParser = timeAgoParser;
    }

    /**
     * The text of part "part" of metadata row "row", or null.
     */
    private String metadataPart(final int row, final int part) {
        // Row 0 holds the channel name and row 1 holds the views and relative date, so callers ask
        // for (0, 0), (1, 0) or (1, 1).
        final JsonArray rows = JsonUtils.getArray(metadata,
                "metadata.contentMetadataViewModel.metadataRows");
        // A row or part index past the end gives null instead of an exception, so short lockups
        // leave those fields empty.
        if (rows.size() <= row) {
            return null;
        }
        final JsonArray parts = JsonUtils.getArray(rows.getObject(row), "metadataParts");
        return parts.size() <= part ? null : JsonUtils.getString(parts.getObject(part), "text.content");
    }

    /**
     * The text of the first thumbnail badge ("4:13" or "LIVE"), or null.
     */
    private String badgeText() {
        // Overlays are checked in order, and the first one that has a non-empty thumbnailBadges
        // list wins; overlays without badges are skipped.
        for (final Object overlay : JsonUtils.getArray(lockup, "contentImage.thumbnailViewModel.overlays")) {
            final JsonArray badges = JsonUtils.getArray((JsonObject) overlay,
                    "thumbnailOverlayBadgeViewModel.thumbnailBadges");
            if (!badges.isEmpty()) {
                return JsonUtils.getString(badges.getObject(0), "thumbnailBadgeViewModel.text");
            }
        }
        return null;
    }

    @Override
    public String getUrl() throws ParsingException {
        // A missing or empty contentId is the only case that makes the URL fail, and the item is
        // then not usable.
        final String videoId = lockup.getString("contentId");
        if (Utils.isNullOrEmpty(videoId)) {
            throw new ParsingException("Could not get url");
        }
        return YoutubeStreamLinkHandlerFactory.getInstance().getUrl(videoId);
    }

    @Override
    public String getName() throws ParsingException {
        final String name = JsonUtils.getString(metadata, "title.content");
        if (Utils.isNullOrEmpty(name)) {
            throw new ParsingException("Could not get name");
        }
        return name;
    }

    @Override
    public List<Image> getThumbnails() {
        return YoutubeParsingHelper.getImagesFromThumbnailsArray(
                JsonUtils.getArray(lockup, "contentImage.thumbnailViewModel.image.sources"));
    }

    @Override
    public StreamType getStreamType() {
        // With no badge, badgeText gives null, and equalsIgnoreCase(null) is false, so such items
        // count as plain videos.
        return "LIVE".equalsIgnoreCase(badgeText()) ? StreamType.LIVE_STREAM : StreamType.VIDEO_STREAM;
    }

    @Override
    public boolean isAd() {
        return false;
    }

    /**
     * Seconds of the badge text ("4:13", "1:02:03"); -1 without one.
     */
    @Override
    public long getDuration() {
        final String text = badgeText();
        // The digit-and-colon check turns away text badges such as "LIVE" before any parsing.
        if (text == null || !text.matches("[\\d:]+")) {
            return -1;
        }
        long seconds = 0;
        for (final String part : text.split(":")) {
            // Each part shifts the total one base-60 place: "4:13" gives 4*60+13 = 253, and
            // "1:02:03" gives (1*60+2)*60+3 = 3723.
            seconds = seconds * 60 + Long.parseLong(part);
        }
        return seconds;
    }

    @Override
    public long getViewCount() throws ParsingException {
        final String views = metadataPart(1, 0);
        // Row 1, part 0 holds the view text, which mixedNumberWordToLong turns into a number; if
        // the part is missing, the result is -1.
        return views == null ? -1 : Utils.mixedNumberWordToLong(views);
    }

    @Override
    public String getUploaderName() {
        return metadataPart(0, 0);
    }

    @Override
    public String getUploaderUrl() {
        final String browseId = JsonUtils.getString(metadata,
                "image.decoratedAvatarViewModel.rendererContext.commandContext.onTap"
                        + ".innertubeCommand.browseEndpoint.browseId");
        // The channel URL is built from the avatar tap's browseId; it is null when the lockup has
        // no such endpoint.
        return browseId == null ? null : "https://www.youtube.com/channel/" + browseId;
    }

    @Override
    public List<Image> getUploaderAvatars() {
        return YoutubeParsingHelper.getImagesFromThumbnailsArray(JsonUtils.getArray(metadata,
                "image.decoratedAvatarViewModel.avatar.avatarViewModel.image.sources"));
    }

    @Override
    public boolean isUploaderVerified() {
        return false;
    }

    @Override
    public String getTextualUploadDate() {
        return metadataPart(1, 1);
    }

    @Override
    public DateWrapper getUploadDate() throws ParsingException {
        final String date = getTextualUploadDate();
        // The relative date text of row 1, part 1 goes through the TimeAgoParser; if that text is
        // missing, the result is null instead of a parse error.
        return date == null ? null : timeAgoParser.parse(date);
    }
}
