/*
 * Root of the create answer. The message shown sits under actions, openPopupAction, popup,
 * notificationActionRenderer and responseText runs.
 */
package io.awesome.gagtube.models.response.playlists.createplaylist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of playlist/create.
 */
public class CreatePlaylistResponse {
    @SerializedName("actions")
    private List<ActionsItem> actions;

    public List<ActionsItem> getActions() {
        return actions;
    }
}
