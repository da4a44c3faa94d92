/*
 * Runs the load cycle for a paged list. startLoading drops both workers, marks isLoading, runs
 * loadResult on the io scheduler and hands the result on the main thread to handleResult, which
 * replaces the items and stores the next page. loadMoreItems runs loadMoreItemsLogic on its own
 * worker, and handleNextItems appends what it returns. isLoading and currentNextPage, shared by
 * both paths, decide whether scrolling starts another page. Both paths send failures to onError,
 * which shows either the panel or a toast. The adapter is made in onCreate before initViews
 * attaches it, so subclasses set their own listeners after super.onCreate.
 */
package io.awesome.gagtube.fragments.list;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.awesome.gagtube.App;
import io.awesome.gagtube.R;
import io.awesome.gagtube.adsmanager.AdUtils;
import io.awesome.gagtube.base.BaseFragment;
import io.awesome.gagtube.fragments.OnScrollBelowItemsListener;
import io.awesome.gagtube.info_list.InfoListAdapter;
import io.awesome.gagtube.util.AnimationUtils;
import io.awesome.gagtube.util.Constants;
import io.awesome.gagtube.util.ExtractorHelper;
import io.awesome.gagtube.util.NavigationHelper;
import io.awesome.gagtube.util.OnClickGesture;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.atomic.AtomicBoolean;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.channel.ChannelInfoItem;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

/**
 * A paged list screen. The first page comes from loadResult each time the view is created (and on
 * pull to refresh, retry or reloadContent); scrolling to the end loads the next page through
 * loadMoreItemsLogic while hasMoreItems. The subclass layout holds the views listed in initViews.
 */
public abstract class BaseListInfoFragment<I extends ListInfo> extends BaseFragment {

    /**
     * Lives as long as the fragment, not the view: each new view attaches this same adapter in
     * initViews.
     */
    protected InfoListAdapter infoListAdapter;
    protected RecyclerView itemsList;
    @Nullable
    protected SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Stays YouTube unless setInitialData or a restored state sets another id.
     */
    protected int serviceId = Constants.YOUTUBE_SERVICE_ID;
    protected String url;
    protected String name;
    /**
     * The last first-page result; handleResult sets it, and a next page does not change it.
     */
    protected I currentInfo;
    /**
     * The page to load next. handleResult and handleNextItems replace it; null means the last page
     * was reached and paging stops.
     */
    protected Page currentNextPage;
    /**
     * True while a page is being loaded; scrolling starts no other load meanwhile.
     */
    protected final AtomicBoolean isLoading = new AtomicBoolean(false);

    private View emptyStateView;
    private View errorPanel;
    private TextView errorMessageView;
    private View loadingProgressBar;
    /**
     * The first-page load; startLoading and dispose cancel it.
     */
    private Disposable currentWorker;
    /**
     * The next-page load; it is kept apart so that a new next-page request only drops the older
     * next-page request.
     */
    private Disposable moreWorker;

    /**
     * These three values are written to the saved state and read back in onRestoreInstanceState.
     */
    protected void setInitialData(int serviceId, String url, String name) {
        this.serviceId = serviceId;
        this.url = url;
        this.name = name;
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Lifecycle
    //////////////////////////////////////////////////////////////////////////*/

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Made once per fragment so that the listeners set below and by subclasses survive view
        // re-creation.
        infoListAdapter = new InfoListAdapter(activity);
        // Defaults; subclasses set their own listeners after this.
        infoListAdapter.setOnStreamSelectedListener(new OnClickGesture<StreamInfoItem>() {
            @Override
            public void selected(StreamInfoItem selectedItem) {
                // Opening the detail screen is passed as the callback of showInterstitialAd rather
                // than called directly.
                AdUtils.showInterstitialAd(activity, () -> NavigationHelper.openVideoDetailFragment(
                        activity, getFM(), selectedItem.getServiceId(), selectedItem.getUrl(),
                        selectedItem.getName(), null, false, null));
            }

            @Override
            public void more(StreamInfoItem selectedItem, View view) {
                showPopupMenu(activity, selectedItem, view);
            }
        });
        infoListAdapter.setOnChannelSelectedListener(new OnClickGesture<ChannelInfoItem>() {
            @Override
            public void selected(ChannelInfoItem selectedItem) {
                NavigationHelper.openChannelFragment(getFM(), selectedItem.getServiceId(),
                        selectedItem.getUrl(), selectedItem.getName());
            }
        });
        infoListAdapter.setOnPlaylistSelectedListener(new OnClickGesture<PlaylistInfoItem>() {
            @Override
            public void selected(PlaylistInfoItem selectedItem) {
                NavigationHelper.openPlaylistFragment(getFM(), selectedItem.getServiceId(),
                        selectedItem.getUrl(), selectedItem.getName());
            }
        });
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(Constants.KEY_SERVICE_ID, serviceId);
        outState.putString(Constants.KEY_URL, url);
        outState.putString(Constants.KEY_TITLE, name);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The service id keeps its current value when the key is absent, while url and name become
        // null in that case.
        serviceId = savedInstanceState.getInt(Constants.KEY_SERVICE_ID, serviceId);
        url = savedInstanceState.getString(Constants.KEY_URL);
        name = savedInstanceState.getString(Constants.KEY_TITLE);
    }

