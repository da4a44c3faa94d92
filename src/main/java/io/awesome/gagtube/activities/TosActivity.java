/*
 * Shows a web page in the activity's own screen, titled from the TITLE extra, with an up arrow
 * that behaves like back. The URL extra is loaded in a WebView whose requests all pass through a
 * WebViewAssetLoader, which maps the /assets/ path to files packed in the app.
 */
package io.awesome.gagtube.activities;

import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.webkit.WebViewAssetLoader;

import io.awesome.gagtube.R;
import io.awesome.gagtube.base.BaseActivity;
import io.awesome.gagtube.util.ThemeHelper;

/**
 * Shows a bundled page, the terms of use or the privacy policy. The URL extra is an
 * https://appassets.androidplatform.net/assets/... address, served from the app's assets.
 */
public class TosActivity extends BaseActivity {

    public enum Extra {
        TITLE, URL
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(ThemeHelper.getSettingsThemeStyle(this));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tos);

        final Toolbar toolbar = findViewById(R.id.default_toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getIntent().getStringExtra(Extra.TITLE.name()));
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // The loader's default domain is appassets.androidplatform.net over https, so only URLs on
        // that host and under /assets/ are answered from the app's assets.
        final WebViewAssetLoader assetLoader = new WebViewAssetLoader.Builder()
                .addPathHandler("/assets/", new WebViewAssetLoader.AssetsPathHandler(this))
                .build();
        final WebView webView = findViewById(R.id.webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(final WebView view,
                                                              final WebResourceRequest request) {
                // For any URL the loader does not match it returns null, and the WebView then
                // loads the request itself.
                return assetLoader.shouldInterceptRequest(request.getUrl());
            }
        });
        webView.loadUrl(getIntent().getStringExtra(Extra.URL.name()));
    }
}
