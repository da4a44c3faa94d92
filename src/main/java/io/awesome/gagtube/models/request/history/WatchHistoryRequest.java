package io.awesome.gagtube.models.request.history;

import com.google.gson.annotations.SerializedName;

import io.awesome.gagtube.App;
import io.awesome.gagtube.util.SharedPrefsHelper;

import java.util.Collections;
import java.util.List;

/**
 * Feedback that clears the watch history. It carries the token the history page offered last
 * (stored by the history extractor).
 */
public class WatchHistoryRequest {
    @SerializedName("feedbackTokens")
    public List<String> feedbackTokens = Collections.singletonList(SharedPrefsHelper.getStringPrefs(
            App.getAppContext(), SharedPrefsHelper.Key.WATCH_HISTORY_FEEDBACK_TOKEN.name()));
    @SerializedName("isFeedbackTokenUnencrypted")
    public boolean isFeedbackTokenUnencrypted = false;
    @SerializedName("shouldMerge")
    public boolean shouldMerge = false;
}
