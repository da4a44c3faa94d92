// Stand-in for Yodo1 MAS's banner view (not served): an empty view that shows no real ad. Load
// reports loaded on the main looper; Yodo1Mas.failNext makes the next load fail.
package com.yodo1.mas.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.yodo1.mas.Yodo1Mas;
import com.yodo1.mas.error.Yodo1MasError;

public class Yodo1MasBannerAdView extends FrameLayout {

    private Yodo1MasBannerAdListener listener;

    public Yodo1MasBannerAdView(Context context) {
        super(context);
    }

    public void setAdSize(Yodo1MasBannerAdSize size) {
        // The view stays empty, so the size has nothing to shape.
    }

    public void setAdListener(Yodo1MasBannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        boolean fail = Yodo1Mas.takeFailure();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (fail) {
                listener.onBannerAdFailedToLoad(this, new Yodo1MasError("load failed"));
            } else {
                listener.onBannerAdLoaded(this);
            }
        });
    }

    /** A destroyed banner reports nothing more. */
    public void destroy() {
        listener = null;
    }
}
