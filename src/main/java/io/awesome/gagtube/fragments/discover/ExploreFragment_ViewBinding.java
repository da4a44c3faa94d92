/*
 * Binds one inflated fragment_explore view tree to an ExploreFragment. The constructor looks up
 * each required view, stores it in the fragment and wires try_again to onRetry. unbind reverses
 * this once: afterwards the fragment's view fields are null again, and a second call throws.
 */
package io.awesome.gagtube.fragments.discover;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.awesome.gagtube.R;

/**
 * Connects ExploreFragment's fields to the views of fragment_explore and sends clicks on try_again
 * to onRetry; unbind undoes both.
 */
public class ExploreFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it both as the object to clear and as the
   * sign that the binding is still live.
   */
  private ExploreFragment target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View tryAgain;

  @UiThread
  public ExploreFragment_ViewBinding(final ExploreFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if source lacks the id, with the quoted text naming the field, so a
    // layout that drops one of these views fails at bind time.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_state_view, "field 'emptyView'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.errorView = Utils.findRequiredView(source, R.id.error_panel, "field 'errorView'");
    target.errorMessageView = Utils.findRequiredViewAsType(source, R.id.error_message_view, "field 'errorMessageView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.try_again, "method 'onRetry'");
    tryAgain = view;
    // The debouncing listener drops rapid repeat taps, so one burst starts one reload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRetry();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreFragment target = this.target;
    // Nulling target before clearing means a repeated unbind stops here instead of touching fields
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyView = null;
    target.recyclerView = null;
    target.errorView = null;
    target.errorMessageView = null;
    target.progressBar = null;
    target.swipeRefreshLayout = null;

    tryAgain.setOnClickListener(null);
    tryAgain = null;
  }
}
