// Stand-in for Yodo1 MAS's app-open listener (not served). No real ad is shown.
package com.yodo1.mas.appopenad;

import com.yodo1.mas.error.Yodo1MasError;

public interface Yodo1MasAppOpenAdListener {
    void onAppOpenAdOpened(Yodo1MasAppOpenAd ad);

    void onAppOpenAdClosed(Yodo1MasAppOpenAd ad);

    void onAppOpenAdFailedToOpen(Yodo1MasAppOpenAd ad, Yodo1MasError error);

    void onAppOpenAdLoaded(Yodo1MasAppOpenAd ad);

    void onAppOpenAdFailedToLoad(Yodo1MasAppOpenAd ad, Yodo1MasError error);
}
