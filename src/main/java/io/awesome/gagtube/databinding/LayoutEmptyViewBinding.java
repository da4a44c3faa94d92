/*
 * Binds the layout_empty_view layout, a ConstraintLayout root with a TextView and an ImageView, to
 * final fields. inflate creates the tree, adds it to a parent on request and passes the root to
 * bind. bind resolves both children and throws a NullPointerException naming the first one
 * missing.
 */
package io.awesome.gagtube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.awesome.gagtube.R;

public final class LayoutEmptyViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyMessage;

  @NonNull
  public final ImageView image;

  private LayoutEmptyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyMessage, @NonNull ImageView image) {
    this.rootView = rootView;
    this.emptyMessage = emptyMessage;
    this.image = image;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so only layout params come from parent. The add happens below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyViewBinding bind(@NonNull View rootView) {
    int id;
    // Checks empty_message before image, so when both are absent the message names empty_message.
    // The final cast to ConstraintLayout throws ClassCastException for any other root type.
    missingId: {
      id = R.id.empty_message;
      TextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new LayoutEmptyViewBinding((ConstraintLayout) rootView, emptyMessage, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
