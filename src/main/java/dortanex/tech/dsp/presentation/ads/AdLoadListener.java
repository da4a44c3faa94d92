/*
 * Callbacks reporting one ad request's tracking start, parsed response with its WebView, failure,
 * and request metadata.
 */
package dortanex.tech.dsp.presentation.ads;

import android.webkit.WebView;

import dortanex.tech.dsp.unfiled.RequestInfo;

public interface AdLoadListener {

    void onTrackStarted(String requestID);

    void onAdResponse(String requestID, AdContract.AdResponse adResponse, WebView webView);

    void onAdFailed(String requestID, Throwable e);

    void onRequestInfo(RequestInfo requestInfo);
}
