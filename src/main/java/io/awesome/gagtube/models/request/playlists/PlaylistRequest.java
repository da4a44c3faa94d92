package io.awesome.gagtube.models.request.playlists;

import com.google.gson.annotations.SerializedName;

/**
 * Saves a playlist to the library (like) or removes it (remove like).
 */
public class PlaylistRequest {
    @SerializedName("target")
    public Target target;

    public static class Target {
        @SerializedName("playlistId")
        public String playlistId;
    }
}
