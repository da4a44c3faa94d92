/*
 * Body for renaming a playlist: the playlistId plus a list of actions. Each Action's type is
 * preset to ACTION_SET_PLAYLIST_NAME, and its playlistName carries the new name.
 */
package io.awesome.gagtube.models.request.playlists;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class RenamePrivatePlaylistRequest {
    @SerializedName("playlistId")
    public String playlistId;
    @SerializedName("actions")
    public List<Action> actions = new ArrayList<>();

    public static class Action {
        @SerializedName("action")
        public String action = "ACTION_SET_PLAYLIST_NAME";
        @SerializedName("playlistName")
        public String playlistName;
    }
}
