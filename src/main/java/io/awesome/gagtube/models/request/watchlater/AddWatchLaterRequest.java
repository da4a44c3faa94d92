/*
 * The playlistId is preset to WL, and callers fill actions with one Action per video. Each Action
 * is preset to ACTION_ADD_VIDEO and carries that video's id in addedVideoId, so adding two videos
 * means adding two Actions.
 */
package io.awesome.gagtube.models.request.watchlater;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Adds videos to the Watch later playlist ("WL").
 */
public class AddWatchLaterRequest {
    @SerializedName("playlistId")
    public String playlistId = "WL";
    @SerializedName("actions")
    public List<Action> actions = new ArrayList<>();

    public static class Action {
        @SerializedName("action")
        public String action = "ACTION_ADD_VIDEO";
        @SerializedName("addedVideoId")
        public String addedVideoId;
    }
}
