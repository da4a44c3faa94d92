/*
 * Handles the HTTP reply to a rewarded ad request, rendering into a layout supplied beforehand. A
 * parsed AdResponse that is valid for the ad's type is stored on the ad, and the html given at
 * construction is loaded into the layout's main WebView; any companion markup is wrapped by
 * getTemplate into a second WebView. Every other outcome ends in onAdLoadFailed plus
 * onTrackAdLoadFailed on the ad.
 */
package dortanex.tech.dsp.presentation.ads;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import dortanex.tech.dsp.R;
import dortanex.tech.dsp.domain.usecases.ParseAdResponseUseCase;
import dortanex.tech.dsp.unfiled.RequestInfo;

public final class RewardedResponseCallback implements Callback {
    final RewardedAd ad;
    final View view;
    final Activity activity;
    final String html;

    public RewardedResponseCallback(RewardedAd ad, View view, Activity activity, String html) {
        this.ad = ad;
        this.view = view;
        this.activity = activity;
        this.html = html;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Before any response exists, failures are tracked under the ad's own randomRequestID.
        ad.onTrackAdLoadFailed(ad.randomRequestID, e);
        ad.onAdLoadFailed(e, ad.requestInfo);
    }

    @Override
    public void onResponse(Call call, Response response) {
        ResponseParsing.ParserOptions options = new ResponseParsing.ParserOptions();
        AdContract.AdResponse adResponse = (new ParseAdResponseUseCase()).parse(
                response,
                options
        );

        if (adResponse == null) {
            ad.onTrackAdLoadFailed(ad.randomRequestID, new Exception("Error receiving a response."));
            ad.onAdLoadFailed(new Exception("Error receiving a response."), ad.requestInfo);
            return;
        }

        if (adResponse.isValidFor(ad.getAdType())) {
            ad.setRequestInfo(RequestInfo.fromAdResponse(adResponse));
            ad.setAdResponse(adResponse);
            // The view lookups run on the OkHttp thread; only the WebView setup and loading are
            // posted to the UI thread.
            WebView webView = (WebView) view.findViewById(R.id.webview);

            activity.runOnUiThread(() -> {
                ad.installWebView(webView, null);
                // Unlike the companion, the main markup is the html supplied at construction,
                // loaded without getTemplate.
                webView.loadDataWithBaseURL("https://ads.example/ad",  html, "text/html", null, null);
            });

            // A companion WebView is filled only when the response carries companion markup;
            // otherwise it is left untouched.
            if (adResponse.getCompanion() != null && adResponse.getCompanion().getMarkup() != null) {
                WebView companionWebView = (WebView) view.findViewById(R.id.companion);

                activity.runOnUiThread(() -> {
                    ad.installWebView(companionWebView, null);
                    companionWebView.loadDataWithBaseURL("https://ads.example/ad",  ad.getTemplate(adResponse, adResponse.getCompanion().getMarkup()), "text/html", null, null);
                });
            }

             return;
        }

        // Request info is stored first so the ad.requestInfo passed to onAdLoadFailed below
        // reflects this response.
        ad.setRequestInfo(RequestInfo.fromAdResponse(adResponse));
        AdContract.ErrorInfo errorInfo = adResponse.getError();

        if (errorInfo != null) {
            ad.onAdLoadFailed(new Exception(errorInfo.getMessage()), ad.requestInfo);
            ad.onTrackAdLoadFailed(adResponse.getRequestId(), new Exception(errorInfo.getMessage()));
        } else if (ad.getAdType() != adResponse.getAdType()) {
            ad.onAdLoadFailed(new Exception("Incorrect unitID! UnitID is setup for different ad type."), ad.requestInfo);
            ad.onTrackAdLoadFailed(adResponse.getRequestId(), new Exception("Incorrect unitID! UnitID is setup for different ad type."));
        } else {
            ad.onAdLoadFailed(new Exception("Error receiving a response."), ad.requestInfo);
            ad.onTrackAdLoadFailed(adResponse.getRequestId(), new Exception("Error receiving a response."));
        }
    }
}
