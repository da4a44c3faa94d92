/*
 * Binds the children of the list_playlist_mini_item layout, whose root is a RelativeLayout, to
 * typed fields. inflate builds the tree, optionally adds it to a parent, and then calls bind. bind
 * resolves each required ID in turn and gives the results to the private constructor. Fields are
 * final, so one instance stays tied to one view tree for its whole life.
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

public final class ListPlaylistMiniItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton btnAction;

  @NonNull
  public final TextView itemPublishedTimeView;

  /**
   * Filled from the root itself, not by an ID search.
   */
  @NonNull
  public final RelativeLayout itemRoot;

  @NonNull
  public final TextView itemStreamCountView;

  @NonNull
  public final ImageView itemThumbnailView;

  @NonNull
  public final TextView itemTitleView;

  @NonNull
  public final TextView itemUploaderView;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private ListPlaylistMiniItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton btnAction, @NonNull TextView itemPublishedTimeView,
      @NonNull RelativeLayout itemRoot, @NonNull TextView itemStreamCountView,
      @NonNull ImageView itemThumbnailView, @NonNull TextView itemTitleView,
      @NonNull TextView itemUploaderView) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.itemPublishedTimeView = itemPublishedTimeView;
    this.itemRoot = itemRoot;
    this.itemStreamCountView = itemStreamCountView;
    this.itemThumbnailView = itemThumbnailView;
    this.itemTitleView = itemTitleView;
    this.itemUploaderView = itemUploaderView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPlaylistMiniItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPlaylistMiniItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false at this step, even when requested; the parent is passed only so
    // that layout params fit it.
    View root = inflater.inflate(R.layout.list_playlist_mini_item, parent, false);
    // The caller must supply a non-null parent when asking to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPlaylistMiniItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btn_action;
      ImageButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = R.id.itemPublishedTimeView;
      TextView itemPublishedTimeView = ViewBindings.findChildViewById(rootView, id);
      if (itemPublishedTimeView == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a RelativeLayout.
      RelativeLayout itemRoot = (RelativeLayout) rootView;

      id = R.id.itemStreamCountView;
      TextView itemStreamCountView = ViewBindings.findChildViewById(rootView, id);
      if (itemStreamCountView == null) {
        break missingId;
      }

      id = R.id.itemThumbnailView;
      ImageView itemThumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (itemThumbnailView == null) {
        break missingId;
      }

      id = R.id.itemTitleView;
      TextView itemTitleView = ViewBindings.findChildViewById(rootView, id);
      if (itemTitleView == null) {
        break missingId;
      }

      id = R.id.itemUploaderView;
      TextView itemUploaderView = ViewBindings.findChildViewById(rootView, id);
      if (itemUploaderView == null) {
        break missingId;
      }

      // Reached only after all six ID lookups found their views.
      return new ListPlaylistMiniItemBinding((RelativeLayout) rootView, btnAction,
          itemPublishedTimeView, itemRoot, itemStreamCountView, itemThumbnailView, itemTitleView,
          itemUploaderView);
    }
    // Resolves the integer ID to a name such as package:id/itemTitleView for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing any required child ends here, before any binding object exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
