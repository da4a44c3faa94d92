/*
 * Turns one playlistCardRenderer from the library page into a playlist item. Each getter reads its
 * own key from the stored renderer. Only the name and the URL throw when their key is missing or
 * empty. The other getters give null, -1 or whatever the helpers return.
 */
package io.awesome.gagtube.fragments.library.playlists;

import com.grack.nanojson.JsonObject;

import java.util.List;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItemExtractor;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.utils.JsonUtils;
import org.schabi.newpipe.extractor.utils.Utils;

/**
 * Reads one playlistCardRenderer of the library page: playlistId, title,
 * thumbnailRenderer.playlistVideoThumbnailRenderer.thumbnail, videoCountText and ownerText (the
 * owner's name).
 */
public class LibraryPlaylistInfoItemExtractor implements PlaylistInfoItemExtractor {

    /**
     * The card as passed in; every getter reads from it and nothing is cached.
     */
    protected final JsonObject playlistInfo;

    public LibraryPlaylistInfoItemExtractor(final JsonObject playlistCardRenderer) {
        this.playlistInfo = playlistCardRenderer;
    }

    @Override
    public String getName() throws ParsingException {
        // Title runs or simple text are joined by getTextFromObject; an empty result throws,
        // because an item without a name is not listed.
        final String name = YoutubeParsingHelper.getTextFromObject(playlistInfo.getObject("title"));
        if (Utils.isNullOrEmpty(name)) {
            throw new ParsingException("Could not get name");
        }
        return name;
    }

    @Override
    public String getUrl() throws ParsingException {
        final String playlistId = playlistInfo.getString("playlistId");
        if (Utils.isNullOrEmpty(playlistId)) {
            throw new ParsingException("Could not get url");
        }
        // The URL is always the canonical playlist URL built from playlistId, whatever link the
        // card carries.
        return "https://www.youtube.com/playlist?list=" + playlistId;
    }

    @Override
    public List<Image> getThumbnails() throws ParsingException {
        // The thumbnail sits inside the nested playlistVideoThumbnailRenderer rather than on the
        // card itself.
        return YoutubeParsingHelper.getThumbnailsFromInfoItem(JsonUtils.getObject(playlistInfo,
                "thumbnailRenderer.playlistVideoThumbnailRenderer"));
    }

    @Override
    public String getUploaderName() {
        return YoutubeParsingHelper.getTextFromObject(playlistInfo.getObject("ownerText"));
    }

    /**
     * Shown as the card's detail line by LibraryPlaylistItemHolder, so not the owner's channel
     * link; the card carries no such text.
     */
    @Override
    public String getUploaderUrl() {
        return null;
    }

    /**
     * The digits of videoCountText ("12 videos" gives 12); -1 without one.
     */
    @Override
    public long getStreamCount() {
        // String.valueOf turns a missing text into "null", which has no digits, so removing
        // non-digits leaves "" and the result is -1; "1,234 videos" gives 1234.
        final String count = Utils.removeNonDigitCharacters(String.valueOf(
                YoutubeParsingHelper.getTextFromObject(playlistInfo.getObject("videoCountText"))));
        return count.isEmpty() ? -1 : Long.parseLong(count);
    }
}
