/*
 * Pairs a context object with a continuation string, each mapped to JSON under its own key. Either
 * stays null when its key is absent.
 */
package io.awesome.gagtube.newmodel;

import com.google.gson.annotations.SerializedName;

public class VideoFilterResponse {
    @SerializedName("context")
    private Context context;
    @SerializedName("continuation")
    private String continuation;

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setContinuation(String continuation) {
        this.continuation = continuation;
    }

    public String getContinuation() {
        return continuation;
    }
}
