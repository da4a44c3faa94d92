/*
 * Holds the lockedSafetyMode flag, mapped to JSON under that key, and it stays false when the key
 * is absent.
 */
package io.awesome.gagtube.newmodel;

import com.google.gson.annotations.SerializedName;

public class User {
    @SerializedName("lockedSafetyMode")
    private boolean lockedSafetyMode;

    public void setLockedSafetyMode(boolean lockedSafetyMode) {
        this.lockedSafetyMode = lockedSafetyMode;
    }

    public boolean isLockedSafetyMode() {
        return lockedSafetyMode;
    }
}