    @Override
    public void onViewCreated(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Every new view loads its first page again, also when the fragment comes back from the
        // back stack.
        startLoading(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Workers are stopped before the views go, so no result reaches views that are gone.
        dispose();
        // A header belongs to this view: one set only after a load (FeedsFragment's) must not
        // come back, still attached here, in the next view.
        infoListAdapter.setHeader(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dispose();
    }

    /**
     * Safe to call repeatedly; onDestroyView and onDestroy both call it.
     */
    private void dispose() {
        // The workers are null until the first load of each kind.
        if (currentWorker != null) currentWorker.dispose();
        if (moreWorker != null) moreWorker.dispose();
        // A disposed stream never reaches the callbacks that would clear the flag, so it is
        // cleared here or scrolling would stay blocked.
        isLoading.set(false);
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Views
    //////////////////////////////////////////////////////////////////////////*/

    /**
     * Looks up items_list (required) and the optional swipe_refresh_layout, empty_state_view,
     * error_panel (with error_message_view and error_button_retry) and loading_progress_bar.
     */
    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        itemsList = rootView.findViewById(R.id.items_list);
        // A new layout manager is set for every view, since a layout manager can't be shared
        // between RecyclerViews.
        itemsList.setLayoutManager(new LinearLayoutManager(activity));
        itemsList.setAdapter(infoListAdapter);
        // The footer is inflated with itemsList as parent for its layout params but not attached;
        // the adapter shows it through showFooter.
        infoListAdapter.setFooter(getLayoutInflater()
                .inflate(R.layout.list_footer_loading, itemsList, false));

        // Missing ids give null, and every use of these views below checks for null.
        swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        emptyStateView = rootView.findViewById(R.id.empty_state_view);
        errorPanel = rootView.findViewById(R.id.error_panel);
        errorMessageView = rootView.findViewById(R.id.error_message_view);
        loadingProgressBar = rootView.findViewById(R.id.loading_progress_bar);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        itemsList.addOnScrollListener(new OnScrollBelowItemsListener() {
            @Override
            public void onScrolledDown(RecyclerView recyclerView) {
                // The end of the list is visible.
                if (!isLoading.get() && hasMoreItems()) {
                    // The isLoading check keeps repeated scroll events at the list end from
                    // requesting the same page twice.
                    loadMoreItems();
                }
            }

            @Override
            public void onScrolledUp(RecyclerView recyclerView) {
                onScrollUp();
            }

            @Override
            public void onScrolledNewDown(RecyclerView recyclerView) {
                onScrollDown();
            }
        });
        if (swipeRefreshLayout != null) {
            // Pull to refresh forces a reload.
            swipeRefreshLayout.setOnRefreshListener(this::reloadContent);
        }
        if (errorPanel != null) {
            // The retry button is looked up inside the panel and is optional, like the panel
            // itself.
            final View retry = errorPanel.findViewById(R.id.error_button_retry);
            if (retry != null) {
                retry.setOnClickListener(v -> reloadContent());
            }
        }
    }

    /**
     * Called when the list starts moving towards its end.
     */
    protected void onScrollUp() {
    }

    /**
     * Called when the list starts moving towards its start.
     */
    protected void onScrollDown() {
    }

    /**
     * The video menu sheet (play, save, share, download...).
     */
    protected void showPopupMenu(AppCompatActivity activity, StreamInfoItem streamInfoItem,
                                 View view) {
        App.getInstance().showMenuDialog(activity, streamInfoItem, null);
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Load
    //////////////////////////////////////////////////////////////////////////*/

    protected abstract Single<I> loadResult(boolean forceLoad);

    /**
     * The scroll listener reaches this through loadMoreItems only while hasMoreItems is true.
     */
    protected abstract Single<ListExtractor.InfoItemsPage> loadMoreItemsLogic();

    /**
     * Loads the first page again; a load still running is dropped.
     */
    public void reloadContent() {
        startLoading(true);
    }

    protected void startLoading(boolean forceLoad) {
        // Cancelling both workers first keeps an older page from arriving after the new first page
        // and mixing into it.
        dispose();
        // Set before subscribing, so scrolling during the load can't start a next page.
        isLoading.set(true);
        showLoading();
        // The load runs on the io scheduler, and its result is delivered on the main thread, where
        // the views may be touched.
        currentWorker = loadResult(forceLoad)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Cleared before the items are shown, so that reaching the end of the new list
                    // can page again.
                    isLoading.set(false);
                    handleResult(result);
                }, throwable -> {
                    isLoading.set(false);
                    onError(throwable);
                });
    }

    protected void loadMoreItems() {
        // Set right away on the main thread, ahead of the async call, so a second scroll event
        // sees it.
        isLoading.set(true);
        // At most one next-page request runs at a time; a newer one replaces the older.
        if (moreWorker != null) moreWorker.dispose();
        moreWorker = loadMoreItemsLogic()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> {
                    isLoading.set(false);
                    handleNextItems(page);
                }, throwable -> {
                    isLoading.set(false);
                    onError(throwable);
                });
    }

