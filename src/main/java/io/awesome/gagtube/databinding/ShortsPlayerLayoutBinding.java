/*
 * Binds the views of the shorts_player_layout tree into one object, so callers reach each control
 * through a typed final field instead of repeated lookups. Both inflate overloads end in bind.
 * bind checks a fixed list of thirty-seven ids in order, stops at the first id missing from the
 * tree and throws with that id's resource name. Otherwise it passes every view it found to the
 * private constructor. Every public field is therefore non-null once a binding exists, and getRoot
 * returns the coordinator at the top of the tree.
 */
package io.awesome.gagtube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.SubtitleView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

import io.awesome.gagtube.R;
import io.awesome.gagtube.util.view.ExpandableSurfaceView;
import io.awesome.gagtube.util.view.FocusAwareCoordinator;
import io.awesome.gagtube.util.view.FocusAwareSeekBar;
import io.awesome.gagtube.util.view.player.PlayerFastSeekOverlay;

/**
 * Holds only references to views taken from one tree and keeps no other state. Because every field
 * is final, each one points at the same view object for as long as the binding is held.
 */
public final class ShortsPlayerLayoutBinding implements ViewBinding {
  /**
   * Kept private and typed as the coordinator so that getRoot can return that narrower type
   * instead of View. bind fills it by casting the view it was given.
   */
  @NonNull
  private final FocusAwareCoordinator rootView;

  @NonNull
  public final ConstraintLayout bottomControls;

  @NonNull
  public final LinearLayout bottomSeekbarPreviewLayout;

  @NonNull
  public final ImageButton btnCaption;

  @NonNull
  public final ImageButton btnSetting;

  @NonNull
  public final MaterialTextView captionTextView;

  /**
   * Declared as plain View, so bind accepts a view of any class that carries this id. The same
   * holds for playbackControlsShadow and surfaceForeground.
   */
  @NonNull
  public final View closingOverlay;

  @NonNull
  public final MaterialTextView currentDisplaySeek;

  @NonNull
  public final ImageView currentSeekbarPreviewThumbnail;

  @NonNull
  public final ImageView endScreen;

  @NonNull
  public final PlayerFastSeekOverlay fastSeekOverlay;

  @NonNull
  public final ImageButton fullScreenButton;

  @NonNull
  public final RelativeLayout loadingPanel;

  @NonNull
  public final ImageButton minimizeButton;

  @NonNull
  public final ImageButton playNextButton;

  @NonNull
  public final ImageButton playPauseButton;

  @NonNull
  public final ImageButton playPreviousButton;

  @NonNull
  public final RelativeLayout playbackControlRoot;

  @NonNull
  public final View playbackControlsShadow;

  @NonNull
  public final MaterialTextView playbackLiveSync;

  @NonNull
  public final FocusAwareSeekBar playbackSeekBar;

  @NonNull
  public final MaterialTextView playbackSpeedTextView;

  @NonNull
  public final MaterialTextView playbackTime;

  @NonNull
  public final RelativeLayout playbackWindowRoot;

  @NonNull
  public final RelativeLayout playerOverlays;

  @NonNull
  public final ProgressBar progressBarLoadingPanel;

  @NonNull
  public final MaterialTextView qualityTextView;

  @NonNull
  public final MaterialTextView resizeModeTextView;

  @NonNull
  public final ImageButton screenRotationButton;

  @NonNull
  public final LinearLayout secondaryControls;

  @NonNull
  public final MaterialCardView seekbarCardView;

  @NonNull
  public final LinearLayout seekbarPreviewContainer;

  @NonNull
  public final SubtitleView subtitleView;

  @NonNull
  public final View surfaceForeground;

  @NonNull
  public final ExpandableSurfaceView surfaceView;

  @NonNull
  public final SwitchMaterial switchAutoPlay;

  @NonNull
  public final MaterialTextView titleTextView;

  @NonNull
  public final LinearLayout topControls;

