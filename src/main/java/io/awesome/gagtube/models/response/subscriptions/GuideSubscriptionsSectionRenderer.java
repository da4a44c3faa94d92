/*
 * Gson model of the guide's subscriptions section; getItems is null when the key is absent.
 */
package io.awesome.gagtube.models.response.subscriptions;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GuideSubscriptionsSectionRenderer {
    @SerializedName("items")
    private List<ItemsItem> items;

    public List<ItemsItem> getItems() {
        return items;
    }
}
