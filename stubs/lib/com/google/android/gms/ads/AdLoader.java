// Stand-in for Google Mobile Ads' AdLoader (com.google.android.gms.ads; the served ads-lite AAR is an
// empty shell): only what the app calls. It shows no real ad: loadAd reports, on the main looper, a
// plain test NativeAd to the native listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {

    private final NativeAd.OnNativeAdLoadedListener nativeListener;

    private AdLoader(Builder builder) {
        nativeListener = builder.nativeListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() ->
                nativeListener.onNativeAdLoaded(new NativeAd("Test ad", "Stand-in native ad", "Open")));
    }

    public static class Builder {

        private NativeAd.OnNativeAdLoadedListener nativeListener;

        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
