/*
 * Guide entry that groups further entries. expandableItems holds them as ItemsItem objects and is
 * null when the key is absent.
 */
package io.awesome.gagtube.models.response.subscriptions;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GuideCollapsibleEntryRenderer {
    @SerializedName("expandableItems")
    private List<ItemsItem> expandableItems;

    public List<ItemsItem> getExpandableItems() {
        return expandableItems;
    }
}
