/*
 * Gson model of one guideEntryRenderer: where the entry leads, its formatted title, thumbnail and
 * badges, each left null when its key is absent.
 */
package io.awesome.gagtube.models.response.subscriptions;

import com.google.gson.annotations.SerializedName;

import io.awesome.gagtube.models.response.NavigationEndpoint;
import io.awesome.gagtube.models.response.Text;
import io.awesome.gagtube.models.response.Thumbnail;

public class GuideEntryRenderer {
    @SerializedName("navigationEndpoint")
    private NavigationEndpoint navigationEndpoint;
    @SerializedName("formattedTitle")
    private Text formattedTitle;
    @SerializedName("thumbnail")
    private Thumbnail thumbnail;
    @SerializedName("badges")
    private Badges badges;

    public NavigationEndpoint getNavigationEndpoint() {
        return navigationEndpoint;
    }

    /**
     * Text holds either simpleText or runs, so either of its getters may return null.
     */
    public Text getFormattedTitle() {
        return formattedTitle;
    }

    public Thumbnail getThumbnail() {
        return thumbnail;
    }

    public Badges getBadges() {
        return badges;
    }
}
