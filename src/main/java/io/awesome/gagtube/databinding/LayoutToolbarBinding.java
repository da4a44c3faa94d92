/*
 * Binds a layout whose root is itself a MaterialToolbar, so rootView and defaultToolbar are the
 * same object. The inflate overloads inflate the layout and pass its root to bind. bind does no id
 * lookup, so its only failures are a null root or a root that is not a MaterialToolbar.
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

public final class LayoutToolbarBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  @NonNull
  public final MaterialToolbar defaultToolbar;

  private LayoutToolbarBinding(@NonNull MaterialToolbar rootView,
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
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params. When attachToParent is true, it is used for addView
    // below and must then be non-null.
    View root = inflater.inflate(R.layout.layout_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarBinding bind(@NonNull View rootView) {
    // Explicit guard despite @NonNull: a null root fails here with the message rootView instead of
    // at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Taken from the root rather than found by id. The cast throws ClassCastException if the root
    // is any other view type.
    MaterialToolbar defaultToolbar = (MaterialToolbar) rootView;

    return new LayoutToolbarBinding((MaterialToolbar) rootView, defaultToolbar);
  }
}
