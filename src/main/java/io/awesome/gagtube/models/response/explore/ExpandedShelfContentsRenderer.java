/*
 * Expanded shelf body. Its items list holds one entry per video, each wrapping a videoRenderer.
 */
package io.awesome.gagtube.models.response.explore;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExpandedShelfContentsRenderer {
    @SerializedName("items")
    private List<ItemsItem> items;

    public List<ItemsItem> getItems() {
        return items;
    }
}
