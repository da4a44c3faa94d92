/*
 * Connects ChannelPagerFragment's view fields to the views in its inflated layout, and clears them
 * again. The constructor looks up each field's id under source and stops with an exception if a
 * view is absent or of a different type. unbind nulls the same twelve fields and may run only
 * once; a second call throws IllegalStateException.
 */
package io.awesome.gagtube.fragments.channel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import io.awesome.gagtube.R;

public class ChannelPagerFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private ChannelPagerFragment target;

  public ChannelPagerFragment_ViewBinding(ChannelPagerFragment target, View source) {
    this.target = target;

    // Each lookup checks both presence and type; the quoted field name is used in the error if
    // either check fails.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.default_toolbar, "field 'toolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // Looked up without a type check because the field is a plain View.
    target.channelInfoView = Utils.findRequiredView(source, R.id.collapsingToolbar, "field 'channelInfoView'");
    target.channelBanner = Utils.findRequiredViewAsType(source, R.id.channel_banner_image, "field 'channelBanner'", ImageView.class);
    target.channelAvatar = Utils.findRequiredViewAsType(source, R.id.channel_avatar_view, "field 'channelAvatar'", ImageView.class);
    target.channelTitle = Utils.findRequiredViewAsType(source, R.id.channel_title_view, "field 'channelTitle'", TextView.class);
    target.channelSubscriberView = Utils.findRequiredViewAsType(source, R.id.channel_subscriber_view, "field 'channelSubscriberView'", TextView.class);
    target.subscribeButton = Utils.findRequiredViewAsType(source, R.id.subscribeButton, "field 'subscribeButton'", LinearLayout.class);
    target.subscribeText = Utils.findRequiredViewAsType(source, R.id.subscribe_text, "field 'subscribeText'", TextView.class);
    target.notificationBell = Utils.findRequiredViewAsType(source, R.id.notification_bell, "field 'notificationBell'", ImageView.class);
    target.notificationMore = Utils.findRequiredViewAsType(source, R.id.notification_more, "field 'notificationMore'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChannelPagerFragment target = this.target;
    // Unbinding twice is rejected rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so even a partly finished unbind counts
    // as done.
    this.target = null;

    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.channelInfoView = null;
    target.channelBanner = null;
    target.channelAvatar = null;
    target.channelTitle = null;
    target.channelSubscriberView = null;
    target.subscribeButton = null;
    target.subscribeText = null;
    target.notificationBell = null;
    target.notificationMore = null;
  }
}
