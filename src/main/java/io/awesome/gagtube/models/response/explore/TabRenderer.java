/*
 * One explore tab. Its content leads on to the section list.
 */
package io.awesome.gagtube.models.response.explore;

import com.google.gson.annotations.SerializedName;

public class TabRenderer {
    @SerializedName("content")
    private Content content;

    public Content getContent() {
        return content;
    }
}
