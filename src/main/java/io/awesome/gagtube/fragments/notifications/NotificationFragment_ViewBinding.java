/*
 * Looks up NotificationFragment's toolbar and sign-in state view in the inflated layout and routes
 * sign-in button clicks to onSignIn; unbind undoes each of these steps.
 */
package io.awesome.gagtube.fragments.notifications;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.awesome.gagtube.R;

public class NotificationFragment_ViewBinding implements Unbinder {
  private NotificationFragment target;

  private View signInButtonView;

  public NotificationFragment_ViewBinding(final NotificationFragment target, View source) {
    this.target = target;

    // The required lookups fail when the id is absent, and the quoted text names the field or
    // method in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.default_toolbar, "field 'toolbar'", Toolbar.class);
    target.signInStateView = Utils.findRequiredView(source, R.id.sign_in_state_view, "field 'signInStateView'");
    View view;
    view = Utils.findRequiredView(source, R.id.button_sign_in, "method 'onSignIn'");
    signInButtonView = view;
    // The debouncing listener collapses rapid repeat clicks into one onSignIn call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSignIn();
      }
    });
  }

  @Override
  public void unbind() {
    NotificationFragment target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.signInStateView = null;

    signInButtonView.setOnClickListener(null);
    signInButtonView = null;
  }
}
