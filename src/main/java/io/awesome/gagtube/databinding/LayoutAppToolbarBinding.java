/*
 * Binds the layout_app_toolbar layout, a MaterialToolbar root carrying two ImageButtons, an
 * ImageView, a FrameLayout and a CircleImageView, to final fields. inflate builds the tree,
 * attaches it to a parent on request and passes the root to bind. bind resolves the five children
 * in a fixed order and throws a NullPointerException naming the first absent id. A binding object
 * therefore exists only when all five are present.
 */
package io.awesome.gagtube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import de.hdodenhof.circleimageview.CircleImageView;

import io.awesome.gagtube.R;

public final class LayoutAppToolbarBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  @NonNull
  public final ImageButton actionDownload;

  @NonNull
  public final ImageButton actionLogin;

  @NonNull
  public final ImageView navDrawerMenu;

  @NonNull
  public final FrameLayout searchView;

  /**
   * Same object as rootView: bind fills it by casting the root, so toolbar and getRoot always
   * refer to one MaterialToolbar.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final CircleImageView userAvatar;

  private LayoutAppToolbarBinding(@NonNull MaterialToolbar rootView,
      @NonNull ImageButton actionDownload, @NonNull ImageButton actionLogin,
      @NonNull ImageView navDrawerMenu, @NonNull FrameLayout searchView,
      @NonNull MaterialToolbar toolbar, @NonNull CircleImageView userAvatar) {
    this.rootView = rootView;
    this.actionDownload = actionDownload;
    this.actionLogin = actionLogin;
    this.navDrawerMenu = navDrawerMenu;
    this.searchView = searchView;
    this.toolbar = toolbar;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAppToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAppToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent supplies layout params only. Attaching happens in the
    // next step and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_app_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAppToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.action_download;
      ImageButton actionDownload = ViewBindings.findChildViewById(rootView, id);
      if (actionDownload == null) {
        break missingId;
      }

      id = R.id.action_login;
      ImageButton actionLogin = ViewBindings.findChildViewById(rootView, id);
      if (actionLogin == null) {
        break missingId;
      }

      id = R.id.nav_drawer_menu;
      ImageView navDrawerMenu = ViewBindings.findChildViewById(rootView, id);
      if (navDrawerMenu == null) {
        break missingId;
      }

      id = R.id.search_view;
      FrameLayout searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so id is not changed here. A root of another
      // type throws ClassCastException at this point rather than the missing-id error.
      MaterialToolbar toolbar = (MaterialToolbar) rootView;

      id = R.id.user_avatar;
      CircleImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      return new LayoutAppToolbarBinding((MaterialToolbar) rootView, actionDownload, actionLogin,
          navDrawerMenu, searchView, toolbar, userAvatar);
    }
    // For example, if only user_avatar is absent, id is R.id.user_avatar and the message ends in
    // id/user_avatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
