/*
 * One item of a section. Only a pageIntroductionRenderer is mapped, so items of other kinds
 * deserialise with it null.
 */
package io.awesome.gagtube.models.response.account2;

import com.google.gson.annotations.SerializedName;

public class ItemSectionContentsItem {
    @SerializedName("pageIntroductionRenderer")
    private PageIntroductionRenderer pageIntroductionRenderer;

    public PageIntroductionRenderer getPageIntroductionRenderer() {
        return pageIntroductionRenderer;
    }
}
