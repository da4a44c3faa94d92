/*
 * Binds WatchLaterFragment's toolbar and empty-message views from a root view and clears both
 * fields on unbind.
 */
package io.awesome.gagtube.fragments.library.watchlater;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.awesome.gagtube.R;

public class WatchLaterFragment_ViewBinding implements Unbinder {
    private WatchLaterFragment target;

    public WatchLaterFragment_ViewBinding(WatchLaterFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.default_toolbar, "field 'toolbar'", Toolbar.class);
        target.emptyMessage = Utils.findRequiredViewAsType(source, R.id.empty_message, "field 'emptyMessage'", TextView.class);
    }

    @Override
    public void unbind() {
        WatchLaterFragment target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.emptyMessage = null;
    }
}
