// Stand-in for CAS's show callback (not served; see CAS.java). No real ad is shown.
package com.cleversolutions.ads;

public interface AdPaidCallback {
    void onAdRevenuePaid(AdStatusHandler ad);

    void onShowFailed(String message);

    void onShown(AdStatusHandler ad);

    void onClicked();

    void onComplete();

    void onClosed();
}
