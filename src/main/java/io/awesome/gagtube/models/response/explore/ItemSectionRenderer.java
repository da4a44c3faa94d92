/*
 * A section holding a list of shelf items. getContents returns null when the JSON has no contents.
 */
package io.awesome.gagtube.models.response.explore;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ItemSectionRenderer {
    @SerializedName("contents")
    private List<ItemSectionContentsItem> contents;

    public List<ItemSectionContentsItem> getContents() {
        return contents;
    }
}
