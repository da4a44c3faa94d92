/*
 * One piece of a runs text: the string it shows, plus an optional navigationEndpoint. A browseId
 * can be reached through the endpoint's browseEndpoint.
 */
package io.awesome.gagtube.models.response;

import com.google.gson.annotations.SerializedName;

public class RunsItem {
    @SerializedName("text")
    private String text;
    @SerializedName("navigationEndpoint")
    private NavigationEndpoint navigationEndpoint;

    public String getText() {
        return text;
    }

    public NavigationEndpoint getNavigationEndpoint() {
        return navigationEndpoint;
    }
}
