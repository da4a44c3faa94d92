/*
 * Wires a SearchFragment's filter radio group and its four radio buttons from an inflated view,
 * and releases them again. The constructor looks each id up in the source view and writes the view
 * straight into the fragment's field. unbind clears those same fields.
 */
package io.awesome.gagtube.fragments.list.search;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.radiobutton.MaterialRadioButton;

import io.awesome.gagtube.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  @UiThread
  public SearchFragment_ViewBinding(SearchFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if the id is absent or the view has another type. The
    // quoted field text names the field in that error.
    target.filter = Utils.findRequiredViewAsType(source, R.id.filter, "field 'filter'", RadioGroup.class);
    target.playlist = Utils.findRequiredViewAsType(source, R.id.playlist, "field 'playlist'", MaterialRadioButton.class);
    target.channel = Utils.findRequiredViewAsType(source, R.id.channel, "field 'channel'", MaterialRadioButton.class);
    target.videos = Utils.findRequiredViewAsType(source, R.id.videos, "field 'videos'", MaterialRadioButton.class);
    target.all = Utils.findRequiredViewAsType(source, R.id.all, "field 'all'", MaterialRadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchFragment target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.filter = null;
    target.playlist = null;
    target.channel = null;
    target.videos = null;
    target.all = null;
  }
}
