/*
 * Message text of the notification, given as runs. Joining the run texts in order gives the full
 * message.
 */
package io.awesome.gagtube.models.response.playlists.createplaylist;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResponseText {
    @SerializedName("runs")
    private List<RunsItem> runs;

    public List<RunsItem> getRuns() {
        return runs;
    }
}
