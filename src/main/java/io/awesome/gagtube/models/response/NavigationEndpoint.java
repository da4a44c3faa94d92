/*
 * Wraps the browseEndpoint of a link. getBrowseEndpoint returns null when the JSON has no
 * browseEndpoint key.
 */
package io.awesome.gagtube.models.response;

import com.google.gson.annotations.SerializedName;

public class NavigationEndpoint {
    @SerializedName("browseEndpoint")
    private BrowseEndpoint browseEndpoint;

    public BrowseEndpoint getBrowseEndpoint() {
        return browseEndpoint;
    }
}
