/*
 * Built with the fragment and its inflated root view, it must be unbound at most once: the first
 * unbind drops the stored fragment reference, and a second call throws IllegalStateException.
 */
package io.awesome.gagtube.fragments.channel.channels;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.awesome.gagtube.R;

/**
 * Binds the empty-state image and message of the list layout into the fragment; unbind clears them.
 */
public class SubChannelFragment_ViewBinding implements Unbinder {
  private SubChannelFragment target;

  public SubChannelFragment_ViewBinding(SubChannelFragment target, View source) {
    this.target = target;

    // Both views are required; a missing id fails at construction with a message naming the field.
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    SubChannelFragment target = this.target;
    // A repeated unbind ends here instead of clearing an already released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyMessage = null;
    target.image = null;
  }
}
