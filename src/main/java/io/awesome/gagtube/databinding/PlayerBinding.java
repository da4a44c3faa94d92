/*
 * Binds R.layout.player, whose FocusAwareCoordinator root holds the surface, subtitle, overlay,
 * control and seek-preview views. inflate creates the layout and passes its root to bind. bind
 * looks up each required child by id in a fixed order and stops at the first one missing to report
 * it; otherwise it passes all of them to the private constructor. The binding only holds
 * references and sets no listeners or state, so callers wire behavior onto the public fields and
 * use getRoot to place the tree.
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
 * Holds the root and thirty-nine required views of R.layout.player. Instances come only from
 * bind, so every field is non-null once built.
 */
public final class PlayerBinding implements ViewBinding {
  /**
   * Held privately; the only way out is getRoot, and it is the same object bind received.
   */
  @NonNull
  private final FocusAwareCoordinator rootView;

  /**
   * Like every public field below, it is final and set once in the constructor to a view found
   * under the root by its id; field order matches the constructor parameters and the bind lookups.
   */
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
  public final ImageButton sbSubmit;

  @NonNull
  public final ImageButton sbToggle;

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
   * Parameters arrive in field order, and many share a type. Ten are ImageButton, eight
   * MaterialTextView, four RelativeLayout, four LinearLayout, three View and two ImageView, so
   * swapping two of one type still compiles but binds each field to the other's view.
   */
  private PlayerBinding(@NonNull FocusAwareCoordinator rootView,
      @NonNull ConstraintLayout bottomControls,
      @NonNull LinearLayout bottomSeekbarPreviewLayout, @NonNull ImageButton btnCaption,
      @NonNull ImageButton btnSetting, @NonNull MaterialTextView captionTextView,
      @NonNull View closingOverlay, @NonNull MaterialTextView currentDisplaySeek,
      @NonNull ImageView currentSeekbarPreviewThumbnail, @NonNull ImageView endScreen,
      @NonNull PlayerFastSeekOverlay fastSeekOverlay, @NonNull ImageButton fullScreenButton,
      @NonNull RelativeLayout loadingPanel, @NonNull ImageButton minimizeButton,
      @NonNull ImageButton playNextButton, @NonNull ImageButton playPauseButton,
      @NonNull ImageButton playPreviousButton, @NonNull RelativeLayout playbackControlRoot,
      @NonNull View playbackControlsShadow, @NonNull MaterialTextView playbackLiveSync,
      @NonNull FocusAwareSeekBar playbackSeekBar, @NonNull MaterialTextView playbackSpeedTextView,
      @NonNull MaterialTextView playbackTime, @NonNull RelativeLayout playbackWindowRoot,
      @NonNull RelativeLayout playerOverlays, @NonNull ProgressBar progressBarLoadingPanel,
      @NonNull MaterialTextView qualityTextView, @NonNull MaterialTextView resizeModeTextView,
      @NonNull ImageButton sbSubmit, @NonNull ImageButton sbToggle,
      @NonNull ImageButton screenRotationButton, @NonNull LinearLayout secondaryControls,
      @NonNull MaterialCardView seekbarCardView, @NonNull LinearLayout seekbarPreviewContainer,
      @NonNull SubtitleView subtitleView, @NonNull View surfaceForeground,
      @NonNull ExpandableSurfaceView surfaceView, @NonNull SwitchMaterial switchAutoPlay,
      @NonNull MaterialTextView titleTextView, @NonNull LinearLayout topControls) {
    // Plain reference copies with no null checks here; the non-null guarantee rests on bind having
    // checked each view before calling.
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
    this.sbSubmit = sbSubmit;
    this.sbToggle = sbToggle;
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
   * Narrows ViewBinding's View return type to FocusAwareCoordinator, so callers can use that
   * class's methods without a cast.
   */
  @Override
  @NonNull
  public FocusAwareCoordinator getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the root gets no layout params from a
    // parent and is left unattached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false returns the layout root itself, which bind needs, whereas attaching
    // through the inflater would return the parent; the parent still supplies layout params for
    // the root.
    View root = inflater.inflate(R.layout.player, parent, false);
    // A true attachToParent with a null parent fails here on addView, so callers asking to attach
    // must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree the caller already inflated, as long as its root and children match the
   * layout's ids and types; bind inflates nothing itself.
   */
  @NonNull
  public static PlayerBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null, so if both btn_caption and
      // sb_toggle were absent the message would name only btn_caption; views after the first
      // missing one are never searched.
      id = R.id.bottomControls;
      // findChildViewById is generic in its return type, so this assignment casts the found view;
      // a view with this id but another type throws ClassCastException rather than breaking out.
      ConstraintLayout bottomControls = ViewBindings.findChildViewById(rootView, id);
      if (bottomControls == null) {
        break missingId;
      }

      id = R.id.bottomSeekbarPreviewLayout;
      LinearLayout bottomSeekbarPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeekbarPreviewLayout == null) {
        break missingId;
      }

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

