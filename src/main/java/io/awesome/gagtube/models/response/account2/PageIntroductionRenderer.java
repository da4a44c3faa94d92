/*
 * Introduction block of the overview page. Only its bodyText, given as runs, is mapped.
 */
package io.awesome.gagtube.models.response.account2;

import com.google.gson.annotations.SerializedName;

public class PageIntroductionRenderer {
    @SerializedName("bodyText")
    private BodyText bodyText;

    public BodyText getBodyText() {
        return bodyText;
    }
}
