/*
 * Body for creating a playlist: a title, the video ids to start it with, and a fixed PRIVATE
 * status. videoIds is an empty list until a caller fills it.
 */
package io.awesome.gagtube.models.request.playlists;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * New playlists are created private.
 */
public class CreateNewPlaylistRequest {
    @SerializedName("title")
    public String title;
    @SerializedName("videoIds")
    public List<String> videoIds = new ArrayList<>();
    @SerializedName("privacyStatus")
    public String privacyStatus = "PRIVATE";
}
