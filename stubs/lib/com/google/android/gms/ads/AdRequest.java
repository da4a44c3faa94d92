// Stand-in for Google Mobile Ads' AdRequest (not served; see AdLoader); the app sets no targeting.
// No real ad is shown.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
