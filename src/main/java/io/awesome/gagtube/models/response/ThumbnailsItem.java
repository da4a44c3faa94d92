/*
 * One thumbnail entry. Only its url is mapped, and Gson skips the other JSON keys.
 */
package io.awesome.gagtube.models.response;

import com.google.gson.annotations.SerializedName;

public class ThumbnailsItem {
    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }
}
