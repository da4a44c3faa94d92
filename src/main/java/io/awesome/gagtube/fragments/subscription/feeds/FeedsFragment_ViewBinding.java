/*
 * Binds FeedsFragment's views through ButterKnife: the constructor fills the toolbar field and
 * routes clicks on the floating action button to onBackToTop. unbind undoes both. Both views are
 * required, so a layout missing either id fails when binding.
 */
package io.awesome.gagtube.fragments.subscription.feeds;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.awesome.gagtube.R;

public class FeedsFragment_ViewBinding implements Unbinder {
  private FeedsFragment target;

  private View floatingActionButton;

  public FeedsFragment_ViewBinding(final FeedsFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.default_toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.floating_action_button, "method 'onBackToTop'");
    floatingActionButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackToTop();
      }
    });
  }

  @Override
  public void unbind() {
    FeedsFragment target = this.target;
    // A second unbind fails here. The first unbind also removes the click listener, so the button
    // no longer calls into the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;

    floatingActionButton.setOnClickListener(null);
    floatingActionButton = null;
  }
}