  /**
   * Private, so an instance can only be obtained through bind. bind passes a found, non-null view
   * for every argument, in the same order as the fields are declared.
   */
  private ShortsPlayerLayoutBinding(@NonNull FocusAwareCoordinator rootView,
      @NonNull ConstraintLayout bottomControls, @NonNull LinearLayout bottomSeekbarPreviewLayout,
      @NonNull ImageButton btnCaption, @NonNull ImageButton btnSetting,
      @NonNull MaterialTextView captionTextView, @NonNull View closingOverlay,
      @NonNull MaterialTextView currentDisplaySeek, @NonNull ImageView currentSeekbarPreviewThumbnail,
      @NonNull ImageView endScreen, @NonNull PlayerFastSeekOverlay fastSeekOverlay,
      @NonNull ImageButton fullScreenButton, @NonNull RelativeLayout loadingPanel,
      @NonNull ImageButton minimizeButton, @NonNull ImageButton playNextButton,
      @NonNull ImageButton playPauseButton, @NonNull ImageButton playPreviousButton,
      @NonNull RelativeLayout playbackControlRoot, @NonNull View playbackControlsShadow,
      @NonNull MaterialTextView playbackLiveSync, @NonNull FocusAwareSeekBar playbackSeekBar,
      @NonNull MaterialTextView playbackSpeedTextView, @NonNull MaterialTextView playbackTime,
      @NonNull RelativeLayout playbackWindowRoot, @NonNull RelativeLayout playerOverlays,
      @NonNull ProgressBar progressBarLoadingPanel, @NonNull MaterialTextView qualityTextView,
      @NonNull MaterialTextView resizeModeTextView, @NonNull ImageButton screenRotationButton,
      @NonNull LinearLayout secondaryControls, @NonNull MaterialCardView seekbarCardView,
      @NonNull LinearLayout seekbarPreviewContainer, @NonNull SubtitleView subtitleView,
      @NonNull View surfaceForeground, @NonNull ExpandableSurfaceView surfaceView,
      @NonNull SwitchMaterial switchAutoPlay, @NonNull MaterialTextView titleTextView,
      @NonNull LinearLayout topControls) {
    this.rootView = rootView;
    this.bottomControls = bottomControls;
    this.bottomSeekbarPreviewLayout = bottomSeekbarPreviewLayout;
    this.btnCaption = btnCaption;
    this.btnSetting = btnSetting;
    this.captionTextView = captionTextView;
    this.closingOverlay = closingOverlay;
    this.currentDisplaySeek = currentDisplaySeek;
    this.currentSeekbarPreviewThumbnail = currentSeekbarPreviewThumbnail;
    this.endScreen = endScreen;
    this.fastSeekOverlay = fastSeekOverlay;
    this.fullScreenButton = fullScreenButton;
    this.loadingPanel = loadingPanel;
    this.minimizeButton = minimizeButton;
    this.playNextButton = playNextButton;
    this.playPauseButton = playPauseButton;
    this.playPreviousButton = playPreviousButton;
    this.playbackControlRoot = playbackControlRoot;
    this.playbackControlsShadow = playbackControlsShadow;
    this.playbackLiveSync = playbackLiveSync;
    this.playbackSeekBar = playbackSeekBar;
    this.playbackSpeedTextView = playbackSpeedTextView;
    this.playbackTime = playbackTime;
    this.playbackWindowRoot = playbackWindowRoot;
    this.playerOverlays = playerOverlays;
    this.progressBarLoadingPanel = progressBarLoadingPanel;
    this.qualityTextView = qualityTextView;
    this.resizeModeTextView = resizeModeTextView;
    this.screenRotationButton = screenRotationButton;
    this.secondaryControls = secondaryControls;
    this.seekbarCardView = seekbarCardView;
    this.seekbarPreviewContainer = seekbarPreviewContainer;
    this.subtitleView = subtitleView;
    this.surfaceForeground = surfaceForeground;
    this.surfaceView = surfaceView;
    this.switchAutoPlay = switchAutoPlay;
    this.titleTextView = titleTextView;
    this.topControls = topControls;
  }

