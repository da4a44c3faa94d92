/*
 * Built with the fragment and its inflated root view, it stores the image and the empty message on
 * the fragment; the first unbind releases them, and any later unbind throws IllegalStateException.
 */
package io.awesome.gagtube.fragments.channel.playlists;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.awesome.gagtube.R;

/**
 * Binds the empty-state image and message of the list layout into the fragment; unbind clears them.
 */
public class ChannelPlaylistsFragment_ViewBinding implements Unbinder {
  private ChannelPlaylistsFragment target;

  public ChannelPlaylistsFragment_ViewBinding(ChannelPlaylistsFragment target, View source) {
    this.target = target;

    // Required lookups: a layout without either id fails at construction, and the message names
    // the missing field.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    ChannelPlaylistsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first makes a second unbind throw rather than run again.
    this.target = null;

    target.image = null;
    target.emptyMessage = null;
  }
}
