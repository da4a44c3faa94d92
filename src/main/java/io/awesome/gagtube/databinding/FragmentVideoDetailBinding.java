/*
 * Binds the fragment_video_detail layout to typed fields so callers can reach its views without
 * their own findViewById calls. Either inflate overload inflates the layout and hands its root to
 * bind. bind looks up each required child by id in a fixed order and casts it to the declared
 * field type. Once all are found, it passes them to the private constructor. A lookup that returns
 * null stops the search at once and becomes a NullPointerException naming the missing id, so a
 * returned instance has every @NonNull field filled. Only the adView lookup may come back null,
 * and the error panel is kept as a nested ErrorRetryBinding rather than as a raw view.
 */
package io.awesome.gagtube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.awesome.gagtube.R;

/**
 * Holds view references only and keeps no other state. All fields are final and point at the views
 * found when this instance was bound, so inflating the layout again needs a new binding.
 */
public final class FragmentVideoDetailBinding implements ViewBinding {
  /**
   * The outermost view of the layout, returned by getRoot. bind casts whatever root it is given to
   * FrameLayout, so the layout's top element must be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Unlike the other view fields, this one may be null, because bind stores whatever the lookup
   * returns without checking it. Test for null before using it.
   */
  @Nullable
  public final LinearLayout adView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CardView cardPlaylist;

  @NonNull
  public final RelativeLayout channelView;

  /**
   * Shares the MaterialTextView type with userComment, so the constructor cannot tell the two
   * apart by type if their arguments are swapped.
   */
  @NonNull
  public final MaterialTextView comment;

  @NonNull
  public final TextView commentHeader;

  @NonNull
  public final ConstraintLayout commentSection;

  @NonNull
  public final CoordinatorLayout commentsContainer;

  @NonNull
  public final ViewPager commentsViewPager;

  @NonNull
  public final LinearLayout detailContentRootHiding;

  @NonNull
  public final RelativeLayout detailContentRootLayout;

  @NonNull
  public final CardView detailControlsBackground;

  @NonNull
  public final CardView detailControlsDownload;

  @NonNull
  public final CardView detailControlsPlaylistAppend;

  @NonNull
  public final CardView detailControlsPopup;

  @NonNull
  public final CardView detailControlsShare;

  @NonNull
  public final LinearLayout detailDescriptionRootLayout;

  @NonNull
  public final TextView detailDescriptionView;

  @NonNull
  public final TextView detailDurationView;

  @NonNull
  public final CoordinatorLayout detailMainContent;

  @NonNull
  public final ImageView detailThumbnailImageView;

  @NonNull
  public final ImageView detailThumbnailPlayButton;

  @NonNull
  public final RelativeLayout detailTitleRootLayout;

  @NonNull
  public final ImageView detailToggleDescriptionView;

  @NonNull
  public final LinearLayout detailUploaderRootLayout;

  @NonNull
  public final TextView detailUploaderSubscriberTextView;

  @NonNull
  public final TextView detailUploaderTextView;

  @NonNull
  public final CircleImageView detailUploaderThumbnailView;

  @NonNull
  public final TextView detailVideoTitleView;

  @NonNull
  public final TextView detailViewCountView;

  @NonNull
  public final LinearLayout detailsPlayerDislikeBtn;

  @NonNull
  public final ImageView detailsPlayerDislikeImg;

  @NonNull
  public final TextView detailsPlayerDislikeTxt;

  @NonNull
  public final LinearLayout detailsPlayerLikeBtn;

  @NonNull
  public final ImageView detailsPlayerLikeImg;

  @NonNull
  public final TextView detailsPlayerLikeTxt;

  /**
   * Stored as the nested binding built from the included error view. Its children are reached
   * through this field's own members rather than through lookups on the root.
   */
  @NonNull
  public final ErrorRetryBinding errorPanel;

  @NonNull
  public final FrameLayout frameVideoPlayer;

  @NonNull
  public final ImageView imgPlaylistIcon;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final ImageView notificationBell;

  @NonNull
  public final ImageView notificationMore;

  @NonNull
  public final LinearLayout overlayButtonsLayout;

  @NonNull
  public final TextView overlayChannelTextView;

  @NonNull
  public final ImageButton overlayCloseButton;

