// Stand-in for Yandex Mobile Ads' MobileAds (com.yandex.mobile.ads), which no registry serves: only
// what the app calls; it shows no real ad. initialize reports completion on the main looper.
package com.yandex.mobile.ads.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MobileAds {

    public static void initialize(Context context, InitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(listener::onInitializationCompleted);
    }
}
