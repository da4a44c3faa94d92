/*
 * Entry of the playlists list wrapping one playlistAddToOptionRenderer. It is null when the entry
 * is of another kind.
 */
package io.awesome.gagtube.models.response.playlists.getplaylist;

import com.google.gson.annotations.SerializedName;

public class PlaylistsItem {
    @SerializedName("playlistAddToOptionRenderer")
    private PlaylistAddToOptionRenderer playlistAddToOptionRenderer;

    public PlaylistAddToOptionRenderer getPlaylistAddToOptionRenderer() {
        return playlistAddToOptionRenderer;
    }
}
