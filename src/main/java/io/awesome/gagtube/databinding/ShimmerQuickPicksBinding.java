/*
 * Wraps the quick-picks shimmer placeholder, holding only its LinearLayout root with no child
 * references, so binding succeeds for any LinearLayout passed in.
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

public final class ShimmerQuickPicksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ShimmerQuickPicksBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerQuickPicksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerQuickPicksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so parent contributes layout params only. The view joins parent solely
    // through the addView below when attachToParent is true, and a null parent then fails.
    View root = inflater.inflate(R.layout.shimmer_quick_picks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerQuickPicksBinding bind(@NonNull View rootView) {
    // The explicit null check gives a named NullPointerException before the cast; a root that is
    // not a LinearLayout throws ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ShimmerQuickPicksBinding((LinearLayout) rootView);
  }
}
