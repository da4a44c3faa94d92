/*
 * Entry of the tabs list wrapping a tabRenderer. Tabs of other kinds leave it null.
 */
package io.awesome.gagtube.models.response.explore;

import com.google.gson.annotations.SerializedName;

public class TabsItem {
    @SerializedName("tabRenderer")
    private TabRenderer tabRenderer;

    public TabRenderer getTabRenderer() {
        return tabRenderer;
    }
}
