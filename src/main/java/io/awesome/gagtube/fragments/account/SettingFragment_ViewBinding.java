/*
 * Connects a SettingFragment to its layout. The constructor finds the toolbar and five required
 * menu views by id and stores them in the fragment's fields. It gives each menu view a debounced
 * click listener that calls the matching fragment handler. Each menu view is also kept here so
 * unbind can detach its listener. unbind then nulls all six fragment fields and may be called only
 * once.
 */
package io.awesome.gagtube.fragments.account;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.awesome.gagtube.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private SettingFragment target;

  private View appearanceView;

  private View videoQualityView;

  private View sponsorBlockView;

  private View historyView;

  private View notificationsView;

  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.default_toolbar, "field 'toolbar'", Toolbar.class);
    // Each menu view is both a field and a click target. It is looked up once as a plain View,
    // then cast separately for the field, while the uncast reference gets the listener.
    view = Utils.findRequiredView(source, R.id.btnAppearance, "field 'btnAppearance' and method 'onBtnAppearance'");
    // castView throws IllegalStateException naming the field if the view is not a TextView, so a
    // layout change shows up at bind time.
    target.btnAppearance = Utils.castView(view, R.id.btnAppearance, "field 'btnAppearance'", TextView.class);
    appearanceView = view;
    // A tap that arrives before the main thread runs the task posted by the previous debounced tap
    // is ignored, so a fast double tap does not open SettingsActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the captured final parameter rather than this.target, so the listener keeps working
        // after the field is nulled; unbind must therefore remove it.
        target.onBtnAppearance();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnVideoQuality, "field 'btnVideoQuality' and method 'onBtnVideoQuality'");
    target.btnVideoQuality = Utils.castView(view, R.id.btnVideoQuality, "field 'btnVideoQuality'", TextView.class);
    videoQualityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnVideoQuality();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSponsorBlock, "field 'btnSponsorBlock' and method 'onBtnSponsorBlock'");
    target.btnSponsorBlock = Utils.castView(view, R.id.btnSponsorBlock, "field 'btnSponsorBlock'", TextView.class);
    sponsorBlockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSponsorBlock();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnHistory, "field 'btnHistory' and method 'onBtnHistory'");
    target.btnHistory = Utils.castView(view, R.id.btnHistory, "field 'btnHistory'", TextView.class);
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnNotifications, "field 'btnNotifications' and method 'onBtnNotifications'");
    target.btnNotifications = Utils.castView(view, R.id.btnNotifications, "field 'btnNotifications'", TextView.class);
    notificationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnNotifications();
      }
    });
  }

  @Override
  public void unbind() {
    SettingFragment target = this.target;
    // target was set to null by the first call, so a repeated unbind fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the old view hierarchy be collected while the fragment
    // object stays alive.
    target.toolbar = null;
    target.btnAppearance = null;
    target.btnVideoQuality = null;
    target.btnSponsorBlock = null;
    target.btnHistory = null;
    target.btnNotifications = null;

    // Detaching each listener removes the view's reference back to the fragment through the
    // captured target.
    appearanceView.setOnClickListener(null);
    appearanceView = null;
    videoQualityView.setOnClickListener(null);
    videoQualityView = null;
    sponsorBlockView.setOnClickListener(null);
    sponsorBlockView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    notificationsView.setOnClickListener(null);
    notificationsView = null;
  }
}