  /**
   * Returns the same coordinator that bind received. After inflating with no parent, callers must
   * add this view to a hierarchy themselves.
   */
  @Override
  @NonNull
  public FocusAwareCoordinator getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against any
   * container and the tree stays detached until the caller adds it.
   */
  @NonNull
  public static ShortsPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortsPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching, so the parent is used only to
    // build the root's layout parameters. Attaching happens separately below, so the root, not the
    // parent, is what reaches bind.
    View root = inflater.inflate(R.layout.shorts_player_layout, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root whether or not it was attached. A layout that lacks any required
    // id fails here with the exception that bind throws.
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, as long as its root is a FocusAwareCoordinator and
   * every required id appears below that root.
   */
  @NonNull
  public static ShortsPlayerLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step stores the id before looking it up, so when a lookup returns null the break
    // carries that id out of the block. For example, if btn_setting is absent, the lookups for
    // bottomControls, bottomSeekbarPreviewLayout and btn_caption succeed, id then holds
    // R.id.btn_setting, and the other thirty-three lookups are skipped.
    missingId: {
      id = R.id.bottomControls;
      // findChildViewById searches below the root and is generic, so its result is cast to the
      // declared local type. A view with this id but a different class fails here with
      // ClassCastException, not with the missing-view error.
      ConstraintLayout bottomControls = ViewBindings.findChildViewById(rootView, id);
      if (bottomControls == null) {
        break missingId;
      }

      id = R.id.bottomSeekbarPreviewLayout;
      LinearLayout bottomSeekbarPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeekbarPreviewLayout == null) {
        break missingId;
      }

      // Some ids keep the layout's underscore spelling, such as btn_caption, while the field uses
      // camel case, so a search of the XML needs the id form.
      id = R.id.btn_caption;
      ImageButton btnCaption = ViewBindings.findChildViewById(rootView, id);
      if (btnCaption == null) {
        break missingId;
      }

      id = R.id.btn_setting;
      ImageButton btnSetting = ViewBindings.findChildViewById(rootView, id);
      if (btnSetting == null) {
        break missingId;
      }

      id = R.id.captionTextView;
      MaterialTextView captionTextView = ViewBindings.findChildViewById(rootView, id);
      if (captionTextView == null) {
        break missingId;
      }

      id = R.id.closingOverlay;
      View closingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (closingOverlay == null) {
        break missingId;
      }

      id = R.id.currentDisplaySeek;
      MaterialTextView currentDisplaySeek = ViewBindings.findChildViewById(rootView, id);
      if (currentDisplaySeek == null) {
        break missingId;
      }

      id = R.id.currentSeekbarPreviewThumbnail;
      ImageView currentSeekbarPreviewThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (currentSeekbarPreviewThumbnail == null) {
        break missingId;
      }

      id = R.id.endScreen;
      ImageView endScreen = ViewBindings.findChildViewById(rootView, id);
      if (endScreen == null) {
        break missingId;
      }

      // fast_seek_overlay is another underscore id, and the view must be a PlayerFastSeekOverlay
      // for the cast to hold.
      id = R.id.fast_seek_overlay;
      PlayerFastSeekOverlay fastSeekOverlay = ViewBindings.findChildViewById(rootView, id);
      if (fastSeekOverlay == null) {
        break missingId;
      }

      id = R.id.fullScreenButton;
      ImageButton fullScreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenButton == null) {
        break missingId;
      }

      id = R.id.loading_panel;
      RelativeLayout loadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (loadingPanel == null) {
        break missingId;
      }

      id = R.id.minimizeButton;
      ImageButton minimizeButton = ViewBindings.findChildViewById(rootView, id);
      if (minimizeButton == null) {
        break missingId;
      }

      id = R.id.playNextButton;
      ImageButton playNextButton = ViewBindings.findChildViewById(rootView, id);
      if (playNextButton == null) {
        break missingId;
      }

      id = R.id.playPauseButton;
      ImageButton playPauseButton = ViewBindings.findChildViewById(rootView, id);
      if (playPauseButton == null) {
        break missingId;
      }

      id = R.id.playPreviousButton;
      ImageButton playPreviousButton = ViewBindings.findChildViewById(rootView, id);
      if (playPreviousButton == null) {
        break missingId;
      }

      id = R.id.playbackControlRoot;
      RelativeLayout playbackControlRoot = ViewBindings.findChildViewById(rootView, id);
      if (playbackControlRoot == null) {
        break missingId;
      }

      id = R.id.playbackControlsShadow;
      View playbackControlsShadow = ViewBindings.findChildViewById(rootView, id);
      if (playbackControlsShadow == null) {
        break missingId;
      }

      id = R.id.playbackLiveSync;
      MaterialTextView playbackLiveSync = ViewBindings.findChildViewById(rootView, id);
      if (playbackLiveSync == null) {
        break missingId;
      }

