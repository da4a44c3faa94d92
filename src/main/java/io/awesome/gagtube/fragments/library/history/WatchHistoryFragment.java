/*
 * Screen that lists the watch history and lets the user clear it. The base list fragment drives
 * loading: loadResult fetches the first page, and loadMoreItemsLogic fetches later pages using
 * currentNextPage. After each first load, handleResult shows the clear-history menu item only when
 * the list has items. Clearing goes through a confirmation dialog and a REST call, then reloads
 * the list. While the screen is resumed, it hides the main activity's own toolbar and bottom
 * navigation, and onStop shows them again.
 */
package io.awesome.gagtube.fragments.library.history;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.awesome.gagtube.App;
import io.awesome.gagtube.R;
import io.awesome.gagtube.activities.MainActivity;
import io.awesome.gagtube.fragments.BackPressable;
import io.awesome.gagtube.fragments.list.BaseListInfoFragment;
import io.awesome.gagtube.models.request.history.WatchHistoryRequest;
import io.awesome.gagtube.retrofit.Retrofit2;
import io.awesome.gagtube.util.AnimationUtils;
import io.awesome.gagtube.util.AppInterstitialAd;
import io.awesome.gagtube.util.ExtractorHelper;
import io.awesome.gagtube.util.dialog.DialogUtils;
import io.reactivex.Single;

import org.schabi.newpipe.extractor.ListExtractor;

public class WatchHistoryFragment extends BaseListInfoFragment<HistoryInfo> implements BackPressable {

    @BindView(R.id.default_toolbar)
    Toolbar toolbar;
    @BindView(R.id.empty_message)
    TextView emptyMessage;
    /**
     * Kept from onCreateOptionsMenu so handleResult can toggle the clear-history item. It stays
     * null until the menu is created, and in that case the toggle is skipped.
     */
    private Menu menu;

    public static WatchHistoryFragment getInstance() {
        return new WatchHistoryFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is never invoked and the clear-history action
        // never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_watch_history, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews(final View rootView, final Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        // The fragment's own toolbar becomes the activity's action bar, which onCreateOptionsMenu
        // then configures with an up button and a title.
        activity.getDelegate().setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.watch_history);
        infoListAdapter.useMiniItemVariants(true);
        emptyMessage.setText(R.string.watch_history_empty);
        // The list adapter is wrapped by the app-level adapter factory before it is attached to
        // the list.
        itemsList.setAdapter(App.getInstance().getAdapter(infoListAdapter, true));
        LayoutInflater layoutInflater = getLayoutInflater();
        // A header view holding an ad container is inflated and placed above the history items,
        // and a small native ad is then loaded into it.
        View listHeader = layoutInflater.inflate(R.layout.huawei_native_ad_list_header, itemsList, false);
        infoListAdapter.setHeader(listHeader);
        FrameLayout max_small_native_ad_container = listHeader.findViewById(R.id.frame_layout_ad);
        AppInterstitialAd.getInstance().showMaxSmallNativeAd(getActivity(), max_small_native_ad_container);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        final ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }
        inflater.inflate(R.menu.menu_watch_history, menu);
        this.menu = menu;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.menu_item_clear_history) {
            final WatchHistoryRequest request = new WatchHistoryRequest();
            // Only the confirm button sends the clear request. On success, a toast is shown and
            // the content reloads, which also re-evaluates the menu item's visibility. On failure,
            // only an error toast appears.
            DialogUtils.show(activity,
                    getString(R.string.clear_history_dialog_title),
                    getString(R.string.clear_history_dialog_message),
                    getString(R.string.clear_views_history_title),
                    (dialog, which) -> Retrofit2.restApi().clearWatchHistory(request)
                            .compose(Retrofit2.applySchedulers())
                            .subscribe(body -> {
                                Toast.makeText(activity, R.string.watch_history_cleared, Toast.LENGTH_SHORT).show();
                                reloadContent();
                            }, err -> {
                                Toast.makeText(activity, R.string.error_to_clear_watch_history, Toast.LENGTH_SHORT).show();
                            }),
                    getString(R.string.cancel),
                    (dialog, which) -> dialog.dismiss()
            );
        }
        // The superclass handler runs for every item, including the two handled above, and its
        // result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected Single<HistoryInfo> loadResult(boolean forceLoad) {
        // forceLoad is not used, so every load requests the same fixed history feed URL.
        return ExtractorHelper.getWatchHistoryInfo(serviceId, "https://www.youtube.com/feed/history/");
    }

    @Override
    protected Single<ListExtractor.InfoItemsPage> loadMoreItemsLogic() {
        // currentNextPage holds the page set by the last result, so each call continues where the
        // list currently ends.
        return ExtractorHelper.getMoreWatchHistoryItems(serviceId,
                "https://www.youtube.com/feed/history/",
                currentNextPage);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        AnimationUtils.animateView(itemsList, false, 100);
    }

    @Override
    public void handleResult(final HistoryInfo result) {
        super.handleResult(result);
        // Hides clear-history when the loaded list is empty.
        if (menu != null) {
            menu.findItem(R.id.menu_item_clear_history)
                    .setVisible(!infoListAdapter.getItemsList().isEmpty());
        }
    }

    @Override
    public void handleNextItems(final ListExtractor.InfoItemsPage result) {
        // currentNextPage is advanced before the footer check, so hasMoreItems sees the new page.
        // A null next page hides the loading footer.
        currentNextPage = result.getNextPage();
        infoListAdapter.addInfoItemList(result.getItems());
        showListFooter(hasMoreItems());
    }

    @Override
    public boolean onBackPressed() {
        getFM().popBackStack();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the activity's shared toolbar and bottom navigation while this screen is visible.
        // onStop restores both.
        MainActivity mainActivity = (MainActivity) this.requireActivity();
        if (mainActivity != null) {
            mainActivity.custom_toolbar.setVisibility(View.GONE);
            mainActivity.bottom_navigation.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        MainActivity mainActivity = (MainActivity) this.requireActivity();
        if (mainActivity != null) {
            mainActivity.custom_toolbar.setVisibility(View.VISIBLE);
            mainActivity.bottom_navigation.setVisibility(View.VISIBLE);
        }
    }
}
