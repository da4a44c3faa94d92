/*
 * Binds the layout_home_reels layout, a CardView root holding an ImageView and two TextViews, to
 * final fields. inflate builds the tree, attaches it to a parent if asked and calls bind. bind
 * looks up the three children in order and builds the binding only when all exist.
 */
package io.awesome.gagtube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.awesome.gagtube.R;

public final class LayoutHomeReelsBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtViews;

  private LayoutHomeReelsBinding(@NonNull CardView rootView, @NonNull ImageView img,
      @NonNull TextView txtTitle, @NonNull TextView txtViews) {
    this.rootView = rootView;
    this.img = img;
    this.txtTitle = txtTitle;
    this.txtViews = txtViews;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeReelsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeReelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the view detached while still taking layout params from parent. The
    // following addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_home_reels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeReelsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_views;
      TextView txtViews = ViewBindings.findChildViewById(rootView, id);
      if (txtViews == null) {
        break missingId;
      }

      // The root is cast to CardView only after all lookups succeed, so a wrong root type surfaces
      // as ClassCastException rather than the missing-id error.
      return new LayoutHomeReelsBinding((CardView) rootView, img, txtTitle, txtViews);
    }
    // id is the first null lookup in the order img, txt_title, txt_views. For example, a missing
    // txt_views yields a message ending in id/txt_views.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
