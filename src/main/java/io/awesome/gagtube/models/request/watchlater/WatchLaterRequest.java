package io.awesome.gagtube.models.request.watchlater;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Removes entries, named by their setVideoId, from the Watch later playlist ("WL").
 */
public class WatchLaterRequest {
    @SerializedName("playlistId")
    public String playlistId = "WL";
    @SerializedName("actions")
    public List<Action> actions = new ArrayList<>();

    public static class Action {
        @SerializedName("action")
        public String action = "ACTION_REMOVE_VIDEO";
        @SerializedName("setVideoId")
        public String setVideoId;
    }
}
