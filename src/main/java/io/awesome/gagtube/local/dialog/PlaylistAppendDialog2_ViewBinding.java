/*
 * Connects PlaylistAppendDialog2 to its inflated layout. The constructor looks up the playlist
 * RecyclerView and the newPlaylist and done buttons in the source view, stores the list in the
 * target's field and routes each button's clicks to the matching target method. unbind reverses
 * all of this and can run only once.
 */
package io.awesome.gagtube.local.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.awesome.gagtube.R;

public final class PlaylistAppendDialog2_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks this binding as released.
     */
    private PlaylistAppendDialog2 target;

    private View view7f0a05e3;
    private View view7f0a0267;

    public PlaylistAppendDialog2_ViewBinding(final PlaylistAppendDialog2 target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // message names the field.
        target.playlistRecyclerView = Utils.findRequiredViewAsType(source, R.id.playlist_list, "field 'playlistRecyclerView'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.newPlaylist, "method 'onCreateNewPlaylist'");
        view7f0a05e3 = view;
        // The debouncing listener ignores a click that comes right after another, so a quick
        // double tap calls onCreateNewPlaylist only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCreateNewPlaylist();
            }
        });
        view = Utils.findRequiredView(source, R.id.done, "method 'onDone'");
        view7f0a0267 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDone();
            }
        });
    }

    @Override
    public void unbind() {
        PlaylistAppendDialog2 target = this.target;
        // A second unbind throws here instead of repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.playlistRecyclerView = null;

        // Removing the listeners drops the references they hold to the dialog.
        view7f0a05e3.setOnClickListener(null);
        view7f0a05e3 = null;
        view7f0a0267.setOnClickListener(null);
        view7f0a0267 = null;
    }
}
