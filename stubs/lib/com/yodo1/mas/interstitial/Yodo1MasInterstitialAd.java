// Stand-in for Yodo1 MAS's interstitial (not served); shows no real ad. Load reports loaded, show
// reports opened then closed, on the main looper; Yodo1Mas.failNext makes the next one fail.
package com.yodo1.mas.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yodo1.mas.Yodo1Mas;
import com.yodo1.mas.error.Yodo1MasError;

public class Yodo1MasInterstitialAd {

    private static final Yodo1MasInterstitialAd instance = new Yodo1MasInterstitialAd();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Yodo1MasInterstitialAdListener listener;
    private boolean loaded;

    public static Yodo1MasInterstitialAd getInstance() {
        return instance;
    }

    public void setAdListener(Yodo1MasInterstitialAdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void loadAd(Activity activity) {
        boolean fail = Yodo1Mas.takeFailure();
        handler.post(() -> {
            loaded = !fail;
            if (listener == null) return;
            if (fail) {
                listener.onInterstitialAdFailedToLoad(this, new Yodo1MasError("load failed"));
            } else {
                listener.onInterstitialAdLoaded(this);
            }
        });
    }

    public void showAd(Activity activity, String placement) {
        boolean show = loaded && !Yodo1Mas.takeFailure();
        loaded = false;
        // Opened and closed are reported back to back in one posted task, while the real SDK
        // reports closed only once the user dismisses the ad.
        handler.post(() -> {
            if (listener == null) return;
            if (show) {
                listener.onInterstitialAdOpened(this);
                listener.onInterstitialAdClosed(this);
            } else {
                listener.onInterstitialAdFailedToOpen(this, new Yodo1MasError("no ad loaded"));
            }
        });
    }
}
