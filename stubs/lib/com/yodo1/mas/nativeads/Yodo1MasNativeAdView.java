// Stand-in for Yodo1 MAS's native ad view (not served); shows no real ad. Load inflates the app's
// layout into this view as it is and reports loaded on the main looper; Yodo1Mas.failNext makes the
// next load fail.
package com.yodo1.mas.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.yodo1.mas.Yodo1Mas;
import com.yodo1.mas.error.Yodo1MasError;

public class Yodo1MasNativeAdView extends FrameLayout {

    private int layoutId;
    private Yodo1MasNativeAdListener listener;

    public Yodo1MasNativeAdView(Context context) {
        super(context);
    }

    public void setLayoutId(int layoutId, Yodo1MasNativeAdViewBuilder builder) {
        this.layoutId = layoutId;
    }

    public void setAdListener(Yodo1MasNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        boolean fail = Yodo1Mas.takeFailure();
        // Posted through the main looper, not this view: it is not attached until it has loaded.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fail) {
                listener.onNativeAdFailedToLoad(this, new Yodo1MasError("load failed"));
            } else {
                removeAllViews();
                LayoutInflater.from(getContext()).inflate(layoutId, this, true);
                listener.onNativeAdLoaded(this);
            }
        });
    }
}
