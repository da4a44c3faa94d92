/*
 * Binds five views from a library item layout to a LibraryHistoryFragment. The constructor looks
 * up each view by id in the given root and stores it in the fragment's matching field, and
 * unbind() sets those fields back to null. Utils.findRequiredViewAsType throws when a view is
 * missing or has another type, so the layout must contain all five.
 */
package io.awesome.gagtube.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.awesome.gagtube.R;

public class LibraryHistoryFragment_ViewBinding implements Unbinder {
  private LibraryHistoryFragment target;

  public LibraryHistoryFragment_ViewBinding(LibraryHistoryFragment target, View source) {
    this.target = target;

    target.img_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'img_icon'", ImageView.class);
    target.txt_title = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txt_title'", TextView.class);
    target.txt_history = Utils.findRequiredViewAsType(source, R.id.txt_history, "field 'txt_history'", TextView.class);
    target.main_layout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'main_layout'", LinearLayout.class);
    target.txt_error = Utils.findRequiredViewAsType(source, R.id.txt_error, "field 'txt_error'", TextView.class);
  }

  @Override
  public void unbind() {
    LibraryHistoryFragment target = this.target;
    // A second unbind() throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_icon = null;
    target.txt_title = null;
    target.txt_history = null;
    target.main_layout = null;
    target.txt_error = null;
  }
}
