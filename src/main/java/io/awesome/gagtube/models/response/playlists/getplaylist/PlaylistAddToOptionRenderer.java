/*
 * Each option gives its playlistId, its title as Text, and whether it holds the asked video. It
 * also carries two ready-made ServiceEndpoint bodies, one that adds the video and one that removes
 * it. Comparing containsSelectedVideos with "ALL" tells the current state.
 */
package io.awesome.gagtube.models.response.playlists.getplaylist;

import com.google.gson.annotations.SerializedName;

import io.awesome.gagtube.models.response.Text;

/**
 * One own playlist; containsSelectedVideos is "ALL" when it holds the asked video, else "NONE".
 */
public class PlaylistAddToOptionRenderer {
    @SerializedName("playlistId")
    private String playlistId;
    @SerializedName("title")
    private Text title;
    @SerializedName("containsSelectedVideos")
    private String containsSelectedVideos;

    /**
     * Each endpoint wraps a PlaylistEditEndpoint holding a playlistId and actions with an added or
     * removed video id. That body can be sent back without building a request here.
     */
    @SerializedName("addToPlaylistServiceEndpoint")
    private ServiceEndpoint addToPlaylistServiceEndpoint;
    @SerializedName("removeFromPlaylistServiceEndpoint")
    private ServiceEndpoint removeFromPlaylistServiceEndpoint;

    public ServiceEndpoint getAddToPlaylistServiceEndpoint() {
        return addToPlaylistServiceEndpoint;
    }

    public ServiceEndpoint getRemoveFromPlaylistServiceEndpoint() {
        return removeFromPlaylistServiceEndpoint;
    }

    public String getPlaylistId() {
        return playlistId;
    }

    public Text getTitle() {
        return title;
    }

    public String getContainsSelectedVideos() {
        return containsSelectedVideos;
    }
}
