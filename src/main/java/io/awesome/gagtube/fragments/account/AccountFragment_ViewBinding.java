/*
 * Connects an AccountFragment to the views of its inflated layout. The constructor looks up each
 * required view by id and stores it in the fragment's package-visible fields. It also attaches
 * click listeners that forward taps on seven views to the fragment's handler methods. The fragment
 * has no fields for those seven views, so this object keeps them itself, which lets unbind detach
 * their listeners later. unbind may run only once, and afterwards every bound fragment field is
 * null.
 */
package io.awesome.gagtube.fragments.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.button.MaterialButton;

import io.awesome.gagtube.R;

public class AccountFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views and clicks. unbind sets it to null, and a second unbind call
   * is detected by that null.
   */
  private AccountFragment target;

  /**
   * Kept only so unbind can remove the click listener; the same applies to the six view fields
   * below.
   */
  private View signOutView;

  private View switchAccountView;

  private View settingView;

  private View shareView;

  private View feedbackView;

  private View updateView;

  private View websiteView;

  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view between its lookup, storage and listener
    // setup.
    View view;
    // Each lookup throws IllegalStateException naming the field if the id is absent from source or
    // the view is not of the given class. A layout change therefore fails here rather than as a
    // later null dereference.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.default_toolbar, "field 'toolbar'", Toolbar.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'tvUserName'", TextView.class);
    target.imgUserAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'imgUserAvatar'", ImageView.class);
    target.tvUserEmail = Utils.findRequiredViewAsType(source, R.id.user_email, "field 'tvUserEmail'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // content is bound as a plain View, so a view of any type with this id is accepted.
    target.content = Utils.findRequiredView(source, R.id.content, "field 'content'");
    target.ll_no_login = Utils.findRequiredViewAsType(source, R.id.ll_no_login, "field 'll_no_login'", LinearLayout.class);
    target.ll_login = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'll_login'", LinearLayout.class);
    target.sign_in = Utils.findRequiredViewAsType(source, R.id.sign_in, "field 'sign_in'", MaterialButton.class);
    target.txtVersion = Utils.findRequiredViewAsType(source, R.id.txtVersion, "field 'txtVersion'", TextView.class);
    target.telegramButton = Utils.findRequiredViewAsType(source, R.id.telegramButton, "field 'telegramButton'", TextView.class);
    // The description names the handler method, so a missing id reports which click handler could
    // not be wired.
    view = Utils.findRequiredView(source, R.id.ll_sign_out, "method 'onSignOut'");
    signOutView = view;
    // A debouncing listener ignores a tap that arrives before the main thread runs the task posted
    // by the previous debounced tap, so a fast double tap does not call onSignOut twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the captured final constructor parameter, not this.target, so nulling the
        // field alone would not stop these calls. That is why unbind removes each listener.
        target.onSignOut();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_switch_account, "method 'onSwitchAccount'");
    switchAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting, "method 'onSetting'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onMenuShare'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_feedback, "method 'onMenuFeedback'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuFeedback();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_update, "method 'onMenuUpdate'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.llWebsite, "method 'onOpenWebsite'");
    websiteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOpenWebsite();
      }
    });
  }

  @Override
  public void unbind() {
    AccountFragment target = this.target;
    // target is cleared just below, so a second call fails fast instead of dereferencing null
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields lets the old view hierarchy be collected while the
    // fragment object itself stays alive.
    target.toolbar = null;
    target.tvUserName = null;
    target.imgUserAvatar = null;
    target.tvUserEmail = null;
    target.progressBar = null;
    target.content = null;
    target.ll_no_login = null;
    target.ll_login = null;
    target.sign_in = null;
    target.txtVersion = null;
    target.telegramButton = null;

    // Removing each listener breaks the reference from the view back to the fragment through the
    // captured target. Nulling the field then drops this binding's own reference.
    signOutView.setOnClickListener(null);
    signOutView = null;
    switchAccountView.setOnClickListener(null);
    switchAccountView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    websiteView.setOnClickListener(null);
    websiteView = null;
  }
}
