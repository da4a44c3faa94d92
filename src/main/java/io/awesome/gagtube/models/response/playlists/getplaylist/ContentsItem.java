/*
 * One entry of the answer's contents. Only an addToPlaylistRenderer is mapped, and entries of
 * other kinds leave it null.
 */
package io.awesome.gagtube.models.response.playlists.getplaylist;

import com.google.gson.annotations.SerializedName;

public class ContentsItem {
    @SerializedName("addToPlaylistRenderer")
    private AddToPlaylistRenderer addToPlaylistRenderer;

    public AddToPlaylistRenderer getAddToPlaylistRenderer() {
        return addToPlaylistRenderer;
    }
}
