// Stand-in for CAS's banner view (not served; see CAS): an empty view that shows no real ad. The app
// registers no banner listener, so a load has nobody to report to.
package com.cleversolutions.ads.android;

import android.content.Context;
import android.widget.FrameLayout;

import com.cleversolutions.ads.AdSize;
import com.cleversolutions.ads.MediationManager;

public class CASBannerView extends FrameLayout {

    public CASBannerView(Context context, MediationManager manager) {
        super(context);
    }

    public void setSize(AdSize size) {
    }

    public void loadNextAd() {
    }

    public void destroy() {
    }
}
