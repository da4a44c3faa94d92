/*
 * Holds a Gson-mapped request body: a client context plus a player request carrying one video id,
 * under keys playerRequest, context and videoId.
 */
package io.awesome.gagtube.fragments.home;

import com.google.gson.annotations.SerializedName;

import io.awesome.gagtube.models.Context;

public class HomeAPInfo {

    @SerializedName("playerRequest")
    public PlayerRequest playerRequest;

    @SerializedName("context")
    public Context context;

    public static class PlayerRequest {
        @SerializedName("videoId")
        public String videoId;
    }
}
