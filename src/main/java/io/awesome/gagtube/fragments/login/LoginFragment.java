/*
 * Hosts the web sign-in page inside the app and turns a completed sign-in into saved cookies and a
 * result for the account screen. initViews sets up the toolbar and helper links, attaches a
 * WebViewClient that drives the progress bar and error panel, and starts the first load. Every
 * finished page has its cookies saved through handleCookiesFromUrl. When the mobile home page
 * finishes and AppUtils reports a login, the fragment fetches the subscription feed, posts
 * SWITCHED_ACCOUNT true under SWITCHED_ACCOUNT_KEY and pops itself. While shown, it hides the host
 * activity's toolbar and bottom navigation and restores them in onStop.
 */
package io.awesome.gagtube.fragments.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import io.awesome.gagtube.App;
import io.awesome.gagtube.R;
import io.awesome.gagtube.activities.MainActivity;
import io.awesome.gagtube.base.BaseFragment;
import io.awesome.gagtube.fragments.BackPressable;
import io.awesome.gagtube.fragments.account.AccountFragment;
import io.awesome.gagtube.settings.PreferenceHelper;
import io.awesome.gagtube.util.AnimationUtils;
import io.awesome.gagtube.util.AppUtils;
import io.awesome.gagtube.util.Constants;
import io.awesome.gagtube.util.ExtractorHelper;
import io.awesome.gagtube.util.NavigationHelper;
import io.awesome.gagtube.util.ServiceHost;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.schabi.newpipe.extractor.stream.StreamInfoItem;

public class LoginFragment extends BaseFragment implements BackPressable {