  @NonNull
  public final FrameLayout overlayContainer;

  @NonNull
  public final LinearLayout overlayMetadataLayout;

  @NonNull
  public final ImageButton overlayPlayPauseButton;

  @NonNull
  public final TextView overlayTitleTextView;

  @NonNull
  public final FrameLayout playerPlaceholder;

  @NonNull
  public final LinearLayout subscribeButton;

  @NonNull
  public final TextView subscribeText;

  @NonNull
  public final TextView txtPlaylistName;

  @NonNull
  public final ImageView unfoldMore;

  @NonNull
  public final MaterialTextView userComment;

  @NonNull
  public final ShapeableImageView userCommentAvatar;

  /**
   * A second ViewPager field besides commentsViewPager. Both have the same type, so only their
   * position in the constructor call keeps them apart.
   */
  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final WebView webView;

  /**
   * Private, so bind is the only way to get an instance and its null checks cannot be skipped.
   * Arguments are positional and many share a type, such as the TextView and ImageView parameters.
   * Swapping two of them in the call inside bind would still compile and would wire a field to the
   * wrong view.
   */
  private FragmentVideoDetailBinding(@NonNull FrameLayout rootView, @Nullable LinearLayout adView,
      @NonNull AppBarLayout appBarLayout, @NonNull CardView cardPlaylist,
      @NonNull RelativeLayout channelView, @NonNull MaterialTextView comment,
      @NonNull TextView commentHeader, @NonNull ConstraintLayout commentSection,
      @NonNull CoordinatorLayout commentsContainer, @NonNull ViewPager commentsViewPager,
      @NonNull LinearLayout detailContentRootHiding,
      @NonNull RelativeLayout detailContentRootLayout,
      @NonNull CardView detailControlsBackground, @NonNull CardView detailControlsDownload,
      @NonNull CardView detailControlsPlaylistAppend, @NonNull CardView detailControlsPopup,
      @NonNull CardView detailControlsShare, @NonNull LinearLayout detailDescriptionRootLayout,
      @NonNull TextView detailDescriptionView, @NonNull TextView detailDurationView,
      @NonNull CoordinatorLayout detailMainContent, @NonNull ImageView detailThumbnailImageView,
      @NonNull ImageView detailThumbnailPlayButton,
      @NonNull RelativeLayout detailTitleRootLayout,
      @NonNull ImageView detailToggleDescriptionView,
      @NonNull LinearLayout detailUploaderRootLayout,
      @NonNull TextView detailUploaderSubscriberTextView,
      @NonNull TextView detailUploaderTextView,
      @NonNull CircleImageView detailUploaderThumbnailView,
      @NonNull TextView detailVideoTitleView, @NonNull TextView detailViewCountView,
      @NonNull LinearLayout detailsPlayerDislikeBtn, @NonNull ImageView detailsPlayerDislikeImg,
      @NonNull TextView detailsPlayerDislikeTxt, @NonNull LinearLayout detailsPlayerLikeBtn,
      @NonNull ImageView detailsPlayerLikeImg, @NonNull TextView detailsPlayerLikeTxt,
      @NonNull ErrorRetryBinding errorPanel, @NonNull FrameLayout frameVideoPlayer,
      @NonNull ImageView imgPlaylistIcon, @NonNull ProgressBar loadingProgressBar,
      @NonNull ImageView notificationBell, @NonNull ImageView notificationMore,
      @NonNull LinearLayout overlayButtonsLayout, @NonNull TextView overlayChannelTextView,
      @NonNull ImageButton overlayCloseButton, @NonNull FrameLayout overlayContainer,
      @NonNull LinearLayout overlayMetadataLayout, @NonNull ImageButton overlayPlayPauseButton,
      @NonNull TextView overlayTitleTextView, @NonNull FrameLayout playerPlaceholder,
      @NonNull LinearLayout subscribeButton, @NonNull TextView subscribeText,
      @NonNull TextView txtPlaylistName, @NonNull ImageView unfoldMore,
      @NonNull MaterialTextView userComment, @NonNull ShapeableImageView userCommentAvatar,
      @NonNull ViewPager viewPager, @NonNull WebView webView) {
    // Plain assignments with no checks; every guarantee on these fields comes from bind.
    this.rootView = rootView;
    this.adView = adView;
    this.appBarLayout = appBarLayout;
    this.cardPlaylist = cardPlaylist;
    this.channelView = channelView;
    this.comment = comment;
    this.commentHeader = commentHeader;
    this.commentSection = commentSection;
    this.commentsContainer = commentsContainer;
    this.commentsViewPager = commentsViewPager;
    this.detailContentRootHiding = detailContentRootHiding;
    this.detailContentRootLayout = detailContentRootLayout;
    this.detailControlsBackground = detailControlsBackground;
    this.detailControlsDownload = detailControlsDownload;
    this.detailControlsPlaylistAppend = detailControlsPlaylistAppend;
    this.detailControlsPopup = detailControlsPopup;
    this.detailControlsShare = detailControlsShare;
    this.detailDescriptionRootLayout = detailDescriptionRootLayout;
    this.detailDescriptionView = detailDescriptionView;
    this.detailDurationView = detailDurationView;
    this.detailMainContent = detailMainContent;
    this.detailThumbnailImageView = detailThumbnailImageView;
    this.detailThumbnailPlayButton = detailThumbnailPlayButton;
    this.detailTitleRootLayout = detailTitleRootLayout;
    this.detailToggleDescriptionView = detailToggleDescriptionView;
    this.detailUploaderRootLayout = detailUploaderRootLayout;
    this.detailUploaderSubscriberTextView = detailUploaderSubscriberTextView;
    this.detailUploaderTextView = detailUploaderTextView;
    this.detailUploaderThumbnailView = detailUploaderThumbnailView;
    this.detailVideoTitleView = detailVideoTitleView;
    this.detailViewCountView = detailViewCountView;
    this.detailsPlayerDislikeBtn = detailsPlayerDislikeBtn;
    this.detailsPlayerDislikeImg = detailsPlayerDislikeImg;
    this.detailsPlayerDislikeTxt = detailsPlayerDislikeTxt;
    this.detailsPlayerLikeBtn = detailsPlayerLikeBtn;
    this.detailsPlayerLikeImg = detailsPlayerLikeImg;
    this.detailsPlayerLikeTxt = detailsPlayerLikeTxt;
    // Receives the ErrorRetryBinding already created in bind, not the raw error view.
    this.errorPanel = errorPanel;
    this.frameVideoPlayer = frameVideoPlayer;
    this.imgPlaylistIcon = imgPlaylistIcon;
    this.loadingProgressBar = loadingProgressBar;
    this.notificationBell = notificationBell;
    this.notificationMore = notificationMore;
    this.overlayButtonsLayout = overlayButtonsLayout;
    this.overlayChannelTextView = overlayChannelTextView;
    this.overlayCloseButton = overlayCloseButton;
    this.overlayContainer = overlayContainer;
    this.overlayMetadataLayout = overlayMetadataLayout;
    this.overlayPlayPauseButton = overlayPlayPauseButton;
    this.overlayTitleTextView = overlayTitleTextView;
    this.playerPlaceholder = playerPlaceholder;
    this.subscribeButton = subscribeButton;
    this.subscribeText = subscribeText;
    this.txtPlaylistName = txtPlaylistName;
    this.unfoldMore = unfoldMore;
    this.userComment = userComment;
    this.userCommentAvatar = userCommentAvatar;
    this.viewPager = viewPager;
    this.webView = webView;
  }

