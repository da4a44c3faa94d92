/*
 * Holds the two text views of a small menu layout whose root is a ConstraintLayout. The inflate
 * overloads inflate that layout and pass the root to bind. bind finds both children and builds the
 * binding, or throws naming the first id it could not find. As a result, both fields are non-null
 * once an instance exists.
 */
package io.awesome.gagtube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.awesome.gagtube.R;

public final class LayoutMenuNotificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView hideNotification;

  @NonNull
  public final TextView turnOffNotificationChannel;

  private LayoutMenuNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView hideNotification, @NonNull TextView turnOffNotificationChannel) {
    this.rootView = rootView;
    this.hideNotification = hideNotification;
    this.turnOffNotificationChannel = turnOffNotificationChannel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and its XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params here. When attachToParent is true, the root
    // is added by hand below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_menu_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any addView has already happened, so a failing bind leaves the root inside parent.
    return bind(root);
  }

  @NonNull
  public static LayoutMenuNotificationsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    // hide_notification is checked before turn_off_notification_channel, so if both are missing
    // the message names hide_notification.
    missingId: {
      id = R.id.hide_notification;
      TextView hideNotification = ViewBindings.findChildViewById(rootView, id);
      if (hideNotification == null) {
        break missingId;
      }

      id = R.id.turn_off_notification_channel;
      TextView turnOffNotificationChannel = ViewBindings.findChildViewById(rootView, id);
      if (turnOffNotificationChannel == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout, after both lookups
      // have succeeded.
      return new LayoutMenuNotificationsBinding((ConstraintLayout) rootView, hideNotification,
          turnOffNotificationChannel);
    }
    // getResourceName turns the failed integer id into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
