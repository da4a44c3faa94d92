/*
 * Feeds a RecyclerView with subscribed channels, optionally preceded by one header view at
 * position 0. While a header is set, every channel row sits one position after its index in items,
 * so getItemCount, getItem and onBindViewHolder each add or subtract that one-row offset. setItems
 * and setHeader replace state and trigger a full refresh. Clicks travel from each
 * SubscriptionsViewHolder back through Listener as a raw adapter position, which getItem can
 * translate.
 */
package io.awesome.gagtube.fragments.subscription.subscriptions;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.awesome.gagtube.models.response.subscriptions.ItemsItem;
import io.awesome.gagtube.util.FallbackViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionsAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEADER_TYPE = 0;
    private static final int CHANNEL_TYPE = 1;
    private final Listener listener;
    private View header = null;
    /**
     * Starts empty so getItemCount works before the first setItems.
     */
    private List<ItemsItem> items = new ArrayList<>();

    public SubscriptionsAdapter(Listener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the given list itself rather than a copy, then redraws every row.
     */
    public void setItems(List<ItemsItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public List<ItemsItem> getItems() {
        return items;
    }

    /**
     * Compares by reference, so passing the same view again skips the refresh; passing null
     * removes the header row.
     */
    public void setHeader(View header) {
        final boolean changed = header != this.header;
        this.header = header;
        if (changed) {
            notifyDataSetChanged();
        }
    }

    /**
     * Maps an adapter position to an item: with a header, position 3 is items.get(2). Suited to
     * positions reported through Listener.
     */
    public ItemsItem getItem(int position) {
        if (header != null) {
            position--;
        }
        return items.get(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case CHANNEL_TYPE:
                return new SubscriptionsViewHolder(parent, listener);
            case HEADER_TYPE:
                return new HeaderViewHolder(header);
            default:
                return new FallbackViewHolder(new View(parent.getContext()));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position) {
        if (holder instanceof HeaderViewHolder
                && position == 0 && header != null) {
            ((HeaderViewHolder) holder).view = header;
            return;
        }
        // Channel rows shift back by one when the header occupies position 0.
        if (holder instanceof SubscriptionsViewHolder) {
            if (header != null) {
                position--;
            }
            ((SubscriptionsViewHolder) holder).set(items.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (header != null && position == 0) {
            return HEADER_TYPE;
        }
        return CHANNEL_TYPE;
    }

    @Override
    public int getItemCount() {
        int count = items.size();
        if (header != null) {
            count++;
        }
        return count;
    }

    /**
     * Receives the holder's binding-adapter position, which still includes the header offset, so
     * translate it with getItem.
     */
    public interface Listener {
        void onChannelSelected(int adapterPosition);
    }

    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public View view;

        HeaderViewHolder(View view) {
            super(view);
            this.view = view;
        }
    }

}
