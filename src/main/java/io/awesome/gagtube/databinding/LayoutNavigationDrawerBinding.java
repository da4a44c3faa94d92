/*
 * Binds a navigation-drawer layout rooted at a ConstraintLayout and holds six views found by id,
 * among them a plain View, a Guideline and a nested ConstraintLayout. inflate inflates the layout
 * and passes its root to bind. bind looks each view up in declaration order and either returns a
 * binding with all six set or throws with the name of the first missing id.
 */
package io.awesome.gagtube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import io.awesome.gagtube.R;

public final class LayoutNavigationDrawerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView appLogo;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView appVersion;

  /**
   * Typed as plain View, so a view of any class under R.id.divider satisfies the lookup; only an
   * absent id fails it.
   */
  @NonNull
  public final View divider;

  /**
   * The Guideline must carry R.id.guideline in the layout like any other child, or bind throws.
   */
  @NonNull
  public final Guideline guideline;

  /**
   * A second ConstraintLayout, looked up by R.id.header_view and held apart from the private
   * rootView.
   */
  @NonNull
  public final ConstraintLayout headerView;

  private LayoutNavigationDrawerBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView appLogo, @NonNull TextView appName, @NonNull TextView appVersion,
      @NonNull View divider, @NonNull Guideline guideline, @NonNull ConstraintLayout headerView) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.appName = appName;
    this.appVersion = appVersion;
    this.divider = divider;
    this.guideline = guideline;
    this.headerView = headerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and its XML layout params are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNavigationDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the inflater; attaching is done by hand next, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_navigation_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after any addView, so a failed lookup throws with the root already attached.
    return bind(root);
  }

  @NonNull
  public static LayoutNavigationDrawerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    // app_logo is checked first and header_view last, so if both are missing the message names
    // app_logo.
    missingId: {
      id = R.id.app_logo;
      CircleImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.app_version;
      TextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.header_view;
      ConstraintLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even after all six
      // lookups succeed.
      return new LayoutNavigationDrawerBinding((ConstraintLayout) rootView, appLogo, appName,
          appVersion, divider, guideline, headerView);
    }
    // Turns the failed integer id into its package-qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
