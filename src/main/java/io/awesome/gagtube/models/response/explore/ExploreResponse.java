/*
 * Root of the explore answer. The videos sit under contents, tabs, sectionListRenderer,
 * itemSectionRenderer, shelfRenderer and expandedShelfContentsRenderer items.
 */
package io.awesome.gagtube.models.response.explore;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the trending browse.
 */
public class ExploreResponse {
    @SerializedName("contents")
    private Contents contents;

    public Contents getContents() {
        return contents;
    }
}
