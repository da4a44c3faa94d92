/*
 * Flags on a guide entry. liveBroadcasting stays false when the key is absent, as a Java boolean
 * default.
 */
package io.awesome.gagtube.models.response.subscriptions;

import com.google.gson.annotations.SerializedName;

public class Badges {
    @SerializedName("liveBroadcasting")
    private boolean liveBroadcasting;

    public boolean isLiveBroadcasting() {
        return liveBroadcasting;
    }
}
