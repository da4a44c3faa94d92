package io.awesome.gagtube.newmodel;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of an InnerTube "context" object, made of this package's parts; a part missing from
 * the JSON stays null.
 */
public class Context {
    @SerializedName("client")
    private Client client;
    @SerializedName("user")
    private User user;
    @SerializedName("request")
    private Request request;
    @SerializedName("clickTracking")
    private ClickTracking clickTracking;
}
