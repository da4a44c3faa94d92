/*
 * Binds the views of the list_stream_mini_horizontal_item layout, which has a LinearLayout root,
 * to typed public fields. Both inflate overloads build the tree and delegate to bind. bind looks
 * up each required child by ID, stops at the first missing one, and otherwise passes every view to
 * the private constructor. A caller holding an instance can rely on every field being non-null.
 */
package io.awesome.gagtube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.awesome.gagtube.R;

public final class ListStreamMiniHorizontalItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnAction;

  @NonNull
  public final CardView cardThum;

  @NonNull
  public final TextView itemAdditionalDetails;

  @NonNull
  public final TextView itemDurationView;

  /**
   * Assigned the root view directly in bind rather than found by ID.
   */
  @NonNull
  public final LinearLayout itemRoot;

  @NonNull
  public final ImageView itemThumbnailView;

  @NonNull
  public final TextView itemVideoTitleView;

  /**
   * Reachable only from bind, once each view has been found.
   */
  private ListStreamMiniHorizontalItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnAction, @NonNull CardView cardThum,
      @NonNull TextView itemAdditionalDetails, @NonNull TextView itemDurationView,
      @NonNull LinearLayout itemRoot, @NonNull ImageView itemThumbnailView,
      @NonNull TextView itemVideoTitleView) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.cardThum = cardThum;
    this.itemAdditionalDetails = itemAdditionalDetails;
    this.itemDurationView = itemDurationView;
    this.itemRoot = itemRoot;
    this.itemThumbnailView = itemThumbnailView;
    this.itemVideoTitleView = itemVideoTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListStreamMiniHorizontalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListStreamMiniHorizontalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here regardless of attachToParent; the parent only shapes the layout params.
    View root = inflater.inflate(R.layout.list_stream_mini_horizontal_item, parent, false);
    // Needs a non-null parent whenever attachment is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListStreamMiniHorizontalItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btn_action;
      ImageButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.cardThum;
      CardView cardThum = ViewBindings.findChildViewById(rootView, id);
      if (cardThum == null) {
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

      // Cast instead of looked up; a non-LinearLayout root throws ClassCastException here.
      LinearLayout itemRoot = (LinearLayout) rootView;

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

      // Every one of the six ID lookups succeeded if control reaches this line.
      return new ListStreamMiniHorizontalItemBinding((LinearLayout) rootView, btnAction, cardThum,
          itemAdditionalDetails, itemDurationView, itemRoot, itemThumbnailView, itemVideoTitleView);
    }
    // Maps the failing ID to its resource name, for example package:id/itemDurationView.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown for the first absent child only; later IDs are not checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
