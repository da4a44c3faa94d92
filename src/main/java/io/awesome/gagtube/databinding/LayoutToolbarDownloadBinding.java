/*
 * Binds a layout whose single view is its MaterialToolbar root, so getRoot() and defaultToolbar
 * return the same object. Both inflate overloads inflate the layout and hand the root to bind.
 * bind only null-checks and casts the root, since there are no children to look up.
 */
package io.awesome.gagtube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

import io.awesome.gagtube.R;

public final class LayoutToolbarDownloadBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  @NonNull
  public final MaterialToolbar defaultToolbar;

  private LayoutToolbarDownloadBinding(@NonNull MaterialToolbar rootView,
      @NonNull MaterialToolbar defaultToolbar) {
    this.rootView = rootView;
    this.defaultToolbar = defaultToolbar;
  }

  @Override
  @NonNull
  public MaterialToolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the toolbar stays detached and its XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. It is added to by hand below, so it must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_toolbar_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarDownloadBinding bind(@NonNull View rootView) {
    // Rejects a null root with the message rootView even though the parameter is marked @NonNull.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup: the field is the root itself, and the cast throws ClassCastException if the
    // layout root is not a MaterialToolbar.
    MaterialToolbar defaultToolbar = (MaterialToolbar) rootView;

    return new LayoutToolbarDownloadBinding((MaterialToolbar) rootView, defaultToolbar);
  }
}
