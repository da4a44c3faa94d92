/*
 * Notification in the create answer. Its responseText holds the message as runs.
 */
package io.awesome.gagtube.models.response.playlists.createplaylist;

import com.google.gson.annotations.SerializedName;

public class NotificationActionRenderer {
    @SerializedName("responseText")
    private ResponseText responseText;

    public ResponseText getResponseText() {
        return responseText;
    }
}
