// Stand-in for CAS's mediation manager (not served; see CAS.java); shows no real ad. An interstitial
// load makes one ready on the main looper; showing a ready one reports shown then closed, otherwise
// onShowFailed. CAS.failNext makes the next load or show fail.
package com.cleversolutions.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.cleversolutions.ads.android.CAS;

public class MediationManager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean interstitialReady;

    public boolean isInterstitialReady() {
        return interstitialReady;
    }

    public void loadInterstitial() {
        boolean fail = CAS.takeFailure();
        handler.post(() -> interstitialReady = interstitialReady || !fail);
    }

    public void showInterstitial(Activity activity, AdPaidCallback callback) {
        boolean show = interstitialReady && !CAS.takeFailure();
        interstitialReady = false;
        handler.post(() -> {
            if (show) {
                callback.onShown(new AdStatusHandler());
                callback.onClosed();
            } else {
                callback.onShowFailed("no interstitial ready");
            }
        });
    }
}
