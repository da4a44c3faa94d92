/*
 * Connects LoginFragment's twelve @BindView fields to views found in the source view, and clears
 * them again. The constructor looks each id up and writes the result into the matching field, so
 * the fragment can use the fields only after construction. unbind nulls every field and drops this
 * object's reference to the fragment.
 */
package io.awesome.gagtube.fragments.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import io.awesome.gagtube.R;

/**
 * @noinspection ALL
 */
public class LoginFragment_ViewBinding implements Unbinder {
    private LoginFragment target;

    @UiThread
    public LoginFragment_ViewBinding(LoginFragment target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is absent or the view has another type. The quoted
        // field text names the field in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.default_toolbar, "field 'toolbar'", Toolbar.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.progressIndicator = Utils.findRequiredViewAsType(source, R.id.progress_indicator, "field 'progressIndicator'", LinearProgressIndicator.class);

        target.noInternetView = Utils.findRequiredViewAsType(source, R.id.noInternetView, "field 'noInternetView'", LinearLayout.class);
        target.errorView = Utils.findRequiredViewAsType(source, R.id.errorView, "field 'errorView'", RelativeLayout.class);
        target.error_button_retry = Utils.findRequiredViewAsType(source, R.id.error_button_retry, "field 'error_button_retry'", MaterialButton.class);
        target.error_message_view = Utils.findRequiredViewAsType(source, R.id.error_message_view, "field 'error_message_view'", TextView.class);

        // errorRetry is declared as a plain View, so it is fetched without a type check.
        target.errorRetry = Utils.findRequiredView(source, R.id.errorRetry, "field 'errorRetry'");

        target.txtDownload = Utils.findRequiredViewAsType(source, R.id.txtDownload, "field 'txtDownload'", TextView.class);
        target.btn_download = Utils.findRequiredViewAsType(source, R.id.btn_download, "field 'btn_download'", ImageView.class);
        target.txtHelp = Utils.findRequiredViewAsType(source, R.id.txtHelp, "field 'txtHelp'", TextView.class);
        target.txtReport = Utils.findRequiredViewAsType(source, R.id.txtReport, "field 'txtReport'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginFragment target = this.target;
        // A second unbind throws because the first cleared the target. The field clearing below
        // therefore runs at most once per binding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields lets the fragment outlive its view without holding references to the
        // old views.
        target.toolbar = null;
        target.webView = null;
        target.progressIndicator = null;
        target.noInternetView = null;
        target.errorView = null;
        target.error_button_retry = null;
        target.error_message_view = null;
        target.errorRetry = null;
        target.txtDownload = null;
        target.btn_download = null;
        target.txtHelp = null;
        target.txtReport = null;
    }
}
