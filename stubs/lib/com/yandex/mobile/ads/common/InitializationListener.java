// Stand-in for Yandex Mobile Ads' init listener (not served; see MobileAds). No real ad is shown.
package com.yandex.mobile.ads.common;

public interface InitializationListener {
    void onInitializationCompleted();
}
