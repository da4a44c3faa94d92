/*
 * A base fragment for lists backed by the local database. It wires a RecyclerView to a
 * LocalItemListAdapter, shows loading, empty and error panels around each load, and offers a
 * retry. onCreate makes the adapter, initViews binds it and finds the optional panels, and
 * onViewCreated starts the first load. Retry clears the adapter before loading again. Subclasses
 * override startLoading and handleResult, call the base versions first so stale panels are hidden,
 * and feed rows through the adapter's addItems. Every optional panel is null-checked, so a layout
 * may leave any of them out.
 */
package io.awesome.gagtube.local;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.awesome.gagtube.R;
import io.awesome.gagtube.base.BaseFragment;
import io.awesome.gagtube.database.LocalItem;
import io.awesome.gagtube.database.stream.StreamStatisticsEntry;
import io.awesome.gagtube.databinding.ListStreamNotificationItemBinding;
import io.awesome.gagtube.util.AnimationUtils;
import io.awesome.gagtube.util.GlideUtils;
import io.awesome.gagtube.util.Localization;
import io.awesome.gagtube.util.OnClickGesture;

import java.util.ArrayList;
import java.util.List;

/**
 * A list screen over the local database. The subclass subscribes to its data in startLoading,
 * which runs when the view is created and on retry, and hands each state to handleResult. The
 * layout holds items_list and may hold swipe_refresh_layout, empty_state_view,
 * loading_progress_bar and error_panel (with error_message_view and error_button_retry).
 *
 * @param <I> what one load gives
 * @param <N> what a next page gives (local lists have none)
 */
public abstract class BaseLocalListFragment<I, N> extends BaseFragment {

    /**
     * Created in onCreate rather than with the view, so it keeps its items across view recreation
     * until resetFragment clears them.
     */
    protected LocalItemListAdapter itemListAdapter;
    protected RecyclerView itemsList;

