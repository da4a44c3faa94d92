/*
 * Binds the views of the list_playlist_mini_horizontal_item layout to typed public fields, so
 * callers can reach each child without searching for it. The two inflate overloads build the view
 * tree from that layout and pass it to bind. bind can also be called directly on a tree that was
 * inflated elsewhere. It looks up every required child by ID and hands them all to the private
 * constructor. After that, an instance just holds final references and does no further work. A
 * root that is not a LinearLayout, or a tree missing any listed ID, fails inside bind rather than
 * later when a field is used.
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

public final class ListPlaylistMiniHorizontalItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnAction;

  @NonNull
  public final CardView cardThum;

  @NonNull
  public final ImageView imgLike;

  @NonNull
  public final TextView itemLikeCountView;

  @NonNull
  public final TextView itemPublishedTimeView;

  /**
   * Not found by ID: bind fills it with the root view itself, cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout itemRoot;

  @NonNull
  public final TextView itemStreamCountView;

  @NonNull
  public final ImageView itemThumbnailView;

  @NonNull
  public final TextView itemTitleView;

  @NonNull
  public final TextView itemUploaderView;

  @NonNull
  public final LinearLayout likeThumOverlay;

  @NonNull
  public final LinearLayout playlistOverlay;

  /**
   * Private, so the only instances are the ones bind builds after confirming every child exists.
   */
  private ListPlaylistMiniHorizontalItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnAction, @NonNull CardView cardThum, @NonNull ImageView imgLike,
      @NonNull TextView itemLikeCountView, @NonNull TextView itemPublishedTimeView,
      @NonNull LinearLayout itemRoot, @NonNull TextView itemStreamCountView,
      @NonNull ImageView itemThumbnailView, @NonNull TextView itemTitleView,
      @NonNull TextView itemUploaderView, @NonNull LinearLayout likeThumOverlay,
      @NonNull LinearLayout playlistOverlay) {
    this.rootView = rootView;
    this.btnAction = btnAction;
    this.cardThum = cardThum;
    this.imgLike = imgLike;
    this.itemLikeCountView = itemLikeCountView;
    this.itemPublishedTimeView = itemPublishedTimeView;
    this.itemRoot = itemRoot;
    this.itemStreamCountView = itemStreamCountView;
    this.itemThumbnailView = itemThumbnailView;
    this.itemTitleView = itemTitleView;
    this.itemUploaderView = itemUploaderView;
    this.likeThumOverlay = likeThumOverlay;
    this.playlistOverlay = playlistOverlay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPlaylistMiniHorizontalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPlaylistMiniHorizontalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachment fixed at false lets the inflater create layout params suited
    // to that parent without adding the view; the add, if requested, happens below.
    View root = inflater.inflate(R.layout.list_playlist_mini_horizontal_item, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPlaylistMiniHorizontalItemBinding bind(@NonNull View rootView) {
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

      id = R.id.imgLike;
      ImageView imgLike = ViewBindings.findChildViewById(rootView, id);
      if (imgLike == null) {
        break missingId;
      }

      id = R.id.itemLikeCountView;
      TextView itemLikeCountView = ViewBindings.findChildViewById(rootView, id);
      if (itemLikeCountView == null) {
        break missingId;
      }

      id = R.id.itemPublishedTimeView;
      TextView itemPublishedTimeView = ViewBindings.findChildViewById(rootView, id);
      if (itemPublishedTimeView == null) {
        break missingId;
      }

      // Cast, not looked up; a root of any other view type makes this throw ClassCastException
      // before the remaining lookups run.
      LinearLayout itemRoot = (LinearLayout) rootView;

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

      id = R.id.like_thum_overlay;
      LinearLayout likeThumOverlay = ViewBindings.findChildViewById(rootView, id);
      if (likeThumOverlay == null) {
        break missingId;
      }

      id = R.id.playlistOverlay;
      LinearLayout playlistOverlay = ViewBindings.findChildViewById(rootView, id);
      if (playlistOverlay == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned a view.
      return new ListPlaylistMiniHorizontalItemBinding((LinearLayout) rootView, btnAction, cardThum,
          imgLike, itemLikeCountView, itemPublishedTimeView, itemRoot, itemStreamCountView,
          itemThumbnailView, itemTitleView, itemUploaderView, likeThumOverlay, playlistOverlay);
    }
    // Converts the failing numeric ID into its resource name, for example package:id/cardThum when
    // the card is absent, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // This is the only failure exit for a missing child; no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
