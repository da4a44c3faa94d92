/*
 * Binds the layout_channel_list layout to typed fields for an AppCompatTextView, a RecyclerView, a
 * ConstraintLayout and a FrameLayout below a LinearLayout root. inflate builds the tree, adds it
 * to a parent when asked and hands the root to bind. bind resolves the four children one after
 * another and constructs the binding only when none is missing. Otherwise it throws a
 * NullPointerException naming the absent id.
 */
package io.awesome.gagtube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.awesome.gagtube.R;

public final class LayoutChannelListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView allSubscriptions;

  @NonNull
  public final RecyclerView channelList;

  /**
   * Looked up separately from channelList; bind checks only that each id exists under the root,
   * not whether one view contains the other.
   */
  @NonNull
  public final ConstraintLayout channelListContainer;

  @NonNull
  public final FrameLayout frameLayoutAd;

  private LayoutChannelListBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView allSubscriptions, @NonNull RecyclerView channelList,
      @NonNull ConstraintLayout channelListContainer, @NonNull FrameLayout frameLayoutAd) {
    this.rootView = rootView;
    this.allSubscriptions = allSubscriptions;
    this.channelList = channelList;
    this.channelListContainer = channelListContainer;
    this.frameLayoutAd = frameLayoutAd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChannelListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means parent only shapes the layout params here. The addView below
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_channel_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChannelListBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets the code after the block report the exact view that
    // failed. Lookups run all_subscriptions, channel_list, channel_list_container, frame_layout_ad
    // and stop at the first null.
    missingId: {
      id = R.id.all_subscriptions;
      AppCompatTextView allSubscriptions = ViewBindings.findChildViewById(rootView, id);
      if (allSubscriptions == null) {
        break missingId;
      }

      id = R.id.channel_list;
      RecyclerView channelList = ViewBindings.findChildViewById(rootView, id);
      if (channelList == null) {
        break missingId;
      }

      id = R.id.channel_list_container;
      ConstraintLayout channelListContainer = ViewBindings.findChildViewById(rootView, id);
      if (channelListContainer == null) {
        break missingId;
      }

      id = R.id.frame_layout_ad;
      FrameLayout frameLayoutAd = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutAd == null) {
        break missingId;
      }

      return new LayoutChannelListBinding((LinearLayout) rootView, allSubscriptions, channelList,
          channelListContainer, frameLayoutAd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
