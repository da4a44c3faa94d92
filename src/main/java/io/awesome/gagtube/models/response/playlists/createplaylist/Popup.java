/*
 * Popup of the create answer. Its notificationActionRenderer is the only mapped part, and it holds
 * the response text.
 */
package io.awesome.gagtube.models.response.playlists.createplaylist;

import com.google.gson.annotations.SerializedName;

public class Popup {
    @SerializedName("notificationActionRenderer")
    private NotificationActionRenderer notificationActionRenderer;

    public NotificationActionRenderer getNotificationActionRenderer() {
        return notificationActionRenderer;
    }
}
