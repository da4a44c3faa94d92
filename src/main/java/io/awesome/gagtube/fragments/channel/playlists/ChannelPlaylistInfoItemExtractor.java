package io.awesome.gagtube.fragments.channel.playlists;

import com.grack.nanojson.JsonObject;

import io.awesome.gagtube.fragments.library.playlists.LibraryPlaylistInfoItemExtractor;

import java.util.List;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper;

/**
 * Reads one gridPlaylistRenderer of a channel's playlists tab: playlistId, title, thumbnail and
 * videoCountText. The uploader is the channel, whose name the caller passes.
 */
public class ChannelPlaylistInfoItemExtractor extends LibraryPlaylistInfoItemExtractor {

    private final String uploaderName;

    public ChannelPlaylistInfoItemExtractor(final JsonObject gridPlaylistRenderer,
                                            final String uploaderName) {
        super(gridPlaylistRenderer);
        this.uploaderName = uploaderName;
    }

    @Override
    public List<Image> getThumbnails() throws ParsingException {
        return YoutubeParsingHelper.getThumbnailsFromInfoItem(playlistInfo);
    }

    @Override
    public String getUploaderName() {
        return uploaderName;
    }
}
