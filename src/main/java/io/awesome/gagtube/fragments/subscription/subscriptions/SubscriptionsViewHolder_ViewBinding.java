/*
 * Fills and clears the SubscriptionsViewHolder view fields in the ButterKnife pattern. The
 * constructor looks each view up by id in the row's view and casts it, and unbind sets the fields
 * back to null. The quoted field names only feed the error raised when a view is missing or has
 * the wrong type.
 */
package io.awesome.gagtube.fragments.subscription.subscriptions;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.awesome.gagtube.R;

public class SubscriptionsViewHolder_ViewBinding implements Unbinder {

    private SubscriptionsViewHolder target;

    @UiThread
    public SubscriptionsViewHolder_ViewBinding(SubscriptionsViewHolder target, View source) {
        this.target = target;

        target.itemRoot = Utils.findRequiredViewAsType(source, R.id.itemRoot, "field " +
                "'itemRoot'", ConstraintLayout.class);
        target.channelThumbnail = Utils.findRequiredViewAsType(source, R.id.channel_thumbnail,
                "field " +
                        "'channelThumbnail'", CircleImageView.class);
        target.channelName = Utils.findRequiredViewAsType(source, R.id.channel_name, "field " +
                "'channelName'", AppCompatTextView.class);
        // liveBroadcasting needs no cast because its field is a plain View.
        target.liveBroadcasting = Utils.findRequiredView(source, R.id.live_broadcasting,
                "field 'liveBroadcasting'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clears target before the fields, so a second unbind finds null and throws instead of
        // running twice.
        SubscriptionsViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.itemRoot = null;
        target.channelThumbnail = null;
        target.channelName = null;
        target.liveBroadcasting = null;
    }
}
