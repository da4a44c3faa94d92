/*
 * Text of the page introduction, given only as runs. Each RunsItem may carry a navigationEndpoint
 * with a browseId.
 */
package io.awesome.gagtube.models.response.account2;

import com.google.gson.annotations.SerializedName;

import io.awesome.gagtube.models.response.RunsItem;

import java.util.List;

public class BodyText {
    @SerializedName("runs")
    private List<RunsItem> runs;

    public List<RunsItem> getRuns() {
        return runs;
    }
}
