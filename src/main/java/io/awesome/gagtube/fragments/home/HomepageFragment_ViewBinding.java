/*
 * Binds HomepageFragment's views and click handlers by id and later releases them. The constructor
 * looks up each required view in source, assigns the four annotated fields and attaches a
 * DebouncingOnClickListener that forwards to the matching handler; action_login and user_avatar
 * both forward to onActionLogin. Each clicked view is also kept in a private field so unbind can
 * clear its listener.
 */
package io.awesome.gagtube.fragments.home;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.shimmer.ShimmerFrameLayout;

import io.awesome.gagtube.R;

public class HomepageFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind is detected.
   */
  private HomepageFragment target;

  /**
   * These view references are kept only so unbind can remove their click listeners.
   */
  private View view7f0a0058;

  private View view7f0a0848;

  private View view7f0a0056;

  private View view7f0a06c5;

  private View view7f0a05cd;

  private View view7f0a02fa;

  @UiThread
  public HomepageFragment_ViewBinding(final HomepageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent, so binding fails for a
    // layout missing any of these ids.
    view = Utils.findRequiredView(source, R.id.action_login, "field 'actionLogin' and method 'onActionLogin'");
    target.actionLogin = Utils.castView(view, R.id.action_login, "field 'actionLogin'", ImageButton.class);
    view7f0a0058 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap runs the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'userAvatar' and method 'onActionLogin'");
    target.userAvatar = Utils.castView(view, R.id.user_avatar, "field 'userAvatar'", ImageView.class);
    view7f0a0848 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionLogin();
      }
    });
    // These two views have no click handler, so only the typed field is assigned.
    target.tabs_recyclerview = Utils.findRequiredViewAsType(source, R.id.tabs_recyclerview, "field 'tabs_recyclerview'", RecyclerView.class);
    target.shimmerLayout = Utils.findRequiredViewAsType(source, R.id.shimmerLayout, "field 'shimmerLayout'", ShimmerFrameLayout.class);
    view = Utils.findRequiredView(source, R.id.action_download, "method 'onActionDownloads'");
    view7f0a0056 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionDownloads();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_view, "method 'onSearch'");
    view7f0a06c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_drawer_menu, "method 'onNavDrawerMenu'");
    view7f0a05cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavDrawerMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.floating_action_button, "method 'onBackToTop'");
    view7f0a02fa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackToTop();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomepageFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field references are dropped first, and then each listener is removed, because the
    // listeners capture the target fragment.
    target.actionLogin = null;
    target.userAvatar = null;
    target.tabs_recyclerview = null;
    target.shimmerLayout = null;

    view7f0a0058.setOnClickListener(null);
    view7f0a0058 = null;
    view7f0a0848.setOnClickListener(null);
    view7f0a0848 = null;
    view7f0a0056.setOnClickListener(null);
    view7f0a0056 = null;
    view7f0a06c5.setOnClickListener(null);
    view7f0a06c5 = null;
    view7f0a05cd.setOnClickListener(null);
    view7f0a05cd = null;
    view7f0a02fa.setOnClickListener(null);
    view7f0a02fa = null;
  }
}
