// Stand-in for Yodo1 MAS's native ad listener (not served). No real ad is shown.
package com.yodo1.mas.nativeads;

import com.yodo1.mas.error.Yodo1MasError;

public interface Yodo1MasNativeAdListener {
    void onNativeAdLoaded(Yodo1MasNativeAdView view);

    void onNativeAdFailedToLoad(Yodo1MasNativeAdView view, Yodo1MasError error);
}
