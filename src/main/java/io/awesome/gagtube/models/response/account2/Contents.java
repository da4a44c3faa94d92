/*
 * Top contents of the account overview answer. The two-column renderer holds the tabs, and the
 * page introduction text is reached from those tabs.
 */
package io.awesome.gagtube.models.response.account2;

import com.google.gson.annotations.SerializedName;

public class Contents {
    @SerializedName("twoColumnBrowseResultsRenderer")
    private TwoColumnBrowseResultsRenderer twoColumnBrowseResultsRenderer;

    public TwoColumnBrowseResultsRenderer getTwoColumnBrowseResultsRenderer() {
        return twoColumnBrowseResultsRenderer;
    }
}
