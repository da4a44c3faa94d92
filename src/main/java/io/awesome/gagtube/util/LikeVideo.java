/*
 * Gson request body that pairs a target video id with a default Context, using the JSON keys named
 * in the annotations.
 */
package io.awesome.gagtube.util;

import com.google.gson.annotations.SerializedName;

import io.awesome.gagtube.models.Context;

public class LikeVideo {
    @SerializedName("target")
    public Target target;

    @SerializedName("context")
    public Context context = new Context();

    public static class Target {
        @SerializedName("videoId")
        public String videoId;
    }
}
