/*
 * Handles the HTTP reply to an interstitial ad request: OkHttp delivers the response,
 * ParseAdResponseUseCase turns it into an AdResponse, and the outcome goes to the AdLoadListener.
 * Transport errors, unparsable replies, responses not valid for the ad's type and responses
 * without markup all end in onAdFailed. A usable response is wrapped by getTemplate and rendered
 * on the UI thread into a new WebView wired through installWebView together with an
 * AdResponseParser.
 */
package dortanex.tech.dsp.presentation.ads;

import android.app.Activity;
import android.webkit.WebView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import dortanex.tech.dsp.domain.usecases.ParseAdResponseUseCase;
import dortanex.tech.dsp.unfiled.RequestInfo;

public final class AdResponseCallback implements Callback {
    final InterstitialAd ad;
    final AdLoadListener listener;
    final String requestId;
    final Activity activity;

    public AdResponseCallback(InterstitialAd ad, AdLoadListener listener, String requestID, Activity activity) {
        this.ad = ad;
        this.listener = listener;
        this.requestId = requestID;
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        listener.onAdFailed(requestId, e);
    }

    @Override
    public void onResponse(Call call, Response response) {
        ResponseParsing.ParserOptions options = new ResponseParsing.ParserOptions();
        AdContract.AdResponse adResponse = (new ParseAdResponseUseCase()).parse(
                response,
                options
        );

        if (adResponse == null) {
            listener.onAdFailed(requestId, new Exception("Error receiving a response."));
            return;
        }

        // The server's request ID wins when present, so every later listener call in this method
        // reports under it; the constructor's ID is only the fallback.
        String requestId = adResponse.getRequestId() == null ? this.requestId : adResponse.getRequestId();

        String html = adResponse.getMarkup();


        if (!adResponse.isValidFor(ad.getAdType()) || html == null) {
            // Request info is published before onAdFailed so a listener that reads its stored info
            // while reporting the failure sees this response's data.
            listener.onRequestInfo(RequestInfo.fromAdResponse(adResponse));
            AdContract.ErrorInfo errorInfo = adResponse.getError();

            if (errorInfo != null) {
                listener.onAdFailed(requestId, new Exception(errorInfo.getMessage()));
            } else if (ad.getAdType() != adResponse.getAdType()) {
                listener.onAdFailed(requestId, new Exception("Incorrect unitID! UnitID is setup for different ad type."));
            } else {
                listener.onAdFailed(requestId, new Exception("Error receiving a response."));
            }
            return;
        }

        listener.onRequestInfo(RequestInfo.fromAdResponse(adResponse));

        // OkHttp runs onResponse on a worker thread, while a WebView must be created and loaded on
        // the main thread.
        activity.runOnUiThread(() -> {
            WebView webView = new WebView(activity);
            // The parser receives this callback, the listener, the resolved request ID and the
            // response, so the WebView's later events can be tied back to this request.
            ad.installWebView(webView, new AdResponseParser(this, listener, requestId, adResponse));
            webView.loadDataWithBaseURL("https://ads.example/ad", ad.getTemplate(adResponse, html), "text/html", null, null);
        });
    }
}
