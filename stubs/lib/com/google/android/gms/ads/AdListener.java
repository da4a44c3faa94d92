// Stand-in for Google Mobile Ads' AdListener (not served; see AdLoader). No real ad is shown.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
