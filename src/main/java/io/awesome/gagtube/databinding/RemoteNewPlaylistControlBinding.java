/*
 * Binds the playlist control layout, whose root is a RelativeLayout, to fourteen typed child
 * views: action and share buttons, thumbnails, an ad frame, button and private-state rows, a
 * nested playlistControl layout, and title, count and uploader labels. Both inflate overloads
 * funnel into bind. bind looks each view up in a fixed order and either returns a binding holding
 * them all or throws on the first missing one. Unlike the ConstraintLayout variants,
 * playlistControl here is a descendant found by ID rather than the root itself.
 */
package io.awesome.gagtube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.awesome.gagtube.R;

public final class RemoteNewPlaylistControlBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type to RelativeLayout so
   * callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView actionAddPlaylist;

  @NonNull
  public final ImageView actionPlayPlaylist;

  @NonNull
  public final ImageView actionSharePlaylist;

  @NonNull
  public final ImageView bgPlaylistThum;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final ImageView btnSuffle;

  @NonNull
  public final FrameLayout frameLayoutAd;

  @NonNull
  public final LinearLayout llBtn;

  @NonNull
  public final LinearLayout llPrivate;

  /**
   * A nested RelativeLayout looked up by ID under the root, distinct from rootView itself.
   */
  @NonNull
  public final RelativeLayout playlistControl;

  @NonNull
  public final ImageView playlistThum;

  @NonNull
  public final TextView playlistTitle;

  @NonNull
  public final TextView txtVideosCount;

  @NonNull
  public final TextView uploaderName;

  /**
   * Only bind calls this constructor, and only after every lookup has returned a non-null view;
   * that is what backs the NonNull annotations on the fields.
   */
  private RemoteNewPlaylistControlBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView actionAddPlaylist, @NonNull ImageView actionPlayPlaylist,
      @NonNull ImageView actionSharePlaylist, @NonNull ImageView bgPlaylistThum,
      @NonNull ImageView btnShare, @NonNull ImageView btnSuffle,
      @NonNull FrameLayout frameLayoutAd, @NonNull LinearLayout llBtn,
      @NonNull LinearLayout llPrivate, @NonNull RelativeLayout playlistControl,
      @NonNull ImageView playlistThum, @NonNull TextView playlistTitle,
      @NonNull TextView txtVideosCount, @NonNull TextView uploaderName) {
    this.rootView = rootView;
    this.actionAddPlaylist = actionAddPlaylist;
    this.actionPlayPlaylist = actionPlayPlaylist;
    this.actionSharePlaylist = actionSharePlaylist;
    this.bgPlaylistThum = bgPlaylistThum;
    this.btnShare = btnShare;
    this.btnSuffle = btnSuffle;
    this.frameLayoutAd = frameLayoutAd;
    this.llBtn = llBtn;
    this.llPrivate = llPrivate;
    this.playlistControl = playlistControl;
    this.playlistThum = playlistThum;
    this.playlistTitle = playlistTitle;
    this.txtVideosCount = txtVideosCount;
    this.uploaderName = uploaderName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteNewPlaylistControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the resulting root carries no
    // parent-derived layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteNewPlaylistControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so parent only contributes layout params.
    // Attachment happens through addView below, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.remote_new_playlist_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteNewPlaylistControlBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order the fields are declared. For example, if btn_share is absent, the
    // break happens after the first four lookups succeed, and id still holds R.id.btn_share for
    // the message.
    missingId: {
      id = R.id.actionAddPlaylist;
      ImageView actionAddPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (actionAddPlaylist == null) {
        break missingId;
      }

      id = R.id.actionPlayPlaylist;
      ImageView actionPlayPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (actionPlayPlaylist == null) {
        break missingId;
      }

      id = R.id.actionSharePlaylist;
      ImageView actionSharePlaylist = ViewBindings.findChildViewById(rootView, id);
      if (actionSharePlaylist == null) {
        break missingId;
      }

      id = R.id.bgPlaylistThum;
      ImageView bgPlaylistThum = ViewBindings.findChildViewById(rootView, id);
      if (bgPlaylistThum == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btnSuffle;
      ImageView btnSuffle = ViewBindings.findChildViewById(rootView, id);
      if (btnSuffle == null) {
        break missingId;
      }

      id = R.id.frame_layout_ad;
      FrameLayout frameLayoutAd = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutAd == null) {
        break missingId;
      }

      id = R.id.ll_btn;
      LinearLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.llPrivate;
      LinearLayout llPrivate = ViewBindings.findChildViewById(rootView, id);
      if (llPrivate == null) {
        break missingId;
      }

      id = R.id.playlist_control;
      RelativeLayout playlistControl = ViewBindings.findChildViewById(rootView, id);
      if (playlistControl == null) {
        break missingId;
      }

      id = R.id.playlistThum;
      ImageView playlistThum = ViewBindings.findChildViewById(rootView, id);
      if (playlistThum == null) {
        break missingId;
      }

      id = R.id.playlistTitle;
      TextView playlistTitle = ViewBindings.findChildViewById(rootView, id);
      if (playlistTitle == null) {
        break missingId;
      }

      id = R.id.txt_videos_count;
      TextView txtVideosCount = ViewBindings.findChildViewById(rootView, id);
      if (txtVideosCount == null) {
        break missingId;
      }

      id = R.id.uploaderName;
      TextView uploaderName = ViewBindings.findChildViewById(rootView, id);
      if (uploaderName == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout; passing a view of another type to bind fails with
      // ClassCastException only after all fourteen lookups have succeeded.
      return new RemoteNewPlaylistControlBinding((RelativeLayout) rootView, actionAddPlaylist,
          actionPlayPlaylist, actionSharePlaylist, bgPlaylistThum, btnShare, btnSuffle,
          frameLayoutAd, llBtn, llPrivate, playlistControl, playlistThum, playlistTitle,
          txtVideosCount, uploaderName);
    }
    // Reached only through a break, so id is the ID of the first missing view. The exception
    // carries its resource name, and no binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
