/*
 * Wraps the video item menu popup layout: a CardView holding a close image, a line container and
 * eight LinearLayout rows, namely txtPlay, txtDownload, txtShare and the save and remove rows.
 * Both inflate overloads build R.layout.dialog_videos_menu_popup and pass its root to bind. bind
 * resolves the ten children by id in a fixed order and builds a binding of final public
 * references. getRoot returns the card; the binding holds no state beyond these views and sets no
 * visibility or listeners.
 */
package io.awesome.gagtube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.awesome.gagtube.R;

public final class DialogVideosMenuPopupBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView btnSwipeClose;

  @NonNull
  public final RelativeLayout line;

  @NonNull
  public final LinearLayout txtDownload;

  @NonNull
  public final LinearLayout txtPlay;

  @NonNull
  public final LinearLayout txtRemoveFromThisPlaylist;

  @NonNull
  public final LinearLayout txtRemoveFromWatchLater;

  @NonNull
  public final LinearLayout txtRemoveLike;

  @NonNull
  public final LinearLayout txtSaveToPlaylist;

  @NonNull
  public final LinearLayout txtSaveToWatchLater;

  @NonNull
  public final LinearLayout txtShare;

  private DialogVideosMenuPopupBinding(@NonNull CardView rootView,
      @NonNull ImageView btnSwipeClose, @NonNull RelativeLayout line,
      @NonNull LinearLayout txtDownload, @NonNull LinearLayout txtPlay,
      @NonNull LinearLayout txtRemoveFromThisPlaylist,
      @NonNull LinearLayout txtRemoveFromWatchLater, @NonNull LinearLayout txtRemoveLike,
      @NonNull LinearLayout txtSaveToPlaylist, @NonNull LinearLayout txtSaveToWatchLater,
      @NonNull LinearLayout txtShare) {
    this.rootView = rootView;
    this.btnSwipeClose = btnSwipeClose;
    this.line = line;
    this.txtDownload = txtDownload;
    this.txtPlay = txtPlay;
    this.txtRemoveFromThisPlaylist = txtRemoveFromThisPlaylist;
    this.txtRemoveFromWatchLater = txtRemoveFromWatchLater;
    this.txtRemoveLike = txtRemoveLike;
    this.txtSaveToPlaylist = txtSaveToPlaylist;
    this.txtSaveToWatchLater = txtSaveToWatchLater;
    this.txtShare = txtShare;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVideosMenuPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and not attaching; LayoutInflater then ignores the root's
    // layout_ attributes from XML.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVideosMenuPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, because with attachToRoot true it would return
    // parent instead of the popup root that bind needs.
    View root = inflater.inflate(R.layout.dialog_videos_menu_popup, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVideosMenuPopupBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run in field order, from btn_swipe_close to txt_share, and that order decides which
    // id is reported when several are absent.
    missingId: {
      id = R.id.btn_swipe_close;
      ImageView btnSwipeClose = ViewBindings.findChildViewById(rootView, id);
      if (btnSwipeClose == null) {
        break missingId;
      }

      id = R.id.line;
      RelativeLayout line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.txt_download;
      LinearLayout txtDownload = ViewBindings.findChildViewById(rootView, id);
      if (txtDownload == null) {
        break missingId;
      }

      id = R.id.txt_play;
      LinearLayout txtPlay = ViewBindings.findChildViewById(rootView, id);
      if (txtPlay == null) {
        break missingId;
      }

      id = R.id.txt_remove_from_this_playlist;
      LinearLayout txtRemoveFromThisPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (txtRemoveFromThisPlaylist == null) {
        break missingId;
      }

      id = R.id.txt_remove_from_watch_later;
      LinearLayout txtRemoveFromWatchLater = ViewBindings.findChildViewById(rootView, id);
      if (txtRemoveFromWatchLater == null) {
        break missingId;
      }

      id = R.id.txt_remove_like;
      LinearLayout txtRemoveLike = ViewBindings.findChildViewById(rootView, id);
      if (txtRemoveLike == null) {
        break missingId;
      }

      id = R.id.txt_save_to_playlist;
      LinearLayout txtSaveToPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (txtSaveToPlaylist == null) {
        break missingId;
      }

      id = R.id.txt_save_to_watch_later;
      LinearLayout txtSaveToWatchLater = ViewBindings.findChildViewById(rootView, id);
      if (txtSaveToWatchLater == null) {
        break missingId;
      }

      id = R.id.txt_share;
      LinearLayout txtShare = ViewBindings.findChildViewById(rootView, id);
      if (txtShare == null) {
        break missingId;
      }

      // Reached only once all ten views are found; a root of any type other than CardView fails
      // this cast.
      return new DialogVideosMenuPopupBinding((CardView) rootView, btnSwipeClose, line, txtDownload,
          txtPlay, txtRemoveFromThisPlaylist, txtRemoveFromWatchLater, txtRemoveLike,
          txtSaveToPlaylist, txtSaveToWatchLater, txtShare);
    }
    // id holds the last id assigned, so a layout lacking only txt_share yields a message ending in
    // package:id/txt_share after nine successful lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