    /**
     * These stay null when the layout lacks the id, which is why every use checks them first.
     */
    private View emptyStateView;
    private View loadingProgressBar;
    private View errorPanel;
    private TextView errorMessageView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The adapter keeps the activity as the context it uses to load row images.
        itemListAdapter = new LocalItemListAdapter(activity);
    }

    /**
     * The toolbar's up button; the subclass handles android.R.id.home.
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        final ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        // items_list is required: unlike the panels below, it is used without a null check, here
        // and in hideLoading.
        itemsList = rootView.findViewById(R.id.items_list);
        itemsList.setLayoutManager(new LinearLayoutManager(activity));
        itemsList.setAdapter(itemListAdapter);

        // The list follows the database, so there is nothing to pull.
        final SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        if (swipeRefreshLayout != null) swipeRefreshLayout.setEnabled(false);
        emptyStateView = rootView.findViewById(R.id.empty_state_view);
        loadingProgressBar = rootView.findViewById(R.id.loading_progress_bar);
        errorPanel = rootView.findViewById(R.id.error_panel);
        errorMessageView = rootView.findViewById(R.id.error_message_view);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        if (errorPanel != null) {
            // The retry button is looked up inside the error panel, so it is wired only when both
            // exist.
            final View retry = errorPanel.findViewById(R.id.error_button_retry);
            if (retry != null) {
                retry.setOnClickListener(v -> {
                    // Clearing comes first because addItems only appends; without it, a reload
                    // would show the old rows twice.
                    resetFragment();
                    startLoading(true);
                });
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Each created view triggers one load with forceLoad false; only the retry path passes
        // true.
        startLoading(false);
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Load and show
    //////////////////////////////////////////////////////////////////////////*/

    /**
     * Hides the panels of an earlier load; the subclass starts its subscription after this.
     */
    public void startLoading(boolean forceLoad) {
        if (emptyStateView != null) emptyStateView.setVisibility(View.GONE);
        if (errorPanel != null) errorPanel.setVisibility(View.GONE);
    }

    /**
     * Drops the items shown, before a new load.
     */
    protected void resetFragment() {
        if (itemListAdapter != null) itemListAdapter.clearStreamItemList();
    }

    public void showLoading() {
        if (emptyStateView != null) emptyStateView.setVisibility(View.GONE);
        if (errorPanel != null) errorPanel.setVisibility(View.GONE);
        if (loadingProgressBar != null) AnimationUtils.animateView(loadingProgressBar, true, 400);
    }

    /**
     * Shows the list, or the empty state when nothing is left in it.
     */
    public void hideLoading() {
        // The empty state follows the adapter's count at this moment, so a subclass must add its
        // items before it calls this.
        if (loadingProgressBar != null) AnimationUtils.animateView(loadingProgressBar, false, 0);
        AnimationUtils.animateView(itemsList, true, 300);
        if (emptyStateView != null) {
            // For example, a result with zero rows leaves getItemCount() at 0 and shows the empty
            // view; with 3 rows the empty view is hidden.
            emptyStateView.setVisibility(itemListAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void showEmptyState() {
        if (loadingProgressBar != null) AnimationUtils.animateView(loadingProgressBar, false, 0);
        if (emptyStateView != null) AnimationUtils.animateView(emptyStateView, true, 200);
    }

    /**
     * Only clears the panels of an earlier state; the overriding subclass then fills the adapter.
     */
    public void handleResult(@NonNull I result) {
        if (errorPanel != null) errorPanel.setVisibility(View.GONE);
        if (emptyStateView != null) emptyStateView.setVisibility(View.GONE);
    }

    protected void onError(Throwable exception) {
        // An error that arrives after the view is gone is dropped, since the panels belonged to
        // the old view.
        if (getView() == null) return;
        if (loadingProgressBar != null) AnimationUtils.animateView(loadingProgressBar, false, 0);
        // Without an error panel, an error only removes the loading indicator.
        if (errorPanel == null) return;
        // The message is always the same generic string; the exception's own text is never shown.
        if (errorMessageView != null) errorMessageView.setText(R.string.something_went_wrong);
        AnimationUtils.animateView(errorPanel, true, 300);
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Adapter
    //////////////////////////////////////////////////////////////////////////*/

    /**
     * The local items, one row each (list_stream_notification_item): the dot marks an entry not
     * opened yet.
     */
    public static class LocalItemListAdapter extends RecyclerView.Adapter<LocalItemListAdapter.ItemHolder> {
        private final Context context;
        /**
         * The rows in display order; addItems appends to this list and clearStreamItemList empties
         * it.
         */
        private final List<LocalItem> items = new ArrayList<>();
        /**
         * Set and cleared by the owning fragment, and read at click time by each row.
         */
        @Nullable
        private OnClickGesture<LocalItem> selectedListener;

        LocalItemListAdapter(Context context) {
            this.context = context;
        }

        public void setSelectedListener(OnClickGesture<LocalItem> listener) {
            selectedListener = listener;
        }

        public void unsetSelectedListener() {
            selectedListener = null;
        }

        /**
         * Only the appended range is announced. For example, 5 existing rows plus 3 new ones gives
         * notifyItemRangeInserted(5, 3).
         */
        public void addItems(List<? extends LocalItem> newItems) {
            final int start = items.size();
            items.addAll(newItems);
            notifyItemRangeInserted(start, newItems.size());
        }

        public void clearStreamItemList() {
            items.clear();
            // Every row is removed, so the whole data set is reported as changed.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row is inflated through view binding into the parent without attaching, so
            // RecyclerView can attach it itself.
            return new ItemHolder(ListStreamNotificationItemBinding.inflate(
                    LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
            final LocalItem item = items.get(position);
            final ListStreamNotificationItemBinding binding = holder.binding;
            // Only StreamStatisticsEntry items fill the row's text and images; the click listeners
            // below are set for every item.
            if (item instanceof StreamStatisticsEntry) {
                final StreamStatisticsEntry entry = (StreamStatisticsEntry) item;
                binding.itemVideoTitleView.setText(entry.title);
                binding.itemAdditionalDetails.setText(
                        Localization.concatenateStrings(entry.uploader, entry.textualUploadDate));
                // A watch count of 0 means the entry has never been opened. INVISIBLE, rather than
                // GONE, keeps the dot's space so that rows stay aligned.
                binding.dot.setVisibility(entry.watchCount == 0 ? View.VISIBLE : View.INVISIBLE);
                GlideUtils.loadThumbnail(context, binding.itemThumbnailView, entry.thumbnailUrl);
                GlideUtils.loadAvatar(context, binding.itemUploaderThumbnailView,
                        entry.uploaderAvatarUrl);
            }
            // Listeners are read at click time, so a click does nothing while none is set.
            binding.itemRoot.setOnClickListener(v -> {
                if (selectedListener != null) selectedListener.selected(item);
            });
            binding.btnAction.setOnClickListener(v -> {
                if (selectedListener != null) selectedListener.more(item, v);
            });
        }

        static class ItemHolder extends RecyclerView.ViewHolder {
            /**
             * The binding is kept so that each bind reaches its views without looking them up
             * again.
             */
            final ListStreamNotificationItemBinding binding;

            ItemHolder(ListStreamNotificationItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
