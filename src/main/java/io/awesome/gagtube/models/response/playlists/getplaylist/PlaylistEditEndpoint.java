package io.awesome.gagtube.models.response.playlists.getplaylist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The browse/edit_playlist body a playlist row carries; sent back as it came.
 */
public class PlaylistEditEndpoint {
    @SerializedName("playlistId")
    private String playlistId;
    @SerializedName("actions")
    private List<Action> actions;

    public static class Action {
        @SerializedName("action")
        private String action;
        @SerializedName("addedVideoId")
        private String addedVideoId;
        @SerializedName("removedVideoId")
        private String removedVideoId;
    }
}
