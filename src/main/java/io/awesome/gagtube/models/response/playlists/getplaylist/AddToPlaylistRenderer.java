/*
 * Holds the list of own playlists offered for the asked videos, one PlaylistsItem each.
 */
package io.awesome.gagtube.models.response.playlists.getplaylist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AddToPlaylistRenderer {
    @SerializedName("playlists")
    private List<PlaylistsItem> playlists;

    public List<PlaylistsItem> getPlaylists() {
        return playlists;
    }
}