      // closingOverlay, playbackControlsShadow and surfaceForeground are held as plain View, so
      // any view class under their ids passes, and callers get only View methods on them without
      // casting.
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

      // The declared type is the project's PlayerFastSeekOverlay, so the layout must place that
      // class under fast_seek_overlay or the cast fails at runtime.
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

      // loading_panel and progressBarLoadingPanel are separate lookups, each searched from the
      // root, so the progress bar is found wherever it sits under the root, inside the panel or
      // not.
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

      // playbackControlRoot and playbackWindowRoot are both RelativeLayout children found by id;
      // neither is the binding root, which stays the FocusAwareCoordinator.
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

      // Typed as the project's FocusAwareSeekBar; a stock SeekBar under this id would compile here
      // but fail the cast at runtime.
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

      // These ids are in snake case while most others are camel case; the field names are camel
      // case either way, so sb_submit maps to sbSubmit.
      id = R.id.sb_submit;
      ImageButton sbSubmit = ViewBindings.findChildViewById(rootView, id);
      if (sbSubmit == null) {
        break missingId;
      }

      id = R.id.sb_toggle;
      ImageButton sbToggle = ViewBindings.findChildViewById(rootView, id);
      if (sbToggle == null) {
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

      // The SubtitleView type comes from the ExoPlayer UI library, so the layout must use that
      // class for this id.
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

      // ExpandableSurfaceView is the project's own class, and the same cast rule holds as for the
      // other custom types.
      id = R.id.surfaceView;
      ExpandableSurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
      if (surfaceView == null) {
        break missingId;
      }

      // SwitchMaterial comes from the Material components library; a plain Switch under this id
      // would fail the cast.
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

      // This is the last lookup; reaching the constructor call below means all thirty-nine lookups
      // returned non-null.
      id = R.id.topControls;
      LinearLayout topControls = ViewBindings.findChildViewById(rootView, id);
      if (topControls == null) {
        break missingId;
      }

      // The root cast happens only after every child is found, so a missing child is reported
      // before a wrong root type, which throws ClassCastException here. Arguments follow the
      // constructor's parameter order exactly.
      return new PlayerBinding((FocusAwareCoordinator) rootView, bottomControls,
          bottomSeekbarPreviewLayout, btnCaption, btnSetting, captionTextView, closingOverlay,
          currentDisplaySeek, currentSeekbarPreviewThumbnail, endScreen, fastSeekOverlay,
          fullScreenButton, loadingPanel, minimizeButton, playNextButton, playPauseButton,
          playPreviousButton, playbackControlRoot, playbackControlsShadow, playbackLiveSync,
          playbackSeekBar, playbackSpeedTextView, playbackTime, playbackWindowRoot, playerOverlays,
          progressBarLoadingPanel, qualityTextView, resizeModeTextView, sbSubmit, sbToggle,
          screenRotationButton, secondaryControls, seekbarCardView, seekbarPreviewContainer,
          subtitleView, surfaceForeground, surfaceView, switchAutoPlay, titleTextView, topControls);
    }
    // id holds whichever lookup broke out, and getResourceName renders it as package:type/entry
    // text, for example ending in id/btn_caption for the third lookup; it throws
    // Resources.NotFoundException itself if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by that resource name, so a log line names the
    // missing view directly.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
