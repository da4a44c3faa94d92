/*
 * Binds and unbinds the toolbar view of AllSubscriptionsFragment through ButterKnife: the
 * constructor fills the fragment's toolbar field from the given root view, and unbind clears it
 * again.
 */
package io.awesome.gagtube.fragments.subscription;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.awesome.gagtube.R;

public class AllSubscriptionsFragment_ViewBinding implements Unbinder {
  private AllSubscriptionsFragment target;

  public AllSubscriptionsFragment_ViewBinding(AllSubscriptionsFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.default_toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    AllSubscriptionsFragment target = this.target;
    // A second unbind call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
  }
}
