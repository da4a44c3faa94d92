/*
 * Wraps the LinearLayout root of R.layout.notifications_empty_view, which has no child views to
 * hold. inflate creates the layout and hands its root to bind, which only rejects null and casts.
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

public final class NotificationsEmptyViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private NotificationsEmptyViewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationsEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationsEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the parent supply layout params while the inflater still
    // returns the layout root; a true attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.notifications_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationsEmptyViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new NotificationsEmptyViewBinding((LinearLayout) rootView);
  }
}
