package io.awesome.gagtube.models.response.subscriptions;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of the guide: its sections, the second one being the subscriptions.
 */
public class SubscriptionsResponse {
    @SerializedName("items")
    private List<ItemsItem> items;

    public List<ItemsItem> getItems() {
        return items;
    }
}
