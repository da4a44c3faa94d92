// Stand-in for Google Mobile Ads' NativeAd (not served; see AdLoader): the text assets the app's
// TemplateView shows. The stand-in loader fills them with plain test text; no real ad is shown.
package com.google.android.gms.ads.nativead;

public class NativeAd {

    private final String headline;
    private final String body;
    private final String callToAction;

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public NativeAd(String headline, String body, String callToAction) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }
}
