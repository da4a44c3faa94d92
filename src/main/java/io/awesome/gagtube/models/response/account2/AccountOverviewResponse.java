package io.awesome.gagtube.models.response.account2;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the account overview browse.
 */
public class AccountOverviewResponse {
    @SerializedName("contents")
    private Contents contents;

    public Contents getContents() {
        return contents;
    }
}
