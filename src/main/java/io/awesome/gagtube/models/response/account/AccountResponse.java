/*
 * Root of the account menu answer. The account header is reached through actions, then
 * openPopupAction, popup, multiPageMenuRenderer and header.
 */
package io.awesome.gagtube.models.response.account;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of account/account_menu.
 */
public class AccountResponse {
    @SerializedName("actions")
    private List<ActionsItem> actions;

    public List<ActionsItem> getActions() {
        return actions;
    }
}
