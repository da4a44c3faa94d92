/*
 * Binds three views from the inflated layout into the fragment's fields and clears them again on
 * unbind.
 */
package io.awesome.gagtube.fragments.login;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import io.awesome.gagtube.R;

/**
 * Binds the toolbar, the sign-in WebView and its progress bar into the fragment; unbind clears them.
 */
public class SwitchAccountFragment_ViewBinding implements Unbinder {
  private SwitchAccountFragment target;

  public SwitchAccountFragment_ViewBinding(SwitchAccountFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type, and the
    // message names the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.default_toolbar, "field 'toolbar'", Toolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.progressIndicator = Utils.findRequiredViewAsType(source, R.id.progress_indicator, "field 'progressIndicator'", LinearProgressIndicator.class);
  }

  @Override
  public void unbind() {
    SwitchAccountFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before its fields, so a second unbind throws instead of clearing twice.
    this.target = null;

    target.toolbar = null;
    target.webView = null;
    target.progressIndicator = null;
  }
}
