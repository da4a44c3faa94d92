/*
 * Binds the children of the list_stream_mini_item layout to typed fields, with a RelativeLayout as
 * the root. inflate creates the tree from that layout, adds it to the parent only on request, and
 * hands it to bind. bind finds each required child by ID and builds the instance, or throws once
 * any child is absent. The fields are final, so an instance never changes which views it points
 * at.
 */
package io.awesome.gagtube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.awesome.gagtube.R;

public final class ListStreamMiniItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnAction;

  @NonNull
  public final TextView itemAdditionalDetails;

  @NonNull
  public final TextView itemDurationView;

  /**
   * Set to the root itself in bind.
   */
  @NonNull
  public final RelativeLayout itemRoot;

  @NonNull
  public final ImageView itemThumbnailView;

  @NonNull
  public final TextView itemVideoTitleView;

  /**
   * Private, so any instance has passed bind's checks.
   */
  private ListStreamMiniItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnAction, @NonNull TextView itemAdditionalDetails,
      @NonNull TextView itemDurationView, @NonNull RelativeLayout itemRoot,
      @NonNull ImageView itemThumbnailView, @NonNull TextView itemVideoTitleView) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.itemAdditionalDetails = itemAdditionalDetails;
    this.itemDurationView = itemDurationView;
    this.itemRoot = itemRoot;
    this.itemThumbnailView = itemThumbnailView;
    this.itemVideoTitleView = itemVideoTitleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListStreamMiniItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListStreamMiniItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; adding the view is handled separately.
    View root = inflater.inflate(R.layout.list_stream_mini_item, parent, false);
    // Attaching requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListStreamMiniItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btn_action;
      ImageButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.itemAdditionalDetails;
      TextView itemAdditionalDetails = ViewBindings.findChildViewById(rootView, id);
      if (itemAdditionalDetails == null) {
        break missingId;
      }

      id = R.id.itemDurationView;
      TextView itemDurationView = ViewBindings.findChildViewById(rootView, id);
      if (itemDurationView == null) {
        break missingId;
      }

      // ClassCastException results if the root is not a RelativeLayout.
      RelativeLayout itemRoot = (RelativeLayout) rootView;

      id = R.id.itemThumbnailView;
      ImageView itemThumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (itemThumbnailView == null) {
        break missingId;
      }

      id = R.id.itemVideoTitleView;
      TextView itemVideoTitleView = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoTitleView == null) {
        break missingId;
      }

      // All five lookups have succeeded at this point.
      return new ListStreamMiniItemBinding((RelativeLayout) rootView, btnAction,
          itemAdditionalDetails, itemDurationView, itemRoot, itemThumbnailView, itemVideoTitleView);
    }
    // For a missing title view, this yields a name in the form package:id/itemVideoTitleView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
