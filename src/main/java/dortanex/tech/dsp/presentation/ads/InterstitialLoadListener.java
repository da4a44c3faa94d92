/*
 * Adapts AdLoadListener callbacks onto an InterstitialAd: a rendered response is stored in the
 * ad's baraban at key 0, while failures and request info are forwarded to the ad. When the
 * response announces additional ads, one extra fetch per ad is started instead of signalling load
 * completion.
 */
package dortanex.tech.dsp.presentation.ads;

import android.app.Activity;
import android.webkit.WebView;

import dortanex.tech.dsp.unfiled.RequestInfo;

public final class InterstitialLoadListener implements AdLoadListener {
    final InterstitialAd ad;
    final Activity activity;

    public InterstitialLoadListener(InterstitialAd ad, Activity activity) {
        this.ad = ad;
        this.activity = activity;
    }

    @Override
    public void onTrackStarted(String requestID) {

    }

    @Override
    public void onAdResponse(String requestID, AdContract.AdResponse adResponse, WebView webView) {
        ad.baraban.put(0, new AdHolder(adResponse, webView));
        ad.onTrackAdLoaded(adResponse.getRequestId());

        // For a count of 3 the loop runs i = 1, 2, 3, each request built from this response's
        // request ID; onAdLoaded is not called here in that case.
        if (adResponse.getAdditionalAdCount() > 0) {
            // Request each additional ad under its own request ID
            for (int i = 1; i < adResponse.getAdditionalAdCount() + 1; i++) {
                String additionalRequestID = ad.generateRandomRequestID();
                ad.fetchAd(activity, ad.createAdRequest(activity, adResponse.getRequestId()), additionalRequestID, new RetryFetchCallback(this, i, additionalRequestID, adResponse));
            }
        } else {
            ad.onAdLoaded();
        }
    }

    @Override
    public void onAdFailed(String requestID, Throwable e) {
        ad.onTrackAdLoadFailed(requestID, e);
        // Relies on onRequestInfo having already stored the request info for this response.
        ad.onAdLoadFailed(e, ad.requestInfo);
    }

    @Override
    public void onRequestInfo(RequestInfo requestInfo) {
        ad.setRequestInfo(requestInfo);
    }
}
