// Stand-in for Yodo1 MAS's native view builder (not served). It maps the app's view ids to ad
// assets; the stand-in has no assets to bind, so the ids are accepted and not used.
// No real ad is shown.
package com.yodo1.mas.nativeads;

public class Yodo1MasNativeAdViewBuilder {

    public Yodo1MasNativeAdViewBuilder setTitleTextViewId(int id) {
        return this;
    }

    public Yodo1MasNativeAdViewBuilder setBodyTextViewId(int id) {
        return this;
    }

    public Yodo1MasNativeAdViewBuilder setAdvertiserTextViewId(int id) {
        return this;
    }

    public Yodo1MasNativeAdViewBuilder setIconImageViewId(int id) {
        return this;
    }

    public Yodo1MasNativeAdViewBuilder setOptionsContentViewGroupId(int id) {
        return this;
    }

    public Yodo1MasNativeAdViewBuilder setMediaContentViewGroupId(int id) {
        return this;
    }

    public Yodo1MasNativeAdViewBuilder setCallToActionButtonId(int id) {
        return this;
    }
}
