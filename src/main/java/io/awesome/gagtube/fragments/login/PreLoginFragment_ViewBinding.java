/*
 * Binds PreLoginFragment's toolbar field and routes clicks on the sign_in view to onSignIn. It
 * keeps that view so unbind can detach the listener. unbind clears the toolbar field and the click
 * listener, and throws if called twice.
 */
package io.awesome.gagtube.fragments.login;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.awesome.gagtube.R;

/**
 * @noinspection ALL
 */
public class PreLoginFragment_ViewBinding implements Unbinder {
    private PreLoginFragment target;

    private View viewSignIn;

    @UiThread
    public PreLoginFragment_ViewBinding(final PreLoginFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.default_toolbar, "field 'toolbar'", Toolbar.class);
        View view;
        view = Utils.findRequiredView(source, R.id.sign_in, "method 'onSignIn'");
        viewSignIn = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap calls onSignIn
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSignIn();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        View viewSignIn;
        PreLoginFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        viewSignIn = this.viewSignIn;
        // The listener is removed so the view no longer calls into the unbound fragment.
        if (viewSignIn != null) {
            this.viewSignIn = null;
            viewSignIn.setOnClickListener(null);
        }
    }
}
