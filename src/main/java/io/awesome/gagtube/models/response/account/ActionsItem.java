/*
 * One entry of the account menu actions. Its openPopupAction leads on to the popup.
 */
package io.awesome.gagtube.models.response.account;

import com.google.gson.annotations.SerializedName;

public class ActionsItem {
    @SerializedName("openPopupAction")
    private OpenPopupAction openPopupAction;

    public OpenPopupAction getOpenPopupAction() {
        return openPopupAction;
    }
}
