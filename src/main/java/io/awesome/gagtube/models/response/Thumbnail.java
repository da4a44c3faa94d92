/*
 * Holds the thumbnails list of one image, each entry giving a URL. The list is null when the key
 * is absent.
 */
package io.awesome.gagtube.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Thumbnail {
    @SerializedName("thumbnails")
    private List<ThumbnailsItem> thumbnails;

    public List<ThumbnailsItem> getThumbnails() {
        return thumbnails;
    }
}
