/*
 * One section of the explore list. Its itemSectionRenderer holds the items, which are shelves
 * here.
 */
package io.awesome.gagtube.models.response.explore;

import com.google.gson.annotations.SerializedName;

public class ContentsItem {
    @SerializedName("itemSectionRenderer")
    private ItemSectionRenderer itemSectionRenderer;

    public ItemSectionRenderer getItemSectionRenderer() {
        return itemSectionRenderer;
    }
}
