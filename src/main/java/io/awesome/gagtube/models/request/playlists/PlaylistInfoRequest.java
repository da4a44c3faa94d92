/*
 * Browse request body that names a playlist by its browseId.
 */
package io.awesome.gagtube.models.request.playlists;

import com.google.gson.annotations.SerializedName;

public class PlaylistInfoRequest {
    @SerializedName("browseId")
    public String browseId;
}
