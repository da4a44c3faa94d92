/*
 * Popup in the account menu answer. Its multiPageMenuRenderer holds the header with the account
 * details.
 */
package io.awesome.gagtube.models.response.account;

import com.google.gson.annotations.SerializedName;

public class Popup {
    @SerializedName("multiPageMenuRenderer")
    private MultiPageMenuRenderer multiPageMenuRenderer;

    public MultiPageMenuRenderer getMultiPageMenuRenderer() {
        return multiPageMenuRenderer;
    }
}