      // The seek bar must be a FocusAwareSeekBar, not a plain SeekBar, or the cast on assignment
      // fails.
      id = R.id.playbackSeekBar;
      FocusAwareSeekBar playbackSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (playbackSeekBar == null) {
        break missingId;
      }

      id = R.id.playbackSpeedTextView;
      MaterialTextView playbackSpeedTextView = ViewBindings.findChildViewById(rootView, id);
      if (playbackSpeedTextView == null) {
        break missingId;
      }

      id = R.id.playbackTime;
      MaterialTextView playbackTime = ViewBindings.findChildViewById(rootView, id);
      if (playbackTime == null) {
        break missingId;
      }

      id = R.id.playbackWindowRoot;
      RelativeLayout playbackWindowRoot = ViewBindings.findChildViewById(rootView, id);
      if (playbackWindowRoot == null) {
        break missingId;
      }

      // player_overlays, loading_panel and switch_auto_play also differ in spelling from their
      // field names.
      id = R.id.player_overlays;
      RelativeLayout playerOverlays = ViewBindings.findChildViewById(rootView, id);
      if (playerOverlays == null) {
        break missingId;
      }

      id = R.id.progressBarLoadingPanel;
      ProgressBar progressBarLoadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoadingPanel == null) {
        break missingId;
      }

      id = R.id.qualityTextView;
      MaterialTextView qualityTextView = ViewBindings.findChildViewById(rootView, id);
      if (qualityTextView == null) {
        break missingId;
      }

      id = R.id.resizeModeTextView;
      MaterialTextView resizeModeTextView = ViewBindings.findChildViewById(rootView, id);
      if (resizeModeTextView == null) {
        break missingId;
      }

      id = R.id.screenRotationButton;
      ImageButton screenRotationButton = ViewBindings.findChildViewById(rootView, id);
      if (screenRotationButton == null) {
        break missingId;
      }

      id = R.id.secondaryControls;
      LinearLayout secondaryControls = ViewBindings.findChildViewById(rootView, id);
      if (secondaryControls == null) {
        break missingId;
      }

      id = R.id.seekbarCardView;
      MaterialCardView seekbarCardView = ViewBindings.findChildViewById(rootView, id);
      if (seekbarCardView == null) {
        break missingId;
      }

      id = R.id.seekbarPreviewContainer;
      LinearLayout seekbarPreviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (seekbarPreviewContainer == null) {
        break missingId;
      }

      // SubtitleView is the ExoPlayer UI class, so the layout must use that class for this id.
      id = R.id.subtitleView;
      SubtitleView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.surfaceForeground;
      View surfaceForeground = ViewBindings.findChildViewById(rootView, id);
      if (surfaceForeground == null) {
        break missingId;
      }

      // surfaceView must likewise be an ExpandableSurfaceView for the cast to hold.
      id = R.id.surfaceView;
      ExpandableSurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      id = R.id.switch_auto_play;
      SwitchMaterial switchAutoPlay = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoPlay == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      MaterialTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means all thirty-seven ids were found.
      id = R.id.topControls;
      LinearLayout topControls = ViewBindings.findChildViewById(rootView, id);
      if (topControls == null) {
        break missingId;
      }

      // This cast assumes the layout's root element is a FocusAwareCoordinator. Any other root
      // type throws ClassCastException, which the missing-id path does not report.
      return new ShortsPlayerLayoutBinding((FocusAwareCoordinator) rootView, bottomControls,
          bottomSeekbarPreviewLayout, btnCaption, btnSetting, captionTextView, closingOverlay,
          currentDisplaySeek, currentSeekbarPreviewThumbnail, endScreen, fastSeekOverlay,
          fullScreenButton, loadingPanel, minimizeButton, playNextButton, playPauseButton,
          playPreviousButton, playbackControlRoot, playbackControlsShadow, playbackLiveSync,
          playbackSeekBar, playbackSpeedTextView, playbackTime, playbackWindowRoot, playerOverlays,
          progressBarLoadingPanel, qualityTextView, resizeModeTextView, screenRotationButton,
          secondaryControls, seekbarCardView, seekbarPreviewContainer, subtitleView,
          surfaceForeground, surfaceView, switchAutoPlay, titleTextView, topControls);
    }
    // Reached only through a break. getResourceName turns the stored integer id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The absent view is reported as a NullPointerException. When several views are absent, only
    // the first one in lookup order is named.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
