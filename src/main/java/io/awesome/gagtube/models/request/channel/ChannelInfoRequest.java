/*
 * Request body for a browse call that names its target by browseId.
 */
package io.awesome.gagtube.models.request.channel;

import com.google.gson.annotations.SerializedName;

public class ChannelInfoRequest {
    @SerializedName("browseId")
    public String browseId;
}
