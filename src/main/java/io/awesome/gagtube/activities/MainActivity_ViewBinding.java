/*
 * Binds MainActivity's layout views to its fields and routes clicks on the avatar, search,
 * notification and drawer menu views to its handler methods. The constructor finds each view under
 * the given root and keeps each clickable one in a private field. Later, unbind nulls the
 * activity's fields and removes every listener. One instance serves one activity, and unbind may
 * run only once. Views are found through Utils, so a missing or wrongly typed view fails when
 * binding happens rather than later.
 */
package io.awesome.gagtube.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.awesome.gagtube.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  private MainActivity target;

  /**
   * Each of these fields holds a view that was given a click listener. They are kept only so that
   * unbind can detach those listeners.
   */
  private View view7f0a0848;

  private View view7f0a06c5;

  private View view7f0a005e;

  private View view7f0a0580;

  private View view7f0a0571;

  private View view7f0a056f;

  private View view7f0a0581;

  private View view7f0a056e;

  private View view7f0a057e;

  private View view7f0a057f;

  private View view7f0a056c;

  public MainActivity_ViewBinding(MainActivity target) {
    // With no explicit root, the whole window's decor view is searched, so the layout must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error that names the field from the description string
    // if the id is absent or the view is of another type.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    View view;
    // The avatar is both a bound field and a click target, so it is found once and then cast
    // separately. The description names both uses so that an error message shows both.
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'userAvatar' and method 'onActionLogin'");
    target.userAvatar = Utils.castView(view, R.id.user_avatar, "field 'userAvatar'", CircleImageView.class);
    view7f0a0848 = view;
    // DebouncingOnClickListener ignores clicks that arrive before it is re-enabled on the main
    // thread after the current click, so a quick double tap calls onActionLogin only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionLogin();
      }
    });
    target.userInfo = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'userInfo'", TextView.class);
    target.signInIcon = Utils.findRequiredViewAsType(source, R.id.sign_in_icon, "field 'signInIcon'", RelativeLayout.class);
    target.notification_count = Utils.findRequiredViewAsType(source, R.id.notification_count, "field 'notification_count'", TextView.class);
    target.appVersion = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'appVersion'", TextView.class);
    target.bottom_navigation = Utils.findRequiredViewAsType(source, R.id.bottom_navigation, "field 'bottom_navigation'", BottomNavigationView.class);
    target.custom_toolbar = Utils.findRequiredViewAsType(source, R.id.custom_toolbar, "field 'custom_toolbar'", RelativeLayout.class);
    target.shortsContainer = Utils.findRequiredViewAsType(source, R.id.shortsContainer, "field 'shortsContainer'", FrameLayout.class);
    // The search and menu views are only click targets, not activity fields. The local view
    // variable is reused for each one, and each is also stored in its own field for unbind.
    view = Utils.findRequiredView(source, R.id.search_view, "method 'onSearch'");
    view7f0a06c5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_notifications, "method 'onActionNotifications'");
    view7f0a005e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionNotifications();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_sign_in, "method 'onMenuSignIn'");
    view7f0a0580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuSignIn();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_home, "method 'onMenuHome'");
    view7f0a0571 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuHome();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_explore, "method 'onMenuExplore'");
    view7f0a056f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuExplore();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_subscription, "method 'onMenuSubscription'");
    view7f0a0581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuSubscription();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_downloads, "method 'onActionDownloads'");
    view7f0a056e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onActionDownloads();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_settings, "method 'onMenuSettings'");
    view7f0a057e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuSettings();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_share, "method 'onMenuShare'");
    view7f0a057f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_about, "method 'onMenuAbout'");
    view7f0a056c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuAbout();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second call to unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields removes the activity's references to the views after unbinding.
    target.drawerLayout = null;
    target.username = null;
    target.userAvatar = null;
    target.userInfo = null;
    target.signInIcon = null;
    target.notification_count = null;
    target.appVersion = null;
    target.bottom_navigation = null;
    target.custom_toolbar = null;
    target.shortsContainer = null;

    // Removing the listeners means the views no longer hold the anonymous listeners that capture
    // target. This step relies on every view field having been set in the constructor.
    view7f0a0848.setOnClickListener(null);
    view7f0a0848 = null;
    view7f0a06c5.setOnClickListener(null);
    view7f0a06c5 = null;
    view7f0a005e.setOnClickListener(null);
    view7f0a005e = null;
    view7f0a0580.setOnClickListener(null);
    view7f0a0580 = null;
    view7f0a0571.setOnClickListener(null);
    view7f0a0571 = null;
    view7f0a056f.setOnClickListener(null);
    view7f0a056f = null;
    view7f0a0581.setOnClickListener(null);
    view7f0a0581 = null;
    view7f0a056e.setOnClickListener(null);
    view7f0a056e = null;
    view7f0a057e.setOnClickListener(null);
    view7f0a057e = null;
    view7f0a057f.setOnClickListener(null);
    view7f0a057f = null;
    view7f0a056c.setOnClickListener(null);
    view7f0a056c = null;
  }
}
