/*
 * Binds PlaylistAppendDialog to its layout in the same way as the numbered variant, but only the
 * playlist RecyclerView and the newPlaylist button are bound; there is no done handler. unbind
 * clears both and can run only once.
 */
package io.awesome.gagtube.local.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.awesome.gagtube.R;

public final class PlaylistAppendDialog_ViewBinding implements Unbinder {
    private PlaylistAppendDialog target;

    private View view7f0a05e3;

    public PlaylistAppendDialog_ViewBinding(final PlaylistAppendDialog target, View source) {
        this.target = target;

        // Throws unless source holds a RecyclerView with id playlist_list.
        target.playlistRecyclerView = Utils.findRequiredViewAsType(source, R.id.playlist_list, "field 'playlistRecyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.newPlaylist, "method 'onCreateNewPlaylist'");
        view7f0a05e3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Debounced, so a rapid double tap reaches onCreateNewPlaylist once.
                target.onCreateNewPlaylist();
            }
        });
    }

    @Override
    public void unbind() {
        PlaylistAppendDialog target = this.target;
        // A repeated unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.playlistRecyclerView = null;

        // Clearing the listener releases its captured reference to the target.
        view7f0a05e3.setOnClickListener(null);
        view7f0a05e3 = null;
    }
}
