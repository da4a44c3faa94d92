/*
 * Account header fields. Name and email come as Text, to be read from simpleText or runs, and
 * accountPhoto is a Thumbnail list of image URLs. Any key missing from the JSON stays null.
 */
package io.awesome.gagtube.models.response.account;

import com.google.gson.annotations.SerializedName;

import io.awesome.gagtube.models.response.Text;
import io.awesome.gagtube.models.response.Thumbnail;

public class ActiveAccountHeaderRenderer {
    @SerializedName("accountName")
    private Text accountName;
    @SerializedName("email")
    private Text email;
    @SerializedName("accountPhoto")
    private Thumbnail accountPhoto;

    public Text getAccountName() {
        return accountName;
    }

    public Text getEmail() {
        return email;
    }

    public Thumbnail getAccountPhoto() {
        return accountPhoto;
    }
}
