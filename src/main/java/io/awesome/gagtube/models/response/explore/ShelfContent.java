/*
 * Body of a shelf. Only the expandedShelfContentsRenderer form is mapped, so a shelf with any
 * other content form deserialises with it null.
 */
package io.awesome.gagtube.models.response.explore;

import com.google.gson.annotations.SerializedName;

public class ShelfContent {
    @SerializedName("expandedShelfContentsRenderer")
    private ExpandedShelfContentsRenderer expandedShelfContentsRenderer;

    public ExpandedShelfContentsRenderer getExpandedShelfContentsRenderer() {
        return expandedShelfContentsRenderer;
    }
}
