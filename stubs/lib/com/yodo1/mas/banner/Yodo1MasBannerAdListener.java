// Stand-in for Yodo1 MAS's banner listener (not served). No real ad is shown.
package com.yodo1.mas.banner;

import com.yodo1.mas.error.Yodo1MasError;

public interface Yodo1MasBannerAdListener {
    void onBannerAdLoaded(Yodo1MasBannerAdView view);

    void onBannerAdFailedToLoad(Yodo1MasBannerAdView view, Yodo1MasError error);

    void onBannerAdOpened(Yodo1MasBannerAdView view);

    void onBannerAdClosed(Yodo1MasBannerAdView view);

    void onBannerAdFailedToOpen(Yodo1MasBannerAdView view, Yodo1MasError error);
}
