/*
 * Shows one subscribed channel in a list row: its avatar, title and live badge, all taken from the
 * item's guide-entry renderer. The annotated view fields are filled by
 * SubscriptionsViewHolder_ViewBinding. The adapter creates the holder with its Listener and then
 * calls set for each bound position.
 */
package io.awesome.gagtube.fragments.subscription.subscriptions;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.awesome.gagtube.App;
import io.awesome.gagtube.R;
import io.awesome.gagtube.models.response.subscriptions.ItemsItem;
import io.awesome.gagtube.util.GlideUtils;
import io.awesome.gagtube.util.recyclerview.AbstractViewHolder;

public class SubscriptionsViewHolder extends AbstractViewHolder {
    @BindView(R.id.itemRoot)
    ConstraintLayout itemRoot;

    @BindView(R.id.channel_thumbnail)
    CircleImageView channelThumbnail;

    @BindView(R.id.channel_name)
    AppCompatTextView channelName;

    @BindView(R.id.live_broadcasting)
    View liveBroadcasting;

    public SubscriptionsViewHolder(ViewGroup parent, SubscriptionsAdapter.Listener
            listener) {
        super(parent, R.layout.list_subscriptions_item);
        // Uses itemRoot right after the superclass constructor, so the binding must have filled it
        // by then. The reported position can be RecyclerView.NO_POSITION while the row is being
        // removed or is not yet laid out.
        itemRoot.setOnClickListener(view -> listener.onChannelSelected(getBindingAdapterPosition()));
    }

    /**
     * Each part of the renderer is optional and checked separately. A view whose data is missing
     * is left untouched here, except the live badge, which is hidden.
     */
    public void set(ItemsItem itemsItem) {
        // When the renderer itself is null nothing is touched, badge included, so a recycled row
        // keeps what its previous item showed.
        if (itemsItem.getGuideEntryRenderer() != null) {
            if (itemsItem.getGuideEntryRenderer().getThumbnail() != null) {
                if (itemsItem.getGuideEntryRenderer().getThumbnail().getThumbnails() != null) {
                    if (!itemsItem.getGuideEntryRenderer().getThumbnail().getThumbnails().isEmpty()) {
                        // Only the first thumbnail is used, however many the list holds.
                        String avatarUrl = itemsItem.getGuideEntryRenderer().getThumbnail().getThumbnails().get(0).getUrl();
                        GlideUtils.loadAvatar(App.getAppContext(), channelThumbnail, avatarUrl);
                    }
                }
            }

            if (itemsItem.getGuideEntryRenderer().getFormattedTitle() != null) {
                String channel_name = itemsItem.getGuideEntryRenderer().getFormattedTitle().getSimpleText();
                channelName.setText(channel_name);
            }

            if (itemsItem.getGuideEntryRenderer().getBadges() != null) {
                boolean isLive = itemsItem.getGuideEntryRenderer().getBadges().isLiveBroadcasting();
                liveBroadcasting.setVisibility(isLive ? View.VISIBLE : View.GONE);
            } else {
                liveBroadcasting.setVisibility(View.GONE);
            }
        }
    }
}
