/*
 * Loads the mobile YouTube page in a WebView with cleared cache and history so the user can sign
 * in with another account, then reports whether the switch succeeded. When the mobile home page
 * finishes, it allows third-party cookies, flushes the store and saves the cookies for the www
 * host. If AppUtils then reports a login, it shows a toast, posts SWITCHED_ACCOUNT true under
 * SWITCHED_ACCOUNT_KEY, pops itself, selects the home tab and refreshes history. The toolbar arrow
 * and the back key both post false instead. It hides the host toolbar and bottom navigation from
 * onResume until onStop.
 */
package io.awesome.gagtube.fragments.login;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import io.awesome.gagtube.App;
import io.awesome.gagtube.R;
import io.awesome.gagtube.activities.MainActivity;
import io.awesome.gagtube.base.BaseFragment;
import io.awesome.gagtube.fragments.BackPressable;
import io.awesome.gagtube.fragments.account.AccountFragment;
import io.awesome.gagtube.util.AppUtils;
import io.awesome.gagtube.util.ServiceHost;

public class SwitchAccountFragment extends BaseFragment implements BackPressable {

    @BindView(R.id.default_toolbar)
    Toolbar toolbar;

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.progress_indicator)
    LinearProgressIndicator progressIndicator;

    public SwitchAccountFragment() {
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_switch_account, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        toolbar.setTitle(R.string.switch_account);

        // Like onBackPressed, the arrow posts false and pops at once, without stepping back
        // through the WebView's pages.
        toolbar.setNavigationOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putBoolean(AccountFragment.Extra.SWITCHED_ACCOUNT.name(), false);
            if (getFM() != null) {
                getFM().setFragmentResult(AccountFragment.Extra.SWITCHED_ACCOUNT_KEY.name(), bundle);
                getFM().popBackStack();
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebViewClient(new WebViewClient() {
            // Returning false lets the WebView load every navigation itself.
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressIndicator.setProgress(0);
                progressIndicator.setVisibility(View.VISIBLE);
            }

            // The title and subtitle update on every finished page, with no connectivity check.
            @Override
            public void onPageFinished(final WebView webView, final String url) {
                super.onPageFinished(webView, url);
                progressIndicator.setProgress(100);
                progressIndicator.setVisibility(View.GONE);
                toolbar.setTitle(webView.getTitle());
                toolbar.setSubtitle(url);

                // The finished URL is compared with the resolved home URL plus a trailing slash.
                // Any other page, such as a sign-in step, falls through.
                if (url.equals(ServiceHost.resolve("https://m.youtube.com/"))) {

                    CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
                    CookieManager.getInstance().flush();

                    // Cookies are read for the www host, after the flush above, and handed to
                    // saveCookies.
                    String cookies = CookieManager.getInstance().getCookie(ServiceHost.resolve("https://www.youtube.com"));
                    AppUtils.saveCookies(cookies);

                    // If no login is detected after saving, the fragment stays on the page so the
                    // user can keep signing in.
                    if (AppUtils.isLoggedIn()) {
                        Toast.makeText(activity, activity.getString(R.string.sign_in_successfully), Toast.LENGTH_SHORT).show();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean(AccountFragment.Extra.SWITCHED_ACCOUNT.name(), true);
                        if (getFM() != null) {
                            getFM().setFragmentResult(AccountFragment.Extra.SWITCHED_ACCOUNT_KEY.name(), bundle);
                            getFM().popBackStack();
                            ((MainActivity) getActivity()).bottom_navigation.setSelectedItemId(R.id.nav_home);
                            // Here history is refreshed after the pop and the tab change.
                            App.getInstance().getHistoryList(requireActivity());
                        }
                    }
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressIndicator.setProgress(newProgress);
            }
        });


        // Clearing cache and history before the first load starts the page with nothing cached and
        // no earlier pages to go back to. Cookies are not cleared here.
        webView.clearCache(true);
        webView.clearHistory();
        webView.loadUrl(ServiceHost.resolve("https://m.youtube.com"));
    }

    @Override
    public boolean onBackPressed() {
        // Back always posts SWITCHED_ACCOUNT false and pops, even mid sign-in. It consumes the
        // press whenever a fragment manager exists.
        Bundle bundle = new Bundle();
        bundle.putBoolean(AccountFragment.Extra.SWITCHED_ACCOUNT.name(), false);
        if (getFM() != null) {
            getFM().setFragmentResult(AccountFragment.Extra.SWITCHED_ACCOUNT_KEY.name(), bundle);
            getFM().popBackStack();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        // Hides the host toolbar and bottom navigation while resumed. onStop shows them again.
        super.onResume();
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
}
