/*
 * Holds one string that Gson reads and writes under the key clickTrackingParams, with a plain
 * setter and getter.
 */
package io.awesome.gagtube.newmodel;

import com.google.gson.annotations.SerializedName;

public class ClickTracking {
    @SerializedName("clickTrackingParams")
    private String clickTrackingParams;

    public void setClickTrackingParams(String clickTrackingParams) {
        this.clickTrackingParams = clickTrackingParams;
    }

    public String getClickTrackingParams() {
        return clickTrackingParams;
    }
}
