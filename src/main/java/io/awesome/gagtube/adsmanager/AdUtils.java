package io.awesome.gagtube.adsmanager;

import android.app.Activity;

import io.awesome.gagtube.util.AppInterstitialAd;

public class AdUtils {

    /**
     * Counts this call towards the app's interstitial interval and shows an ad when it is due. The
     * listener continues the caller's flow once the ad closes, or at once when no ad is shown.
     */
    public static void showInterstitialAd(Activity activity, AppInterstitialAd.AdClosedListener listener) {
        AppInterstitialAd.getInstance().showInterstitialAd(activity, listener);
    }
}
