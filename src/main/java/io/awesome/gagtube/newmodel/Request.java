/*
 * Carries one useSsl flag for JSON; Gson leaves it false when the key is missing.
 */
package io.awesome.gagtube.newmodel;

import com.google.gson.annotations.SerializedName;

public class Request {
    @SerializedName("useSsl")
    private boolean useSsl;

    public void setUseSsl(boolean useSsl) {
        this.useSsl = useSsl;
    }

    public boolean isUseSsl() {
        return useSsl;
    }
}
