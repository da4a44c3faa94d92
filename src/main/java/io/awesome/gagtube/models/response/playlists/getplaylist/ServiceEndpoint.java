/*
 * Wraps the playlistEditEndpoint of an add or remove option. It is null when the JSON has none.
 */
package io.awesome.gagtube.models.response.playlists.getplaylist;

import com.google.gson.annotations.SerializedName;

public class ServiceEndpoint {
    @SerializedName("playlistEditEndpoint")
    private PlaylistEditEndpoint playlistEditEndpoint;

    public PlaylistEditEndpoint getPlaylistEditEndpoint() {
        return playlistEditEndpoint;
    }
}
