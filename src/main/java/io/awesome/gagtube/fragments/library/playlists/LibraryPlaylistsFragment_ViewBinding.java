/*
 * Fills LibraryPlaylistsFragment's toolbar and emptyMessage fields with the views that have those
 * ids in the given root, and fails if either is missing or has the wrong type. unbind nulls the
 * fields and the stored target.
 */
package io.awesome.gagtube.fragments.library.playlists;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.awesome.gagtube.R;

public class LibraryPlaylistsFragment_ViewBinding implements Unbinder {
    private LibraryPlaylistsFragment target;

    public LibraryPlaylistsFragment_ViewBinding(LibraryPlaylistsFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.default_toolbar, "field 'toolbar'", Toolbar.class);
        target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    }

    @Override
    public void unbind() {
        LibraryPlaylistsFragment target = this.target;
        // Because the target is cleared below, a second unbind throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.toolbar = null;
        target.emptyMessage = null;
    }
}
