/*
 * Binds the playlist control layout with a ConstraintLayout root to eight typed views: add and
 * share icons, a RelativeLayout play action, a share button, an ad frame, title and uploader
 * labels, and playlistControl, which is the root itself. Both inflate overloads end in bind, which
 * checks each child in turn and throws on the first missing one.
 */
package io.awesome.gagtube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import io.awesome.gagtube.R;

public final class RemotePlaylistControlBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionAddPlaylist;

  /**
   * Typed as RelativeLayout, unlike the ImageView of the same name in the other playlist control
   * binding, so code shared between the two cannot treat it as an ImageView.
   */
  @NonNull
  public final RelativeLayout actionPlayPlaylist;

  @NonNull
  public final ImageView actionSharePlaylist;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final FrameLayout frameLayoutAd;

  /**
   * Refers to the same object as rootView; both fields are set from the one view passed to bind.
   */
  @NonNull
  public final ConstraintLayout playlistControl;

  @NonNull
  public final MaterialTextView playlistTitle;

  @NonNull
  public final MaterialTextView uploaderName;

  private RemotePlaylistControlBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView actionAddPlaylist, @NonNull RelativeLayout actionPlayPlaylist,
      @NonNull ImageView actionSharePlaylist, @NonNull ImageView btnShare,
      @NonNull FrameLayout frameLayoutAd, @NonNull ConstraintLayout playlistControl,
      @NonNull MaterialTextView playlistTitle, @NonNull MaterialTextView uploaderName) {
    this.rootView = rootView;
    this.actionAddPlaylist = actionAddPlaylist;
    this.actionPlayPlaylist = actionPlayPlaylist;
    this.actionSharePlaylist = actionSharePlaylist;
    this.btnShare = btnShare;
    this.frameLayoutAd = frameLayoutAd;
    this.playlistControl = playlistControl;
    this.playlistTitle = playlistTitle;
    this.uploaderName = uploaderName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemotePlaylistControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemotePlaylistControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. The view is added by the addView below, which requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.remote_playlist_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemotePlaylistControlBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.actionAddPlaylist;
      ImageView actionAddPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (actionAddPlaylist == null) {
        break missingId;
      }

      id = R.id.actionPlayPlaylist;
      RelativeLayout actionPlayPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (actionPlayPlaylist == null) {
        break missingId;
      }

      id = R.id.actionSharePlaylist;
      ImageView actionSharePlaylist = ViewBindings.findChildViewById(rootView, id);
      if (actionSharePlaylist == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.frame_layout_ad;
      FrameLayout frameLayoutAd = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutAd == null) {
        break missingId;
      }

      // The root is reused for playlistControl rather than searched for, because
      // ViewBindings.findChildViewById looks only below the view it is given and would not find
      // the root's own ID. If the root is not a ConstraintLayout, the cast throws
      // ClassCastException here, before the title and uploader lookups.
      ConstraintLayout playlistControl = (ConstraintLayout) rootView;

      id = R.id.playlistTitle;
      MaterialTextView playlistTitle = ViewBindings.findChildViewById(rootView, id);
      if (playlistTitle == null) {
        break missingId;
      }

      id = R.id.uploaderName;
      MaterialTextView uploaderName = ViewBindings.findChildViewById(rootView, id);
      if (uploaderName == null) {
        break missingId;
      }

      return new RemotePlaylistControlBinding((ConstraintLayout) rootView, actionAddPlaylist,
          actionPlayPlaylist, actionSharePlaylist, btnShare, frameLayoutAd, playlistControl,
          playlistTitle, uploaderName);
    }
    // id holds the last ID assigned before the break, which is always the one whose lookup
    // returned null, since the playlistControl step assigns no ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
