/*
 * A shelf in the explore list. Its content leads on to the video items.
 */
package io.awesome.gagtube.models.response.explore;

import com.google.gson.annotations.SerializedName;

public class ShelfRenderer {
    @SerializedName("content")
    private ShelfContent content;

    public ShelfContent getContent() {
        return content;
    }
}