    @BindView(R.id.default_toolbar)
    Toolbar toolbar;

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.progress_indicator)
    LinearProgressIndicator progressIndicator;

    @BindView(R.id.noInternetView)
    LinearLayout noInternetView;

    @BindView(R.id.errorView)
    RelativeLayout errorView;

    @BindView(R.id.error_button_retry)
    MaterialButton error_button_retry;

    @BindView(R.id.error_message_view)
    TextView error_message_view;

    @BindView(R.id.errorRetry)
    View errorRetry;

    @BindView(R.id.txtDownload)
    TextView txtDownload;

    @BindView(R.id.btn_download)
    ImageView btn_download;

    @BindView(R.id.txtHelp)
    TextView txtHelp;

    @BindView(R.id.txtReport)
    TextView txtReport;

    public LoginFragment() {
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_login, container, false);
        // ButterKnife.bind fills every @BindView field from rootView. Any code that touches those
        // fields needs this to have run first.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        toolbar.setTitle(R.string.sign_in);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);

        // Leaving through the toolbar arrow posts SWITCHED_ACCOUNT false to the listener on
        // SWITCHED_ACCOUNT_KEY, then pops this fragment. With no fragment manager, nothing happens
        // and the fragment stays.
        toolbar.setNavigationOnClickListener(v -> {
            AppUtils.hideSoftKeyboard(activity);
            Bundle bundle = new Bundle();
            bundle.putBoolean(AccountFragment.Extra.SWITCHED_ACCOUNT.name(), false);
            if (getFM() != null) {
                getFM().setFragmentResult(AccountFragment.Extra.SWITCHED_ACCOUNT_KEY.name(), bundle);
                getFM().popBackStack();
            }
        });

        // Retry reloads the same sign-in URL that initViews loads at its end. Both go through
        // ServiceHost.resolve, so any host rewrite applies to the first load and to retries alike.
        error_button_retry.setOnClickListener(vt -> webView.loadUrl(ServiceHost.resolve("https://accounts.google.com/ServiceLogin?service=youtube&uilel=3&passive=true&continue=https%3A%2F%2Fwww.youtube.com%2Fsignin%3Faction_handle_signin%3Dtrue%26app%3Ddesktop%26hl%3Den%26next%3Dhttps%253A%252F%252Fwww.youtube.com%252F&hl=en&ec=65620")));

        // The download text and icon open the same downloads screen. Help and report both compose
        // an email whose subject is the app name prefixed by [Android].
        txtDownload.setOnClickListener(vt -> NavigationHelper.openDownloads(requireActivity()));
        btn_download.setOnClickListener(vt -> NavigationHelper.openDownloads(requireActivity()));
        txtHelp.setOnClickListener(vt -> NavigationHelper.composeEmail(requireActivity(), "[Android] " + getString(R.string.app_name)));
        txtReport.setOnClickListener(vt -> NavigationHelper.composeEmail(requireActivity(), "[Android] " + getString(R.string.app_name)));

        // JavaScript is turned on so the loaded sign-in pages can run their scripts. The
        // transparent background lets the fragment's own layout show through while a page is
        // blank.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebViewClient(new WebViewClient() {
            // Returning false from both overloads lets the WebView load every navigation itself,
            // including redirects within the sign-in flow, instead of handing it to another app.
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                return false;
            }

            // Each new page resets the bar to 0, fades the WebView in and the retry panel out. A
            // page that loads after an error therefore clears the error state.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressIndicator.setProgress(0);
                progressIndicator.setVisibility(View.VISIBLE);
                AnimationUtils.animateView(view, true, 300);
                AnimationUtils.animateView(errorRetry, false, 300);
            }

            @Override
            public void onPageFinished(final WebView webView, final String url) {
                super.onPageFinished(webView, url);
                // Cookies are saved for every finished URL, and this happens before the isLoggedIn
                // check below.
                handleCookiesFromUrl(url);
                progressIndicator.setProgress(100);
                progressIndicator.setVisibility(View.GONE);
                // A page that finishes while the device is offline shows the error panel instead
                // of updating the toolbar title and subtitle.
                if (isConnected()) {
                    toolbar.setTitle(webView.getTitle());
                    toolbar.setSubtitle(url);
                } else {
                    showError();
                }

                if (url.equals("https://m.youtube.com/") && AppUtils.isLoggedIn()) {
                    fetchFeed();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(AccountFragment.Extra.SWITCHED_ACCOUNT.name(), true);
                    if (getFM() != null) {
                        App.getInstance().getHistoryList(requireActivity());
                        getFM().setFragmentResult(AccountFragment.Extra.SWITCHED_ACCOUNT_KEY.name(), bundle);
                        getFM().popBackStack();
                        ((MainActivity) getActivity()).bottom_navigation.setSelectedItemId(R.id.nav_home);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This callback also fires for failing subresources; only the main page's failure
                // switches to the error panel.
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame()) {
                    showError();
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // HTTP error statuses on the main document, such as a 404 page, also switch to the
                // error panel. Errors for subresources are ignored.
                super.onReceivedHttpError(view, request, errorResponse);
                if (request.isForMainFrame()) {
                    showError();
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // Delegates to the default behaviour, which does not open a new window.
                return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Feeds load progress from 0 to 100 into the bar, between onPageStarted's reset
                // and onPageFinished's hide.
                progressIndicator.setProgress(newProgress);
            }
        });
        webView.loadUrl(ServiceHost.resolve("https://accounts.google.com/ServiceLogin?service=youtube&uilel=3&passive=true&continue=https%3A%2F%2Fwww.youtube.com%2Fsignin%3Faction_handle_signin%3Dtrue%26app%3Ddesktop%26hl%3Den%26next%3Dhttps%253A%252F%252Fwww.youtube.com%252F&hl=en&ec=65620"));
    }

    /**
     * Swaps the WebView for the retry panel, then checks connectivity again to choose the inner
     * view. Connected shows errorView with a generic message; offline shows noInternetView and the
     * no_network text.
     */
    private void showError() {
        AnimationUtils.animateView(webView, false, 300);
        AnimationUtils.animateView(errorRetry, true, 300);
        if (isConnected()) {
            noInternetView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            error_message_view.setText("Something wrong...");
        } else {
            noInternetView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            error_message_view.setText(R.string.no_network);
        }
    }

    /**
     * Loads the subscriptions feed on the io scheduler and, on the main thread, stores the video
     * id of its first item as the last seen video. A null or empty list leaves the stored id
     * unchanged, and the error handler does nothing, so a failure also leaves it unchanged.
     */
    private void fetchFeed() {
        ExtractorHelper.getFeedsInfo(Constants.YOUTUBE_SERVICE_ID, "https://www.youtube.com/feed/subscriptions/")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        info -> {
                            List<StreamInfoItem> results = info.getRelatedItems();
                            if (results != null && !results.isEmpty()) {
                                PreferenceHelper.INSTANCE.setLastSeenVideoId(AppUtils.getVideoId(results.get(0).getUrl()));
                            }
                        },
                        throwable -> {
                        }
                );
    }

    /**
     * Reads the cookies the WebView holds for url, flushes the cookie store, and passes the cookie
     * string to AppUtils.saveCookies. getCookie returns null when the URL has no cookies, and that
     * null is passed on as is.
     */
    private void handleCookiesFromUrl(String url) {
        final CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        String cookies = cookieManager.getCookie(url);
        cookieManager.flush();
        AppUtils.saveCookies(cookies);
    }

    @Override
    public boolean onBackPressed() {
        AppUtils.hideSoftKeyboard(activity);
        // Back first steps through the WebView's own history and consumes the press. Only on the
        // first page does it return false, leaving the press to the caller. Unlike the toolbar
        // arrow, this path posts no fragment result.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the activity's toolbar and bottom navigation while this fragment is resumed.
        // onStop shows them again, so the two methods must stay paired.
        if (requireActivity() != null) {
            ((MainActivity) requireActivity()).custom_toolbar.setVisibility(View.GONE);
            ((MainActivity) requireActivity()).bottom_navigation.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (requireActivity() != null) {
            ((MainActivity) requireActivity()).custom_toolbar.setVisibility(View.VISIBLE);
            ((MainActivity) requireActivity()).bottom_navigation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        if (requireActivity() != null) {
            ((MainActivity) requireActivity()).onFinallyConnecting();
        }
        super.onDestroyView();
    }

    /**
     * Method to check app is connected to Internet or not.
     */
    @Override
    public boolean isConnected() {
        // Returns false when the fragment is detached from an activity, when no connectivity
        // service is returned, or when there is no active network. Only an active, connected
        // network gives true.
        if (getActivity() != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                return activeNetwork != null && activeNetwork.isConnected();
            }
        }
        return false;
    }
}
