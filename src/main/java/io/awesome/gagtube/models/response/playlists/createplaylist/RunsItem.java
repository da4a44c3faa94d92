/*
 * One piece of the notification message. Only its text string is mapped.
 */
package io.awesome.gagtube.models.response.playlists.createplaylist;

import com.google.gson.annotations.SerializedName;

public class RunsItem {
    @SerializedName("text")
    private String text;

    public String getText() {
        return text;
    }
}
