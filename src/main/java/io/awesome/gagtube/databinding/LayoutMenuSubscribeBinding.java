/*
 * Binds a menu layout whose root is a CardView and exposes eleven views. Ten of them are found by
 * id; container1 is not. bind takes container1 straight from the root, so container1 and getRoot()
 * return the same CardView. The inflate overloads inflate the layout and call bind, which throws
 * naming the first missing id, so every field is non-null on a built instance.
 */
package io.awesome.gagtube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.awesome.gagtube.R;

public final class LayoutMenuSubscribeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView all;

  @NonNull
  public final ImageView btnSwipeClose;

  /**
   * Same object as rootView. It is assigned from the root in bind rather than found by id, so the
   * layout needs no child with a container id.
   */
  @NonNull
  public final CardView container1;

  @NonNull
  public final ImageView ivAll;

  @NonNull
  public final ImageView ivNone;

  @NonNull
  public final ImageView ivUnsubscribe;

  @NonNull
  public final TextView none;

  @NonNull
  public final RelativeLayout rlAll;

  @NonNull
  public final RelativeLayout rlNone;

  @NonNull
  public final RelativeLayout rlUnsubscribe;

  @NonNull
  public final TextView unsubscribe;

  /**
   * Private, so bind is the only caller and the only place that decides container1 is the root.
   */
  private LayoutMenuSubscribeBinding(@NonNull CardView rootView, @NonNull TextView all,
      @NonNull ImageView btnSwipeClose, @NonNull CardView container1, @NonNull ImageView ivAll,
      @NonNull ImageView ivNone, @NonNull ImageView ivUnsubscribe, @NonNull TextView none,
      @NonNull RelativeLayout rlAll, @NonNull RelativeLayout rlNone,
      @NonNull RelativeLayout rlUnsubscribe, @NonNull TextView unsubscribe) {
    this.rootView = rootView;
    this.all = all;
    this.btnSwipeClose = btnSwipeClose;
    this.container1 = container1;
    this.ivAll = ivAll;
    this.ivNone = ivNone;
    this.ivUnsubscribe = ivUnsubscribe;
    this.none = none;
    this.rlAll = rlAll;
    this.rlNone = rlNone;
    this.rlUnsubscribe = rlUnsubscribe;
    this.unsubscribe = unsubscribe;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root stays detached and its XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater only uses parent for layout params. When attachToParent is
    // true, addView is called below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_menu_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is added before bind validates it, so a missing child throws after the root is
    // already in parent.
    return bind(root);
  }

  @NonNull
  public static LayoutMenuSubscribeBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    // R.id.all is checked first, so if both R.id.all and R.id.none are absent, the exception names
    // all.
    missingId: {
      id = R.id.all;
      TextView all = ViewBindings.findChildViewById(rootView, id);
      if (all == null) {
        break missingId;
      }

      id = R.id.btn_swipe_close;
      ImageView btnSwipeClose = ViewBindings.findChildViewById(rootView, id);
      if (btnSwipeClose == null) {
        break missingId;
      }

      // There is no lookup or null check here, because the root itself is the container. If the
      // root is not a CardView, this cast throws ClassCastException after only the first two
      // lookups have run.
      CardView container1 = (CardView) rootView;

      id = R.id.ivAll;
      ImageView ivAll = ViewBindings.findChildViewById(rootView, id);
      if (ivAll == null) {
        break missingId;
      }

      id = R.id.ivNone;
      ImageView ivNone = ViewBindings.findChildViewById(rootView, id);
      if (ivNone == null) {
        break missingId;
      }

      id = R.id.ivUnsubscribe;
      ImageView ivUnsubscribe = ViewBindings.findChildViewById(rootView, id);
      if (ivUnsubscribe == null) {
        break missingId;
      }

      id = R.id.none;
      TextView none = ViewBindings.findChildViewById(rootView, id);
      if (none == null) {
        break missingId;
      }

      id = R.id.rlAll;
      RelativeLayout rlAll = ViewBindings.findChildViewById(rootView, id);
      if (rlAll == null) {
        break missingId;
      }

      id = R.id.rlNone;
      RelativeLayout rlNone = ViewBindings.findChildViewById(rootView, id);
      if (rlNone == null) {
        break missingId;
      }

      id = R.id.rlUnsubscribe;
      RelativeLayout rlUnsubscribe = ViewBindings.findChildViewById(rootView, id);
      if (rlUnsubscribe == null) {
        break missingId;
      }

      id = R.id.unsubscribe;
      TextView unsubscribe = ViewBindings.findChildViewById(rootView, id);
      if (unsubscribe == null) {
        break missingId;
      }

      // This second cast of the same root cannot fail, since the cast for container1 has already
      // succeeded.
      return new LayoutMenuSubscribeBinding((CardView) rootView, all, btnSwipeClose, container1,
          ivAll, ivNone, ivUnsubscribe, none, rlAll, rlNone, rlUnsubscribe, unsubscribe);
    }
    // Converts the failed integer id to its package-qualified resource name so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
