/*
 * One item of a section. Only a shelfRenderer is mapped; items of other kinds leave it null.
 */
package io.awesome.gagtube.models.response.explore;

import com.google.gson.annotations.SerializedName;

public class ItemSectionContentsItem {
    @SerializedName("shelfRenderer")
    private ShelfRenderer shelfRenderer;

    public ShelfRenderer getShelfRenderer() {
        return shelfRenderer;
    }
}
