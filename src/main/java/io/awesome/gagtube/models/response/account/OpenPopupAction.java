/*
 * Step that holds the popup to open, the next hop toward the header.
 */
package io.awesome.gagtube.models.response.account;

import com.google.gson.annotations.SerializedName;

public class OpenPopupAction {
    @SerializedName("popup")
    private Popup popup;

    public Popup getPopup() {
        return popup;
    }
}
