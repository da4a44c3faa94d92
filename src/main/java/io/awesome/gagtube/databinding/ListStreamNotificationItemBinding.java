/*
 * Binds the views of the list_stream_notification_item layout, rooted in a ConstraintLayout, to
 * typed public fields. inflate builds the tree and passes it to bind, which can also take a tree
 * inflated elsewhere. bind fetches each required child by ID and either builds the instance or
 * throws on the first absent one. The children include a Material ShapeableImageView and a
 * CircleImageView from the circleimageview library, each found with the same ID lookup as the
 * plain widgets.
 */
package io.awesome.gagtube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.awesome.gagtube.R;

public final class ListStreamNotificationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnAction;

  /**
   * Typed as plain View, so the layout may use any view class for this ID.
   */
  @NonNull
  public final View dot;

  @NonNull
  public final TextView itemAdditionalDetails;

  /**
   * Taken from the root directly in bind rather than searched for.
   */
  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final ShapeableImageView itemThumbnailView;

  @NonNull
  public final CircleImageView itemUploaderThumbnailView;

  @NonNull
  public final TextView itemVideoTitleView;

  /**
   * Only bind creates instances, after all lookups pass.
   */
  private ListStreamNotificationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnAction, @NonNull View dot, @NonNull TextView itemAdditionalDetails,
      @NonNull ConstraintLayout itemRoot, @NonNull ShapeableImageView itemThumbnailView,
      @NonNull CircleImageView itemUploaderThumbnailView, @NonNull TextView itemVideoTitleView) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.dot = dot;
    this.itemAdditionalDetails = itemAdditionalDetails;
    this.itemRoot = itemRoot;
    this.itemThumbnailView = itemThumbnailView;
    this.itemUploaderThumbnailView = itemUploaderThumbnailView;
    this.itemVideoTitleView = itemVideoTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListStreamNotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListStreamNotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred: false here, then addView below if requested.
    View root = inflater.inflate(R.layout.list_stream_notification_item, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListStreamNotificationItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btn_action;
      ImageButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.dot;
      // Any view type is accepted, because the target type is View.
      View dot = ViewBindings.findChildViewById(rootView, id);
      if (dot == null) {
        break missingId;
      }

      id = R.id.itemAdditionalDetails;
      TextView itemAdditionalDetails = ViewBindings.findChildViewById(rootView, id);
      if (itemAdditionalDetails == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a ConstraintLayout.
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      id = R.id.itemThumbnailView;
      ShapeableImageView itemThumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (itemThumbnailView == null) {
        break missingId;
      }

      id = R.id.itemUploaderThumbnailView;
      CircleImageView itemUploaderThumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (itemUploaderThumbnailView == null) {
        break missingId;
      }

      id = R.id.itemVideoTitleView;
      TextView itemVideoTitleView = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoTitleView == null) {
        break missingId;
      }

      // Reached only when all six lookups found views.
      return new ListStreamNotificationItemBinding((ConstraintLayout) rootView, btnAction, dot,
          itemAdditionalDetails, itemRoot, itemThumbnailView, itemUploaderThumbnailView,
          itemVideoTitleView);
    }
    // Converts the ID to a readable name such as package:id/dot for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
