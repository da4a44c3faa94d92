// Stand-in for CAS's banner size (not served; see CAS.java); the stand-in banner stays empty.
// No real ad is shown.
package com.cleversolutions.ads;

import android.content.Context;

public class AdSize {

    public static AdSize getAdaptiveBannerInScreen(Context context) {
        return new AdSize();
    }
}
