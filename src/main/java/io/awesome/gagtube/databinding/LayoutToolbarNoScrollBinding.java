/*
 * Binds a layout that is only a MaterialToolbar root, so defaultToolbar and getRoot() return one
 * and the same object. The inflate overloads inflate the layout and call bind. bind does no child
 * lookup; it fails only on a null root or on a root that is not a MaterialToolbar.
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

public final class LayoutToolbarNoScrollBinding implements ViewBinding {
  @NonNull
  private final MaterialToolbar rootView;

  @NonNull
  public final MaterialToolbar defaultToolbar;

  private LayoutToolbarNoScrollBinding(@NonNull MaterialToolbar rootView,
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
  public static LayoutToolbarNoScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the toolbar detached, with its XML layout params unapplied, because no parent is
    // given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarNoScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params. The attach happens by hand below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_toolbar_no_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarNoScrollBinding bind(@NonNull View rootView) {
    // Guards against a null root despite the @NonNull annotation, failing with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the field itself, found without an id. A root of another type makes this cast
    // throw ClassCastException.
    MaterialToolbar defaultToolbar = (MaterialToolbar) rootView;

    return new LayoutToolbarNoScrollBinding((MaterialToolbar) rootView, defaultToolbar);
  }
}
