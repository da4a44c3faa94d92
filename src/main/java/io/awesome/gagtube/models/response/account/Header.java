/*
 * Header of the account menu popup. Its activeAccountHeaderRenderer carries the account's name,
 * email and photo.
 */
package io.awesome.gagtube.models.response.account;

import com.google.gson.annotations.SerializedName;

public class Header {
    @SerializedName("activeAccountHeaderRenderer")
    private ActiveAccountHeaderRenderer activeAccountHeaderRenderer;

    public ActiveAccountHeaderRenderer getActiveAccountHeaderRenderer() {
        return activeAccountHeaderRenderer;
    }
}
