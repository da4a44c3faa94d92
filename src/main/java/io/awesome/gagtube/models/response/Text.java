package io.awesome.gagtube.models.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A text given either as simpleText or as runs.
 */
public class Text {
    @SerializedName("simpleText")
    private String simpleText;
    @SerializedName("runs")
    private List<RunsItem> runs;

    public String getSimpleText() {
        return simpleText;
    }

    public List<RunsItem> getRuns() {
        return runs;
    }
}