  /**
   * Required by the ViewBinding interface. Returns the same FrameLayout that bind received, which
   * is the view a host attaches or shows as its content.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes have no parent to build LayoutParams from,
    // so they are dropped. Use the three-argument overload when the container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so that the returned view is the layout's own root.
    // With true, LayoutInflater would return the parent instead, and bind would search and cast
    // from the wrong view. A non-null parent still supplies LayoutParams for the root here.
    View root = inflater.inflate(R.layout.fragment_video_detail, parent, false);
    // When attachToParent is true, the parent must be non-null because it is used directly here.
    // The view is added after inflation so that the attach happens without changing what inflate
    // returned.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing required view surfaces here as the NullPointerException thrown by bind. By then
    // the layout has already been inflated and, if requested, added to the parent.
    return bind(root);
  }

  /**
   * Accepts a root that was inflated elsewhere. rootView must be the layout's top FrameLayout, not
   * a parent or a child of it, because lookups start below it and it is cast to FrameLayout.
   */
  @NonNull
  public static FragmentVideoDetailBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that when a break leaves the block the id still
    // names the view that was not found.
    int id;
    // Labeled block used as a single failure exit: each break skips the return at its end and
    // falls through to the exception after it.
    missingId: {
      // The ad container is optional in this layout
      LinearLayout adView = ViewBindings.findChildViewById(rootView, R.id.adView);

      // Lookups run in this fixed order, and the first one that returns null ends bind. Views
      // after it are not searched, so the error names only one id even if several are absent.
      id = R.id.app_bar_layout;
      // findChildViewById is generic, so its result is cast to the declared local type on
      // assignment. A view with this id but of another class gives a ClassCastException here, not
      // the missing-view error.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      // Example: if the layout lacks app_bar_layout, id still equals R.id.app_bar_layout at this
      // break, and the thrown message ends with id/app_bar_layout.
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.card_playlist;
      CardView cardPlaylist = ViewBindings.findChildViewById(rootView, id);
      if (cardPlaylist == null) {
        break missingId;
      }

      id = R.id.channel_view;
      RelativeLayout channelView = ViewBindings.findChildViewById(rootView, id);
      if (channelView == null) {
        break missingId;
      }

      id = R.id.comment;
      MaterialTextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.comment_header;
      TextView commentHeader = ViewBindings.findChildViewById(rootView, id);
      if (commentHeader == null) {
        break missingId;
      }

      id = R.id.comment_section;
      ConstraintLayout commentSection = ViewBindings.findChildViewById(rootView, id);
      if (commentSection == null) {
        break missingId;
      }

      id = R.id.comments_container;
      CoordinatorLayout commentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentsContainer == null) {
        break missingId;
      }

