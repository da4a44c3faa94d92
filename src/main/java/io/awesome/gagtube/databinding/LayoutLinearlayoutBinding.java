/*
 * Binds the layout_linearlayout layout, whose LinearLayout root is also the fbNativeAdContainer
 * field, so both accessors return one view. inflate creates it, adds it to a parent on request and
 * calls bind. bind only casts the root and so has no missing-id failure.
 */
package io.awesome.gagtube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import io.awesome.gagtube.R;

public final class LayoutLinearlayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fbNativeAdContainer;

  private LayoutLinearlayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fbNativeAdContainer) {
    this.rootView = rootView;
    this.fbNativeAdContainer = fbNativeAdContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLinearlayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLinearlayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params; attachToParent true needs a
    // non-null parent for the addView below.
    View root = inflater.inflate(R.layout.layout_linearlayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLinearlayoutBinding bind(@NonNull View rootView) {
    // A null root throws NullPointerException with the message rootView. A root that is not a
    // LinearLayout fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayout fbNativeAdContainer = (LinearLayout) rootView;

    return new LayoutLinearlayoutBinding((LinearLayout) rootView, fbNativeAdContainer);
  }
}
