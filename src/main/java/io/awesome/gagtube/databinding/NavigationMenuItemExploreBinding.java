/*
 * Gives typed access to the views of the navigation_menu_item_explore layout, whose root is a
 * ConstraintLayout. Callers either inflate it, which delegates to bind, or bind an existing root.
 * bind looks up icon, imageView3, menu and relativeLayout in that order and throws on the first
 * one it cannot find. menuExplore needs no lookup because it is the root, so a returned binding
 * always has all five fields set.
 */
package io.awesome.gagtube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.awesome.gagtube.R;

public final class NavigationMenuItemExploreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final AppCompatTextView menu;

  /**
   * Alias of the root view, assigned by casting rather than by id lookup.
   */
  @NonNull
  public final ConstraintLayout menuExplore;

  @NonNull
  public final RelativeLayout relativeLayout;

  private NavigationMenuItemExploreBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull ImageView imageView3, @NonNull AppCompatTextView menu,
      @NonNull ConstraintLayout menuExplore, @NonNull RelativeLayout relativeLayout) {
    this.rootView = rootView;
    this.icon = icon;
    this.imageView3 = imageView3;
    this.menu = menu;
    this.menuExplore = menuExplore;
    this.relativeLayout = relativeLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationMenuItemExploreBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent means no container layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationMenuItemExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflated root as the return value, which bind needs; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.navigation_menu_item_explore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationMenuItemExploreBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so a missing view can be reported by name.
    int id;
    // Lookups run in source order, and the first null leaves the block with id pointing at that
    // view.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, R.id.icon);
      if (icon == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, R.id.imageView3);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.menu;
      AppCompatTextView menu = ViewBindings.findChildViewById(rootView, R.id.menu);
      if (menu == null) {
        break missingId;
      }

      // Casting the root skips the null check, so only a root of another type can fail here, via
      // ClassCastException.
      ConstraintLayout menuExplore = (ConstraintLayout) rootView;

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, R.id.relativeLayout);
      if (relativeLayout == null) {
        break missingId;
      }

      return new NavigationMenuItemExploreBinding((ConstraintLayout) rootView, icon, imageView3,
          menu, menuExplore, relativeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // With icon absent, the first check fails and the message ends in id/icon, even if later views
    // are also missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
