/*
 * Gson target holding the browseId that a link opens. It stays null when the JSON lacks it.
 */
package io.awesome.gagtube.models.response;

import com.google.gson.annotations.SerializedName;

public class BrowseEndpoint {
    @SerializedName("browseId")
    private String browseId;

    public String getBrowseId() {
        return browseId;
    }
}
