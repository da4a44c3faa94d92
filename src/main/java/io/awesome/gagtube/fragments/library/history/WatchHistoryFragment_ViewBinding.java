/*
 * Binds the toolbar and the empty-message text of WatchHistoryFragment from the inflated root
 * view. Binding fails when either view is missing or has the wrong type, and unbind clears both
 * fields again.
 */
package io.awesome.gagtube.fragments.library.history;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.awesome.gagtube.R;

public class WatchHistoryFragment_ViewBinding implements Unbinder {
  private WatchHistoryFragment target;

  public WatchHistoryFragment_ViewBinding(WatchHistoryFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.default_toolbar, "field 'toolbar'", Toolbar.class);
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    WatchHistoryFragment target = this.target;
    // Target is cleared on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.emptyMessage = null;
  }
}
