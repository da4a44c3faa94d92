/*
 * Binds the small_native_custom layout. Its root LinearLayout is exposed twice, through getRoot
 * and through fbNativeAdContainer, alongside eight child views that are found by id. The inflate
 * overloads lead to bind, which stops at the first absent id and throws with that id's resource
 * name. As a result, every field of a built binding is non-null.
 */
package io.awesome.gagtube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.awesome.gagtube.R;

public final class SmallNativeCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adOptionsView;

  @NonNull
  public final TextView advertiserTextView;

  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final Button ctaButton;

  @NonNull
  public final LinearLayout fbNativeAdContainer;

  @NonNull
  public final ImageView iconImageView;

  @NonNull
  public final FrameLayout mediaViewContainer;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView titleTextView;

  private SmallNativeCustomBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout adOptionsView, @NonNull TextView advertiserTextView,
      @NonNull TextView bodyTextView, @NonNull Button ctaButton,
      @NonNull LinearLayout fbNativeAdContainer, @NonNull ImageView iconImageView,
      @NonNull FrameLayout mediaViewContainer, @NonNull TextView textView,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.adOptionsView = adOptionsView;
    this.advertiserTextView = advertiserTextView;
    this.bodyTextView = bodyTextView;
    this.ctaButton = ctaButton;
    this.fbNativeAdContainer = fbNativeAdContainer;
    this.iconImageView = iconImageView;
    this.mediaViewContainer = mediaViewContainer;
    this.textView = textView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmallNativeCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmallNativeCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned root, not the parent, goes to bind. addView
    // then attaches the root when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.small_native_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmallNativeCustomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labelled block leaves id set to the first lookup that returned null, checked in field
    // order.
    missingId: {
      id = R.id.ad_options_view;
      FrameLayout adOptionsView = ViewBindings.findChildViewById(rootView, id);
      if (adOptionsView == null) {
        break missingId;
      }

      id = R.id.advertiser_textView;
      TextView advertiserTextView = ViewBindings.findChildViewById(rootView, id);
      if (advertiserTextView == null) {
        break missingId;
      }

      id = R.id.body_text_view;
      TextView bodyTextView = ViewBindings.findChildViewById(rootView, id);
      if (bodyTextView == null) {
        break missingId;
      }

      id = R.id.cta_button;
      Button ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      // No lookup is done for this field, because the container is the root itself. The root is
      // cast here, so no id check can fail at this step, and both this field and rootView point to
      // the same object.
      LinearLayout fbNativeAdContainer = (LinearLayout) rootView;

      id = R.id.icon_image_view;
      ImageView iconImageView = ViewBindings.findChildViewById(rootView, id);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.media_view_container;
      FrameLayout mediaViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaViewContainer == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // This is the second cast of the same root. A root that is not a LinearLayout already fails
      // at the earlier cast, with ClassCastException rather than the missing-id error.
      return new SmallNativeCustomBinding((LinearLayout) rootView, adOptionsView, advertiserTextView,
          bodyTextView, ctaButton, fbNativeAdContainer, iconImageView, mediaViewContainer, textView,
          titleTextView);
    }
    // Reached only through a break. The stored integer id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
