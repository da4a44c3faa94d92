// Stand-in for Yodo1 MAS's app-open ad (not served); shows no real ad. Load reports loaded, show
// reports opened then closed, on the main looper; Yodo1Mas.failNext makes the next one fail.
package com.yodo1.mas.appopenad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.yodo1.mas.Yodo1Mas;
import com.yodo1.mas.error.Yodo1MasError;

public class Yodo1MasAppOpenAd {

    private static final Yodo1MasAppOpenAd instance = new Yodo1MasAppOpenAd();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Yodo1MasAppOpenAdListener listener;
    private boolean loaded;

    public static Yodo1MasAppOpenAd getInstance() {
        return instance;
    }

    public void setAdListener(Yodo1MasAppOpenAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(Activity activity) {
        boolean fail = Yodo1Mas.takeFailure();
        handler.post(() -> {
            loaded = !fail;
            if (listener == null) return;
            if (fail) {
                listener.onAppOpenAdFailedToLoad(this, new Yodo1MasError("load failed"));
            } else {
                listener.onAppOpenAdLoaded(this);
            }
        });
    }

    public void showAd(Activity activity) {
        boolean show = loaded && !Yodo1Mas.takeFailure();
        loaded = false;
        // Opened and closed are reported back to back in one posted task, while the real SDK
        // reports closed only once the user dismisses the ad.
        handler.post(() -> {
            if (listener == null) return;
            if (show) {
                listener.onAppOpenAdOpened(this);
                listener.onAppOpenAdClosed(this);
            } else {
                listener.onAppOpenAdFailedToOpen(this, new Yodo1MasError("no ad loaded"));
            }
        });
    }
}
