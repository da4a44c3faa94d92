/*
 * Wraps one inflated list-item layout and exposes eighteen of its child views as final fields, so
 * callers reach them without repeated lookups. Instances come only from bind, which both inflate
 * overloads call after inflating the layout. bind checks that every field's view exists before
 * calling the private constructor, so a built instance never holds a null field. The root must be
 * a ConstraintLayout, because bind casts it to one and getRoot returns it as that type.
 */
package io.awesome.gagtube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.awesome.gagtube.R;

public final class LayoutMediaListItemBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnComments;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final TextView btnSubscribe;

  @NonNull
  public final ImageView icPlay;

  @NonNull
  public final ImageView imgDislike;

  @NonNull
  public final ImageView imgLike;

  @NonNull
  public final CircleImageView imgUser;

  @NonNull
  public final LinearLayout llControls;

  @NonNull
  public final PlayerView playerView;

  /**
   * progress and the progressBar field below are two separate ProgressBar views under different
   * ids, R.id.progress and R.id.progressBar. Each id has its own lookup in bind.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView txtComment;

  @NonNull
  public final TextView txtDescription;

  @NonNull
  public final TextView txtDislikes;

  @NonNull
  public final TextView txtLikes;

  @NonNull
  public final TextView txtUserName;

  @NonNull
  public final VideoView videoView1;

  private LayoutMediaListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnComments, @NonNull ImageView btnMore, @NonNull ImageView btnShare,
      @NonNull TextView btnSubscribe, @NonNull ImageView icPlay, @NonNull ImageView imgDislike,
      @NonNull ImageView imgLike, @NonNull CircleImageView imgUser,
      @NonNull LinearLayout llControls, @NonNull PlayerView playerView, @NonNull ProgressBar progress,
      @NonNull ProgressBar progressBar, @NonNull TextView txtComment,
      @NonNull TextView txtDescription, @NonNull TextView txtDislikes, @NonNull TextView txtLikes,
      @NonNull TextView txtUserName, @NonNull VideoView videoView1) {
    this.rootView = rootView;
    this.btnComments = btnComments;
    this.btnMore = btnMore;
    this.btnShare = btnShare;
    this.btnSubscribe = btnSubscribe;
    this.icPlay = icPlay;
    this.imgDislike = imgDislike;
    this.imgLike = imgLike;
    this.imgUser = imgUser;
    this.llControls = llControls;
    this.playerView = playerView;
    this.progress = progress;
    this.progressBar = progressBar;
    this.txtComment = txtComment;
    this.txtDescription = txtDescription;
    this.txtDislikes = txtDislikes;
    this.txtLikes = txtLikes;
    this.txtUserName = txtUserName;
    this.videoView1 = videoView1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root on every call; the binding never replaces it.
    return rootView;
  }

  @NonNull
  public static LayoutMediaListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params declared on the root in XML are not applied and
    // the root stays detached; the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMediaListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, so the inflater uses parent only to build the root's
    // layout params. The attach, if asked for, is done by hand below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_media_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a layout with a missing child throws only after its root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutMediaListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one breaks out with its id.
    int id;
    // Lookups run in the order the fields are declared, so if both R.id.btn_more and
    // R.id.txt_likes are absent, the exception names btn_more, not txt_likes.
    missingId: {
      id = R.id.btn_comments;
      ImageView btnComments = ViewBindings.findChildViewById(rootView, id);
      if (btnComments == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_share;
      ImageView btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_subscribe;
      TextView btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.ic_play;
      ImageView icPlay = ViewBindings.findChildViewById(rootView, id);
      if (icPlay == null) {
        break missingId;
      }

      id = R.id.img_dislike;
      ImageView imgDislike = ViewBindings.findChildViewById(rootView, id);
      if (imgDislike == null) {
        break missingId;
      }

      id = R.id.img_like;
      ImageView imgLike = ViewBindings.findChildViewById(rootView, id);
      if (imgLike == null) {
        break missingId;
      }

      id = R.id.img_user;
      CircleImageView imgUser = ViewBindings.findChildViewById(rootView, id);
      if (imgUser == null) {
        break missingId;
      }

      id = R.id.ll_controls;
      LinearLayout llControls = ViewBindings.findChildViewById(rootView, id);
      if (llControls == null) {
        break missingId;
      }

      // The PlayerView here and the VideoView checked last are both required; a layout that drops
      // either one makes bind throw.
      id = R.id.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.txt_comment;
      TextView txtComment = ViewBindings.findChildViewById(rootView, id);
      if (txtComment == null) {
        break missingId;
      }

      id = R.id.txt_description;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_dislikes;
      TextView txtDislikes = ViewBindings.findChildViewById(rootView, id);
      if (txtDislikes == null) {
        break missingId;
      }

      id = R.id.txt_likes;
      TextView txtLikes = ViewBindings.findChildViewById(rootView, id);
      if (txtLikes == null) {
        break missingId;
      }

      id = R.id.txt_user_name;
      TextView txtUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtUserName == null) {
        break missingId;
      }

      id = R.id.videoView1;
      VideoView videoView1 = ViewBindings.findChildViewById(rootView, id);
      if (videoView1 == null) {
        break missingId;
      }

      // The cast succeeds only when the layout's root is a ConstraintLayout. Otherwise it throws
      // ClassCastException, even though all eighteen lookups have passed.
      return new LayoutMediaListItemBinding((ConstraintLayout) rootView, btnComments, btnMore,
          btnShare, btnSubscribe, icPlay, imgDislike, imgLike, imgUser, llControls, playerView,
          progress, progressBar, txtComment, txtDescription, txtDislikes, txtLikes, txtUserName,
          videoView1);
    }
    // Turns the integer id still held in id into its package-qualified resource name, so the
    // message names the missing view (for example ic_play) instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException, so callers of inflate and bind get no
    // checked exception to handle, and a layout out of step with these ids fails only at runtime.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
