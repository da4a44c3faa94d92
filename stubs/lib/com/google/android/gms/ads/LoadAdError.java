// Stand-in for Google Mobile Ads' LoadAdError (not served; see AdLoader). No real ad is shown.
package com.google.android.gms.ads;

public class LoadAdError {

    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
