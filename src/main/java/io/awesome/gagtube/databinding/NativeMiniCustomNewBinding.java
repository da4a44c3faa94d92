/*
 * Wraps the views of the native_mini_custom_new layout so callers get typed, non-null references
 * instead of repeated lookups. Callers either inflate the layout through inflate, which always
 * ends in bind, or call bind on a root that is already inflated. bind resolves each child id in
 * turn and throws on the first one it cannot find, so any binding it returns has every field
 * present. The fields are final and never change after construction. The root LinearLayout is
 * exposed twice, through getRoot and as fbNativeAdContainer.
 */
package io.awesome.gagtube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import io.awesome.gagtube.R;

public final class NativeMiniCustomNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout adOptionsView;

  @NonNull
  public final TextView advertiserTextView;

  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final Button ctaButton;

  /**
   * Same object as rootView: bind assigns the cast root here instead of looking up a child id.
   */
  @NonNull
  public final LinearLayout fbNativeAdContainer;

  @NonNull
  public final CircleImageView iconImageView;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final FrameLayout mediaViewContainer;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView titleTextView;

  private NativeMiniCustomNewBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout adOptionsView, @NonNull TextView advertiserTextView,
      @NonNull TextView bodyTextView, @NonNull Button ctaButton,
      @NonNull LinearLayout fbNativeAdContainer, @NonNull CircleImageView iconImageView,
      @NonNull LinearLayout llTitle, @NonNull FrameLayout mediaViewContainer,
      @NonNull TextView textView, @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.adOptionsView = adOptionsView;
    this.advertiserTextView = advertiserTextView;
    this.bodyTextView = bodyTextView;
    this.ctaButton = ctaButton;
    this.fbNativeAdContainer = fbNativeAdContainer;
    this.iconImageView = iconImageView;
    this.llTitle = llTitle;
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
  public static NativeMiniCustomNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a container
    // and the caller must add getRoot somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeMiniCustomNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot false and adds the view afterwards. With true, LayoutInflater
    // returns the parent instead of the inflated root, and bind must receive the layout's own
    // root. Passing parent still lets the root take layout params suited to that container.
    View root = inflater.inflate(R.layout.native_mini_custom_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeMiniCustomNewBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block. Reaching the code after it means a view was
    // missing, and id then holds the id of the first one not found.
    missingId: {
      id = R.id.ad_options_view;
      LinearLayout adOptionsView = ViewBindings.findChildViewById(rootView, R.id.ad_options_view);
      if (adOptionsView == null) {
        break missingId;
      }

      id = R.id.advertiser_textView;
      TextView advertiserTextView = ViewBindings.findChildViewById(rootView, R.id.advertiser_textView);
      if (advertiserTextView == null) {
        break missingId;
      }

      id = R.id.body_text_view;
      TextView bodyTextView = ViewBindings.findChildViewById(rootView, R.id.body_text_view);
      if (bodyTextView == null) {
        break missingId;
      }

      id = R.id.cta_button;
      Button ctaButton = ViewBindings.findChildViewById(rootView, R.id.cta_button);
      if (ctaButton == null) {
        break missingId;
      }

      // No lookup here, so id keeps its previous value and this step can never trigger the
      // missing-view exception. The root must be a LinearLayout, or the cast throws
      // ClassCastException.
      LinearLayout fbNativeAdContainer = (LinearLayout) rootView;

      id = R.id.icon_image_view;
      CircleImageView iconImageView = ViewBindings.findChildViewById(rootView, R.id.icon_image_view);
      if (iconImageView == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, R.id.ll_title);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.media_view_container;
      FrameLayout mediaViewContainer = ViewBindings.findChildViewById(rootView, R.id.media_view_container);
      if (mediaViewContainer == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, R.id.textView);
      if (textView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = ViewBindings.findChildViewById(rootView, R.id.title_text_view);
      if (titleTextView == null) {
        break missingId;
      }

      return new NativeMiniCustomNewBinding((LinearLayout) rootView, adOptionsView,
          advertiserTextView, bodyTextView, ctaButton, fbNativeAdContainer, iconImageView, llTitle,
          mediaViewContainer, textView, titleTextView);
    }
    // getResourceName yields the package:type/entry form. For example, a missing cta_button gives
    // a message ending in id/cta_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
