/*
 * Menu inside the popup. Only its header is mapped; Gson drops the other keys.
 */
package io.awesome.gagtube.models.response.account;

import com.google.gson.annotations.SerializedName;

public class MultiPageMenuRenderer {
    @SerializedName("header")
    private Header header;

    public Header getHeader() {
        return header;
    }
}
