/*
 * One listed video: its id, its title, owner and view count as Text, and its thumbnail URLs. A
 * Text may fill either simpleText or runs, so a reader has to check both, and any key the JSON
 * lacks stays null.
 */
package io.awesome.gagtube.models.response.explore;

import com.google.gson.annotations.SerializedName;

import io.awesome.gagtube.models.response.Text;
import io.awesome.gagtube.models.response.Thumbnail;

public class VideoRenderer {
    @SerializedName("videoId")
    private String videoId;
    /**
     * The runs of ownerText can carry a navigationEndpoint whose browseEndpoint gives the owner's
     * browseId.
     */
    @SerializedName("ownerText")
    private Text ownerText;
    @SerializedName("thumbnail")
    private Thumbnail thumbnail;

    @SerializedName("title")
    private Text title;
    @SerializedName("viewCountText")
    private Text viewCountText;

    public Text getTitle() {
        return title;
    }

    public Text getViewCountText() {
        return viewCountText;
    }

    public String getVideoId() {
        return videoId;
    }

    public Text getOwnerText() {
        return ownerText;
    }

    public Thumbnail getThumbnail() {
        return thumbnail;
    }
}
