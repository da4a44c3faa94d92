/*
 * Binds the name EditText of PlaylistCreationDialog2 from the given view, and clears it again on
 * unbind, which can run only once.
 */
package io.awesome.gagtube.local.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.awesome.gagtube.R;

public final class PlaylistCreationDialog2_ViewBinding implements Unbinder {
    private PlaylistCreationDialog2 target;

    public PlaylistCreationDialog2_ViewBinding(PlaylistCreationDialog2 target, View source) {
        this.target = target;

        // Throws if playlist_name is missing or is not an EditText.
        target.playlistName = Utils.findRequiredViewAsType(source, R.id.playlist_name, "field 'playlistName'", EditText.class);
    }

    @Override
    public void unbind() {
        PlaylistCreationDialog2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting target to null first makes a second unbind fail the check above.
        this.target = null;

        target.playlistName = null;
    }
}
