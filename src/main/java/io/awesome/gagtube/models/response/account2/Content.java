/*
 * Content of one overview tab. Its sectionListRenderer holds the sections, each of them an item
 * section.
 */
package io.awesome.gagtube.models.response.account2;

import com.google.gson.annotations.SerializedName;

public class Content {
    @SerializedName("sectionListRenderer")
    private SectionListRenderer sectionListRenderer;

    public SectionListRenderer getSectionListRenderer() {
        return sectionListRenderer;
    }
}
