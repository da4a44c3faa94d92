package io.awesome.gagtube.fragments.channel.playlists;

import com.grack.nanojson.JsonObject;

import java.util.List;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItemExtractor;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;
import org.schabi.newpipe.extractor.utils.Utils;

/**
 * Reads one gridPlaylistRenderer of a channel's playlists tab: playlistId, title, thumbnail and
 * videoCountText. The uploader is the channel, whose name the caller passes.
 */
public class ChannelPlaylistInfoItemExtractor implements PlaylistInfoItemExtractor {

    private final JsonObject playlistInfo;
    private final String uploaderName;

    public ChannelPlaylistInfoItemExtractor(final JsonObject gridPlaylistRenderer,
                                            final String uploaderName) {
        this.playlistInfo = gridPlaylistRenderer;
        this.uploaderName = uploaderName;
    }

    @Override
    public String getName() throws ParsingException {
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
        return "https://www.youtube.com/playlist?list=" + playlistId;
    }

    @Override
    public List<Image> getThumbnails() throws ParsingException {
        return YoutubeParsingHelper.getThumbnailsFromInfoItem(playlistInfo);
    }

    @Override
    public String getUploaderName() {
        return uploaderName;
    }

    @Override
    public String getUploaderUrl() {
        return null;
    }

    /**
     * The digits of videoCountText ("12 videos" gives 12); -1 without one.
     */
    @Override
    public long getStreamCount() {
        final String count = Utils.removeNonDigitCharacters(String.valueOf(
                YoutubeParsingHelper.getTextFromObject(playlistInfo.getObject("videoCountText"))));
        return count.isEmpty() ? -1 : Long.parseLong(count);
    }
}
