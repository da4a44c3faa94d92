/*
 * Maps the views of the dialog_playlist_dropdown layout to typed fields: six ImageViews, a
 * RecyclerView, two TextViews, and the RelativeLayout and LinearLayout containers around them.
 * bind, reached directly or through either inflate method, resolves twelve children by id under a
 * ConstraintLayout root and reuses the root as container1. Lookups run in field order, and the
 * first missing id aborts with an exception naming it, so no binding is ever returned with a null
 * view. Some ids, such as actionSharePlaylist, childLayout and llPrivate, are in camel case while
 * others use underscores, and each must match the layout exactly.
 */
package io.awesome.gagtube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.awesome.gagtube.R;

public final class DialogPlaylistDropdownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionSharePlaylist;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final ImageView btnRepeat;

  @NonNull
  public final ImageView btnShuffle;

  @NonNull
  public final ImageView btnSwipeClose;

  @NonNull
  public final RelativeLayout childLayout;

  @NonNull
  public final ImageView closePlaylist;

  /**
   * Holds the same object as rootView; it is taken from the root cast rather than found by id.
   */
  @NonNull
  public final ConstraintLayout container1;

  @NonNull
  public final LinearLayout llPrivate;

  @NonNull
  public final RecyclerView playlistRecyclerview;

  @NonNull
  public final RelativeLayout topbar;

  @NonNull
  public final TextView txtNamePlaylist;

  @NonNull
  public final TextView txtVideoCount;

  /**
   * Private, so callers must go through bind, which passes only views it has already found.
   */
  private DialogPlaylistDropdownBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView actionSharePlaylist, @NonNull ImageView btnMore,
      @NonNull ImageView btnRepeat, @NonNull ImageView btnShuffle,
      @NonNull ImageView btnSwipeClose, @NonNull RelativeLayout childLayout,
      @NonNull ImageView closePlaylist, @NonNull ConstraintLayout container1,
      @NonNull LinearLayout llPrivate, @NonNull RecyclerView playlistRecyclerview,
      @NonNull RelativeLayout topbar, @NonNull TextView txtNamePlaylist,
      @NonNull TextView txtVideoCount) {
    this.rootView = rootView;
    this.actionSharePlaylist = actionSharePlaylist;
    this.btnMore = btnMore;
    this.btnRepeat = btnRepeat;
    this.btnShuffle = btnShuffle;
    this.btnSwipeClose = btnSwipeClose;
    this.childLayout = childLayout;
    this.closePlaylist = closePlaylist;
    this.container1 = container1;
    this.llPrivate = llPrivate;
    this.playlistRecyclerview = playlistRecyclerview;
    this.topbar = topbar;
    this.txtNamePlaylist = txtNamePlaylist;
    this.txtVideoCount = txtVideoCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPlaylistDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPlaylistDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without adding
    // the root. The explicit addView below does the attaching, and it requires parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_playlist_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPlaylistDropdownBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup. A break out of this block goes straight to the throw,
    // with id naming the child that was absent.
    missingId: {
      id = R.id.actionSharePlaylist;
      // findChildViewById is generic, so its result is cast to the declared type at this
      // assignment. A view with this id but a different class throws ClassCastException instead of
      // breaking out.
      ImageView actionSharePlaylist = ViewBindings.findChildViewById(rootView, id);
      if (actionSharePlaylist == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_repeat;
      ImageView btnRepeat = ViewBindings.findChildViewById(rootView, id);
      if (btnRepeat == null) {
        break missingId;
      }

      id = R.id.btn_shuffle;
      ImageView btnShuffle = ViewBindings.findChildViewById(rootView, id);
      if (btnShuffle == null) {
        break missingId;
      }

      id = R.id.btn_swipe_close;
      ImageView btnSwipeClose = ViewBindings.findChildViewById(rootView, id);
      if (btnSwipeClose == null) {
        break missingId;
      }

      id = R.id.childLayout;
      RelativeLayout childLayout = ViewBindings.findChildViewById(rootView, id);
      if (childLayout == null) {
        break missingId;
      }

      id = R.id.close_playlist;
      ImageView closePlaylist = ViewBindings.findChildViewById(rootView, id);
      if (closePlaylist == null) {
        break missingId;
      }

      // The root itself is container1, so there is no lookup. This cast fails with
      // ClassCastException if the root is not a ConstraintLayout, and it runs before llPrivate and
      // the later ids are searched.
      ConstraintLayout container1 = (ConstraintLayout) rootView;

      id = R.id.llPrivate;
      LinearLayout llPrivate = ViewBindings.findChildViewById(rootView, id);
      if (llPrivate == null) {
        break missingId;
      }

      id = R.id.playlist_recyclerview;
      // The RecyclerView is returned exactly as inflated; this class sets nothing on it.
      RecyclerView playlistRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (playlistRecyclerview == null) {
        break missingId;
      }

      id = R.id.topbar;
      RelativeLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      id = R.id.txt_name_playlist;
      TextView txtNamePlaylist = ViewBindings.findChildViewById(rootView, id);
      if (txtNamePlaylist == null) {
        break missingId;
      }

      id = R.id.txt_video_count;
      TextView txtVideoCount = ViewBindings.findChildViewById(rootView, id);
      if (txtVideoCount == null) {
        break missingId;
      }

      // Reached only after all twelve lookups found their views, so the constructor receives no
      // nulls.
      return new DialogPlaylistDropdownBinding((ConstraintLayout) rootView, actionSharePlaylist,
          btnMore, btnRepeat, btnShuffle, btnSwipeClose, childLayout, closePlaylist, container1,
          llPrivate, playlistRecyclerview, topbar, txtNamePlaylist, txtVideoCount);
    }
    // For example, if topbar is missing but every earlier id is found, id is R.id.topbar and the
    // message ends with that resource's full name, of the form package:id/topbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
