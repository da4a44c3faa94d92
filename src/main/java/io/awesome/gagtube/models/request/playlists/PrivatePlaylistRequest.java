/*
 * Pairs a playlistId with a list of actions. Each Action is preset to ACTION_REMOVE_VIDEO, so a
 * caller only sets setVideoId and adds the Action to actions. A request whose actions stay empty
 * names no entry at all.
 */
package io.awesome.gagtube.models.request.playlists;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Removes entries, named by their setVideoId, from an own playlist.
 */
public class PrivatePlaylistRequest {
    @SerializedName("playlistId")
    public String playlistId;
    @SerializedName("actions")
    public List<Action> actions = new ArrayList<>();

    public static class Action {
        @SerializedName("action")
        public String action = "ACTION_REMOVE_VIDEO";
        @SerializedName("setVideoId")
        public String setVideoId;
    }
}