    protected boolean hasMoreItems() {
        // The extractors give no next page after the last one.
        return currentNextPage != null;
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Show
    //////////////////////////////////////////////////////////////////////////*/

    public void showLoading() {
        if (emptyStateView != null) emptyStateView.setVisibility(View.GONE);
        if (errorPanel != null) errorPanel.setVisibility(View.GONE);
        // Pull to refresh shows its own spinner.
        if (loadingProgressBar != null
                && (swipeRefreshLayout == null || !swipeRefreshLayout.isRefreshing())) {
            // A 400 ms fade-in, used only when no pull-to-refresh spinner is already turning.
            AnimationUtils.animateView(loadingProgressBar, true, 400);
        }
    }

    private void hideLoading() {
        if (loadingProgressBar != null) AnimationUtils.animateView(loadingProgressBar, false, 0);
        // Both spinners stop, whichever one started the load.
        if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(false);
        // The list fades back in, also after an error.
        AnimationUtils.animateView(itemsList, true, 300);
    }

    /**
     * Shows the first page in place of the current items.
     */
    public void handleResult(@NonNull I result) {
        currentInfo = result;
        currentNextPage = result.getNextPage();
        hideLoading();
        // Clearing before adding makes a refresh replace the items instead of appending a copy.
        infoListAdapter.clearStreamItemList();
        infoListAdapter.addInfoItemList(result.getRelatedItems());
        // The footer stays only while another page exists.
        showListFooter(hasMoreItems());
        if (emptyStateView != null) {
            // Checked after adding, so a result with no items shows the empty state.
            emptyStateView.setVisibility(infoListAdapter.getItemsList().isEmpty()
                    ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Appends a next page.
     */
    public void handleNextItems(ListExtractor.InfoItemsPage result) {
        // Replaced by each page; the last page gives null, which ends paging through hasMoreItems.
        currentNextPage = result.getNextPage();
        infoListAdapter.addInfoItemList(result.getItems());
        showListFooter(hasMoreItems());
    }

    /**
     * The loading footer at the end of the list.
     */
    protected void showListFooter(boolean show) {
        infoListAdapter.showFooter(show);
    }

    /**
     * Shows the error: in the error panel while the list is empty, else as a toast over the items
     * already shown. Returns true, the error being handled.
     */
    protected boolean onError(Throwable exception) {
        // Cleared again here because subclasses may call onError directly.
        isLoading.set(false);
        // Without a view there is nothing to update, and errors from interrupted, disposed loads
        // are ignored; both count as handled.
        if (getView() == null || ExtractorHelper.isInterruptedCaused(exception)) {
            return true;
        }
        hideLoading();
        // The footer is hidden so the list doesn't seem to keep loading after a failure.
        showListFooter(false);
        // The message depends only on whether the device is connected at the moment of the error.
        final int message = isConnected() ? R.string.something_went_wrong
                : R.string.no_internet_connection;
        // Items already shown stay visible, and a toast is used instead; a layout without the
        // panel always gets a toast.
        if (errorPanel == null || !infoListAdapter.getItemsList().isEmpty()) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            return true;
        }
        if (errorMessageView != null) errorMessageView.setText(message);
        AnimationUtils.animateView(errorPanel, true, 300);
        return true;
    }
}
