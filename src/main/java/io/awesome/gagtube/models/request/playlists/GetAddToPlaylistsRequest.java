/*
 * Body asking which own playlists hold the given videos. videoIds starts as an empty list for
 * callers to add to.
 */
package io.awesome.gagtube.models.request.playlists;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetAddToPlaylistsRequest {
    @SerializedName("videoIds")
    public List<String> videoIds = new ArrayList<>();
}
