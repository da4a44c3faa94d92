/*
 * Gives typed access to the nine child views of the error_retry layout: an error panel, a
 * no-internet panel, and retry, download, help and report controls. Either inflate overload builds
 * the tree and forwards its root to bind. bind looks up each child by id, in the order the fields
 * are declared, and stops at the first one missing. A successful binding therefore has every field
 * set, and its root is the RelativeLayout that getRoot returns.
 */
package io.awesome.gagtube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.awesome.gagtube.R;

public final class ErrorRetryBinding implements ViewBinding {

    private final RelativeLayout rootView;
    
    /**
     * Typed ImageView in this layout. The same btn_download id is a MaterialButton in the download
     * dialog binding and a LinearLayout in the account binding. Code that shares handlers across
     * these bindings must not assume a single view class for this id.
     */
    public final ImageView btnDownload;
    
    public final MaterialButton errorButtonRetry;
    
    public final TextView errorMessageView;
    
    public final TextView errorTitleView;
    
    public final RelativeLayout errorView;
    
    public final LinearLayout noInternetView;
    
    public final TextView txtDownload;
    
    public final TextView txtHelp;
    
    public final TextView txtReport;
    

    private ErrorRetryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnDownload,
            @NonNull MaterialButton errorButtonRetry, @NonNull TextView errorMessageView,
            @NonNull TextView errorTitleView, @NonNull RelativeLayout errorView,
            @NonNull LinearLayout noInternetView, @NonNull TextView txtDownload,
            @NonNull TextView txtHelp, @NonNull TextView txtReport) {
        this.rootView = rootView;
        this.btnDownload = btnDownload;
        this.errorButtonRetry = errorButtonRetry;
        this.errorMessageView = errorMessageView;
        this.errorTitleView = errorTitleView;
        this.errorView = errorView;
        this.noInternetView = noInternetView;
        this.txtDownload = txtDownload;
        this.txtHelp = txtHelp;
        this.txtReport = txtReport;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the RelativeLayout that bind cast from the root it was given, not the errorView
        // child, which is found separately by id.
        return rootView;
    }

    @NonNull
    public static ErrorRetryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ErrorRetryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only to build layout params during inflation. Attaching is left to
        // the step below, which throws NullPointerException if attachToParent is true and parent
        // is null.
        View root = inflater.inflate(R.layout.error_retry, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ErrorRetryBinding bind(@NonNull View rootView) {
        // Holds the id being looked up so a missing view can be named in the error.
        int id;
        // Labeled block: a break skips straight to the error code after it, with id naming the
        // lookup that failed. Because lookups follow declaration order, if both errorView and
        // txtHelp are missing, the error reports errorView.
        missingId: {
            id = R.id.btn_download;
            // The generic return type of findChildViewById is fixed by this assignment. If the
            // view under this id is not an ImageView, the line throws ClassCastException instead
            // of breaking to the missing-view error.
            ImageView btnDownload = ViewBindings.findChildViewById(rootView, id);
            if (btnDownload == null) {
                break missingId;
            }

            id = R.id.error_button_retry;
            MaterialButton errorButtonRetry = ViewBindings.findChildViewById(rootView, id);
            if (errorButtonRetry == null) {
                break missingId;
            }

            id = R.id.error_message_view;
            TextView errorMessageView = ViewBindings.findChildViewById(rootView, id);
            if (errorMessageView == null) {
                break missingId;
            }

            id = R.id.error_title_view;
            TextView errorTitleView = ViewBindings.findChildViewById(rootView, id);
            if (errorTitleView == null) {
                break missingId;
            }

            id = R.id.errorView;
            RelativeLayout errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = R.id.noInternetView;
            LinearLayout noInternetView = ViewBindings.findChildViewById(rootView, id);
            if (noInternetView == null) {
                break missingId;
            }

            id = R.id.txtDownload;
            TextView txtDownload = ViewBindings.findChildViewById(rootView, id);
            if (txtDownload == null) {
                break missingId;
            }

            id = R.id.txtHelp;
            TextView txtHelp = ViewBindings.findChildViewById(rootView, id);
            if (txtHelp == null) {
                break missingId;
            }

            id = R.id.txtReport;
            TextView txtReport = ViewBindings.findChildViewById(rootView, id);
            if (txtReport == null) {
                break missingId;
            }

            // Reached only after all nine lookups returned non-null. The root cast comes last, so
            // a wrong root class surfaces only when every child is present.
            return new ErrorRetryBinding((RelativeLayout) rootView, btnDownload, errorButtonRetry,
                    errorMessageView, errorTitleView, errorView, noInternetView, txtDownload,
                    txtHelp, txtReport);
        }
        // getResourceName converts the stored integer id into its package:type/name form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException so a layout that lacks a view fails at bind time rather
        // than at a later field access.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
