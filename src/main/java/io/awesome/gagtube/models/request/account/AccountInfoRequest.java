package io.awesome.gagtube.models.request.account;

import com.google.gson.annotations.SerializedName;

/**
 * Browses the account overview page.
 */
public class AccountInfoRequest {
    @SerializedName("browseId")
    public String browseId = "SPaccount_overview";
}
