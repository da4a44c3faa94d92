/*
 * Holds the tabs of the account overview page. The content sits under each tab's tabRenderer.
 */
package io.awesome.gagtube.models.response.account2;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TwoColumnBrowseResultsRenderer {
    @SerializedName("tabs")
    private List<TabsItem> tabs;

    public List<TabsItem> getTabs() {
        return tabs;
    }
}
