/*
 * List of sections in an explore tab, kept in the order the answer gives them.
 */
package io.awesome.gagtube.models.response.explore;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SectionListRenderer {
    @SerializedName("contents")
    private List<ContentsItem> contents;

    public List<ContentsItem> getContents() {
        return contents;
    }
}
