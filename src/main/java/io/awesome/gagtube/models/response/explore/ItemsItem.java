/*
 * One shelf item wrapping a videoRenderer. The field is null when the item is no video.
 */
package io.awesome.gagtube.models.response.explore;

import com.google.gson.annotations.SerializedName;

public class ItemsItem {
    @SerializedName("videoRenderer")
    private VideoRenderer videoRenderer;

    public VideoRenderer getVideoRenderer() {
        return videoRenderer;
    }
}
