package io.awesome.gagtube.util;

import com.google.gson.annotations.SerializedName;

/**
 * Body of a reel item watch for one video. The REST client adds the request context.
 */
public class ReelInfo {
    @SerializedName("disablePlayerResponse")
    public boolean disablePlayerResponse;

    @SerializedName("playerRequest")
    public PlayerRequest playerRequest;

    public static class PlayerRequest {
        @SerializedName("videoId")
        public String videoId;
    }
}
