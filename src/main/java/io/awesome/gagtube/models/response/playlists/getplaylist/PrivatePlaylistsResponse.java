/*
 * Root of the add-to-playlist answer. The options sit under contents, addToPlaylistRenderer,
 * playlists and playlistAddToOptionRenderer.
 */
package io.awesome.gagtube.models.response.playlists.getplaylist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of playlist/get_add_to_playlist.
 */
public class PrivatePlaylistsResponse {
    @SerializedName("contents")
    private List<ContentsItem> contents;

    public List<ContentsItem> getContents() {
        return contents;
    }
}
