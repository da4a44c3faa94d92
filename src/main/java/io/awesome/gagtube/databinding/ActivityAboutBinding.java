/*
 * Holds typed references to the views of the activity_about layout. inflate builds the layout,
 * attaching it to the parent itself when asked, and passes the root to bind. bind looks up each
 * required view by id and either builds the binding or throws, naming the first id it could not
 * find.
 */
package io.awesome.gagtube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.awesome.gagtube.R;

/**
 * Binding for activity_about: a LinearLayout root with the version line and the five menu rows,
 * all required. The toolbar is looked up by the activity itself.
 */
public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView appVersion;

  @NonNull
  public final TextView menuCheckUpdate;

  @NonNull
  public final TextView menuFeedback;

  @NonNull
  public final TextView menuPrivacy;

  @NonNull
  public final TextView menuRateUs;

  @NonNull
  public final TextView menuTos;

  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView appVersion,
      @NonNull TextView menuCheckUpdate, @NonNull TextView menuFeedback,
      @NonNull TextView menuPrivacy, @NonNull TextView menuRateUs, @NonNull TextView menuTos) {
    this.rootView = rootView;
    this.appVersion = appVersion;
    this.menuCheckUpdate = menuCheckUpdate;
    this.menuFeedback = menuFeedback;
    this.menuPrivacy = menuPrivacy;
    this.menuRateUs = menuRateUs;
    this.menuTos = menuTos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and then added by hand, so the root of the layout
    // is what gets bound, not the parent; the parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the exception names the first missing view.
    missingId: {
      id = R.id.app_version;
      // findChildViewById searches the root's descendants, not the root itself.
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.menu_check_update;
      TextView menuCheckUpdate = ViewBindings.findChildViewById(rootView, id);
      if (menuCheckUpdate == null) {
        break missingId;
      }

      id = R.id.menu_feedback;
      TextView menuFeedback = ViewBindings.findChildViewById(rootView, id);
      if (menuFeedback == null) {
        break missingId;
      }

      id = R.id.menu_privacy;
      TextView menuPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (menuPrivacy == null) {
        break missingId;
      }

      id = R.id.menu_rate_us;
      TextView menuRateUs = ViewBindings.findChildViewById(rootView, id);
      if (menuRateUs == null) {
        break missingId;
      }

      id = R.id.menu_tos;
      TextView menuTos = ViewBindings.findChildViewById(rootView, id);
      if (menuTos == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityAboutBinding((LinearLayout) rootView, appVersion, menuCheckUpdate,
          menuFeedback, menuPrivacy, menuRateUs, menuTos);
    }
    // Example: if menu_feedback is missing, id still holds R.id.menu_feedback, and the message
    // ends with the full resource name, such as the package, then ":id/menu_feedback".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
