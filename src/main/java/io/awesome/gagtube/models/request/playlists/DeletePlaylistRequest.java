/*
 * Request body naming by playlistId the playlist that a delete call removes.
 */
package io.awesome.gagtube.models.request.playlists;

import com.google.gson.annotations.SerializedName;

public class DeletePlaylistRequest {
    @SerializedName("playlistId")
    public String playlistId;
}
