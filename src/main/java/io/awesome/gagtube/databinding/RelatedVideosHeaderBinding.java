/*
 * Wraps the related-videos header layout, whose root is a ConstraintLayout, and exposes its ad
 * container, autoplay switch and up-next label as final fields. Both inflate overloads end in
 * bind, and bind may also be called on a view already inflated elsewhere.
 */
package io.awesome.gagtube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

import io.awesome.gagtube.R;

public final class RelatedVideosHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout nativeAdLayout;

  @NonNull
  public final SwitchMaterial switchAutoPlay;

  @NonNull
  public final TextView upNext;

  private RelatedVideosHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout nativeAdLayout, @NonNull SwitchMaterial switchAutoPlay,
      @NonNull TextView upNext) {
    this.rootView = rootView;
    this.nativeAdLayout = nativeAdLayout;
    this.switchAutoPlay = switchAutoPlay;
    this.upNext = upNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelatedVideosHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the header is built without parent-derived layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelatedVideosHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout params without adding the view.
    // The addView below does the attaching only when asked, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.related_videos_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelatedVideosHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.native_ad_layout;
      FrameLayout nativeAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdLayout == null) {
        break missingId;
      }

      id = R.id.switch_auto_play;
      SwitchMaterial switchAutoPlay = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoPlay == null) {
        break missingId;
      }

      id = R.id.up_next;
      TextView upNext = ViewBindings.findChildViewById(rootView, id);
      if (upNext == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout; any other root type fails with
      // ClassCastException after all three lookups succeed.
      return new RelatedVideosHeaderBinding((ConstraintLayout) rootView, nativeAdLayout,
          switchAutoPlay, upNext);
    }
    // For a missing view, getResourceName turns the numeric ID into its package:type/name form, so
    // the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
