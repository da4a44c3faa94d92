/*
 * Request body carrying the channelIds list for a subscribe call.
 */
package io.awesome.gagtube.models.request.channel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubscribeRequest {
    @SerializedName("channelIds")
    public List<String> channelIds;
}
