// Stands in for the NewPipe Extractor library's YoutubePlaylistInfoItemExtractor (not served by any registry).
package org.schabi.newpipe.extractor.services.youtube.extractors;

import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.getTextFromObject;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonObject;

import java.util.List;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItemExtractor;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.utils.JsonUtils;
import org.schabi.newpipe.extractor.utils.Utils;

/** Reads a playlistRenderer or gridPlaylistRenderer. */
public class YoutubePlaylistInfoItemExtractor implements PlaylistInfoItemExtractor {
    private final JsonObject playlistInfo;

    public YoutubePlaylistInfoItemExtractor(final JsonObject playlistInfo) {
        this.playlistInfo = playlistInfo == null ? new JsonObject() : playlistInfo;
    }

    @Override
    public String getUrl() throws ParsingException {
        final String playlistId = playlistInfo.getString("playlistId");
        if (Utils.isNullOrEmpty(playlistId)) {
            throw new ParsingException("Could not get playlist id");
        }
        return "https://www.youtube.com/playlist?list=" + playlistId;
    }

    @Override
    public String getName() throws ParsingException {
        final String name = getTextFromObject(playlistInfo.getObject("title"));
        if (Utils.isNullOrEmpty(name)) {
            throw new ParsingException("Could not get playlist name");
        }
        return name;
    }

    /** gridPlaylistRenderer.thumbnail.thumbnails or playlistRenderer.thumbnails[0].thumbnails. */
    @Override
    public List<Image> getThumbnails() throws ParsingException {
        final JsonArray sets = JsonUtils.getArray(playlistInfo, "thumbnails");
        return sets.isEmpty() ? YoutubeParsingHelper.getThumbnailsFromInfoItem(playlistInfo)
                : YoutubeParsingHelper.getImagesFromThumbnailsArray(
                        JsonUtils.getArray(sets.getObject(0), "thumbnails"));
    }

    @Override
    public String getUploaderName() {
        return getTextFromObject(byline());
    }

    @Override
    public String getUploaderUrl() {
        return YoutubeParsingHelper.getUrlFromNavigationEndpoint(JsonUtils.getObject(
                byline().getArray("runs", new JsonArray()).getObject(0, new JsonObject()),
                "navigationEndpoint"));
    }

    /** videoCount ("12") or the number in videoCountText / videoCountShortText. */
    @Override
    public long getStreamCount() throws ParsingException {
        String text = playlistInfo.isString("videoCount") ? playlistInfo.getString("videoCount")
                : getTextFromObject(playlistInfo.getObject("videoCountText"));
        if (text == null) {
            text = getTextFromObject(playlistInfo.getObject("videoCountShortText"));
        }
        return text == null ? -1 : Utils.mixedNumberWordToLong(text);
    }

    private JsonObject byline() {
        final JsonObject shortByline = JsonUtils.getObject(playlistInfo, "shortBylineText");
        return shortByline.isEmpty() ? JsonUtils.getObject(playlistInfo, "longBylineText")
                : shortByline;
    }
}