      id = R.id.comments_view_pager;
      ViewPager commentsViewPager = ViewBindings.findChildViewById(rootView, id);
      if (commentsViewPager == null) {
        break missingId;
      }

      id = R.id.detail_content_root_hiding;
      LinearLayout detailContentRootHiding = ViewBindings.findChildViewById(rootView, id);
      if (detailContentRootHiding == null) {
        break missingId;
      }

      id = R.id.detail_content_root_layout;
      RelativeLayout detailContentRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailContentRootLayout == null) {
        break missingId;
      }

      id = R.id.detail_controls_background;
      CardView detailControlsBackground = ViewBindings.findChildViewById(rootView, id);
      if (detailControlsBackground == null) {
        break missingId;
      }

      id = R.id.detail_controls_download;
      CardView detailControlsDownload = ViewBindings.findChildViewById(rootView, id);
      if (detailControlsDownload == null) {
        break missingId;
      }

      id = R.id.detail_controls_playlist_append;
      CardView detailControlsPlaylistAppend = ViewBindings.findChildViewById(rootView, id);
      if (detailControlsPlaylistAppend == null) {
        break missingId;
      }

      id = R.id.detail_controls_popup;
      CardView detailControlsPopup = ViewBindings.findChildViewById(rootView, id);
      if (detailControlsPopup == null) {
        break missingId;
      }

      id = R.id.detail_controls_share;
      CardView detailControlsShare = ViewBindings.findChildViewById(rootView, id);
      if (detailControlsShare == null) {
        break missingId;
      }

      id = R.id.detail_description_root_layout;
      LinearLayout detailDescriptionRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailDescriptionRootLayout == null) {
        break missingId;
      }

      id = R.id.detail_description_view;
      TextView detailDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (detailDescriptionView == null) {
        break missingId;
      }

      id = R.id.detail_duration_view;
      TextView detailDurationView = ViewBindings.findChildViewById(rootView, id);
      if (detailDurationView == null) {
        break missingId;
      }

      id = R.id.detail_main_content;
      // Declared as CoordinatorLayout, as is comments_container. If the XML changes the element's
      // class, the declared type here and in the field must change with it, or the assignment cast
      // fails.
      CoordinatorLayout detailMainContent = ViewBindings.findChildViewById(rootView, id);
      if (detailMainContent == null) {
        break missingId;
      }

      id = R.id.detail_thumbnail_image_view;
      ImageView detailThumbnailImageView = ViewBindings.findChildViewById(rootView, id);
      if (detailThumbnailImageView == null) {
        break missingId;
      }

      id = R.id.detail_thumbnail_play_button;
      ImageView detailThumbnailPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (detailThumbnailPlayButton == null) {
        break missingId;
      }

      id = R.id.detail_title_root_layout;
      RelativeLayout detailTitleRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailTitleRootLayout == null) {
        break missingId;
      }

      id = R.id.detail_toggle_description_view;
      ImageView detailToggleDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (detailToggleDescriptionView == null) {
        break missingId;
      }

      id = R.id.detail_uploader_root_layout;
      LinearLayout detailUploaderRootLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailUploaderRootLayout == null) {
        break missingId;
      }

      id = R.id.detail_uploader_subscriber_text_view;
      TextView detailUploaderSubscriberTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailUploaderSubscriberTextView == null) {
        break missingId;
      }

      id = R.id.detail_uploader_text_view;
      TextView detailUploaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailUploaderTextView == null) {
        break missingId;
      }

      id = R.id.detail_uploader_thumbnail_view;
      // The type comes from the CircleImageView library, so the layout element must be that class
      // or a subclass for the cast to succeed.
      CircleImageView detailUploaderThumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (detailUploaderThumbnailView == null) {
        break missingId;
      }

      id = R.id.detail_video_title_view;
      TextView detailVideoTitleView = ViewBindings.findChildViewById(rootView, id);
      if (detailVideoTitleView == null) {
        break missingId;
      }

      id = R.id.detail_view_count_view;
      TextView detailViewCountView = ViewBindings.findChildViewById(rootView, id);
      if (detailViewCountView == null) {
        break missingId;
      }

      id = R.id.details_player_dislike_btn;
      LinearLayout detailsPlayerDislikeBtn = ViewBindings.findChildViewById(rootView, id);
      if (detailsPlayerDislikeBtn == null) {
        break missingId;
      }

      id = R.id.details_player_dislike_img;
      ImageView detailsPlayerDislikeImg = ViewBindings.findChildViewById(rootView, id);
      if (detailsPlayerDislikeImg == null) {
        break missingId;
      }

      id = R.id.details_player_dislike_txt;
      TextView detailsPlayerDislikeTxt = ViewBindings.findChildViewById(rootView, id);
      if (detailsPlayerDislikeTxt == null) {
        break missingId;
      }

      id = R.id.details_player_like_btn;
      LinearLayout detailsPlayerLikeBtn = ViewBindings.findChildViewById(rootView, id);
      if (detailsPlayerLikeBtn == null) {
        break missingId;
      }

      id = R.id.details_player_like_img;
      ImageView detailsPlayerLikeImg = ViewBindings.findChildViewById(rootView, id);
      if (detailsPlayerLikeImg == null) {
        break missingId;
      }

      id = R.id.details_player_like_txt;
      TextView detailsPlayerLikeTxt = ViewBindings.findChildViewById(rootView, id);
      if (detailsPlayerLikeTxt == null) {
        break missingId;
      }

      id = R.id.error_panel;
      // Looked up as a plain View because the field holds a binding, not a widget; only presence
      // is checked at this step.
      View errorPanel = ViewBindings.findChildViewById(rootView, id);
      if (errorPanel == null) {
        break missingId;
      }
      // Wraps the found view in its own binding so the included layout's children are resolved
      // from that view. This runs before the remaining lookups, so it happens even when a later
      // required view turns out to be missing.
      ErrorRetryBinding binding_errorPanel = ErrorRetryBinding.bind(errorPanel);

      id = R.id.frame_video_player;
      FrameLayout frameVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (frameVideoPlayer == null) {
        break missingId;
      }

      id = R.id.img_playlist_icon;
      ImageView imgPlaylistIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgPlaylistIcon == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.notification_bell;
      ImageView notificationBell = ViewBindings.findChildViewById(rootView, id);
      if (notificationBell == null) {
        break missingId;
      }

      id = R.id.notification_more;
      ImageView notificationMore = ViewBindings.findChildViewById(rootView, id);
      if (notificationMore == null) {
        break missingId;
      }

      id = R.id.overlay_buttons_layout;
      LinearLayout overlayButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayButtonsLayout == null) {
        break missingId;
      }

      id = R.id.overlay_channel_text_view;
      TextView overlayChannelTextView = ViewBindings.findChildViewById(rootView, id);
      if (overlayChannelTextView == null) {
        break missingId;
      }

      id = R.id.overlay_close_button;
      ImageButton overlayCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (overlayCloseButton == null) {
        break missingId;
      }

      id = R.id.overlay_container;
      FrameLayout overlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (overlayContainer == null) {
        break missingId;
      }

      id = R.id.overlay_metadata_layout;
      LinearLayout overlayMetadataLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayMetadataLayout == null) {
        break missingId;
      }

      id = R.id.overlay_play_pause_button;
      ImageButton overlayPlayPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (overlayPlayPauseButton == null) {
        break missingId;
      }

      id = R.id.overlay_title_text_view;
      TextView overlayTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (overlayTitleTextView == null) {
        break missingId;
      }

      id = R.id.player_placeholder;
      FrameLayout playerPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (playerPlaceholder == null) {
        break missingId;
      }

      // The resource name is used as it stands; renaming it in the XML changes the R.id constant
      // this line refers to.
      id = R.id.subscribeButton;
      LinearLayout subscribeButton = ViewBindings.findChildViewById(rootView, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.subscribe_text;
      TextView subscribeText = ViewBindings.findChildViewById(rootView, id);
      if (subscribeText == null) {
        break missingId;
      }

      id = R.id.txt_playlist_name;
      TextView txtPlaylistName = ViewBindings.findChildViewById(rootView, id);
      if (txtPlaylistName == null) {
        break missingId;
      }

      id = R.id.unfold_more;
      ImageView unfoldMore = ViewBindings.findChildViewById(rootView, id);
      if (unfoldMore == null) {
        break missingId;
      }

      id = R.id.user_comment;
      MaterialTextView userComment = ViewBindings.findChildViewById(rootView, id);
      if (userComment == null) {
        break missingId;
      }

      id = R.id.user_comment_avatar;
      ShapeableImageView userCommentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userCommentAvatar == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The last required lookup. Control reaches the return below only when this check and every
      // earlier one have passed.
      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout. adView is passed even when null, and
      // binding_errorPanel goes in the errorPanel slot. The argument order must match the
      // constructor's parameter list exactly.
      return new FragmentVideoDetailBinding((FrameLayout) rootView, adView, appBarLayout,
          cardPlaylist, channelView, comment, commentHeader, commentSection, commentsContainer,
          commentsViewPager, detailContentRootHiding, detailContentRootLayout,
          detailControlsBackground, detailControlsDownload, detailControlsPlaylistAppend,
          detailControlsPopup, detailControlsShare, detailDescriptionRootLayout,
          detailDescriptionView, detailDurationView, detailMainContent, detailThumbnailImageView,
          detailThumbnailPlayButton, detailTitleRootLayout, detailToggleDescriptionView,
          detailUploaderRootLayout, detailUploaderSubscriberTextView, detailUploaderTextView,
          detailUploaderThumbnailView, detailVideoTitleView, detailViewCountView,
          detailsPlayerDislikeBtn, detailsPlayerDislikeImg, detailsPlayerDislikeTxt,
          detailsPlayerLikeBtn, detailsPlayerLikeImg, detailsPlayerLikeTxt, binding_errorPanel,
          frameVideoPlayer, imgPlaylistIcon, loadingProgressBar, notificationBell, notificationMore,
          overlayButtonsLayout, overlayChannelTextView, overlayCloseButton, overlayContainer,
          overlayMetadataLayout, overlayPlayPauseButton, overlayTitleTextView, playerPlaceholder,
          subscribeButton, subscribeText, txtPlaylistName, unfoldMore, userComment, userCommentAvatar,
          viewPager, webView);
    }
    // Reached only through a break from the block above. getResourceName turns the numeric id into
    // its package:type/entry name so the message is readable, for example one ending in
    // id/comment_header.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind or inflate never receive a partly
    // filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
