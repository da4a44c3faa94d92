/*
 * Browse request body made of a browseId plus a params string, both sent as given.
 */
package io.awesome.gagtube.models.request.explore;

import com.google.gson.annotations.SerializedName;

public class ExploreRequest {
    @SerializedName("browseId")
    public String browseId;
    @SerializedName("params")
    public String params;
}
