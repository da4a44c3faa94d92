/*
 * Shows the user's watch history as a horizontal row inside the library screen, using the list and
 * paging machinery of BaseListInfoFragment. The first page comes from loadResult and later pages
 * from loadMoreItemsLogic. Both go through ExtractorHelper with the same history feed URL. Between
 * pages, currentNextPage carries the position. When the first result is empty, an explanatory text
 * replaces the list. Tapping the history label opens the full watch history screen.
 */
package io.awesome.gagtube.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.awesome.gagtube.R;
import io.awesome.gagtube.fragments.library.history.HistoryInfo;
import io.awesome.gagtube.fragments.list.BaseListInfoFragment;
import io.awesome.gagtube.util.AnimationUtils;
import io.awesome.gagtube.util.ExtractorHelper;
import io.awesome.gagtube.util.NavigationHelper;
import io.reactivex.Single;

import org.schabi.newpipe.extractor.ListExtractor;

public class LibraryHistoryFragment extends BaseListInfoFragment<HistoryInfo> {

    @BindView(R.id.main_layout)
    LinearLayout main_layout;

    @BindView(R.id.txt_title)
    TextView txt_title;

    @BindView(R.id.img_icon)
    ImageView img_icon;

    @BindView(R.id.txt_history)
    TextView txt_history;

    @BindView(R.id.txt_error)
    TextView txt_error;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the shared library item layout. Only the title, the icon and the click target
        // below make it a history row.
        View rootView = inflater.inflate(R.layout.fragment_library_item, container, false);
        // Binds the @BindView fields to this view tree. initViews uses img_icon, txt_title and
        // txt_history, so they must be bound first.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        img_icon.setImageResource(R.drawable.ic_history);
        txt_title.setText(R.string.watch_history);
        txt_history.setOnClickListener(v -> NavigationHelper.openWatchHistoryFragment(requireActivity().getSupportFragmentManager()));
        // Items scroll sideways in this row and not down the page.
        itemsList.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false));
        // Tells the adapter to draw each entry in its library item form.
        infoListAdapter.useLibraryItem(true);
    }

    @Override
    protected Single<HistoryInfo> loadResult(boolean forceLoad) {
        // forceLoad is ignored, so every load asks for the same first page.
        return ExtractorHelper.getWatchHistoryInfo(serviceId, "https://www.youtube.com/feed/history/");
    }

    @Override
    protected Single<ListExtractor.InfoItemsPage> loadMoreItemsLogic() {
        // Continues from the page position stored by the previous load or by handleNextItems.
        return ExtractorHelper.getMoreWatchHistoryItems(serviceId, "https://www.youtube.com/feed/history/", currentNextPage);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Hides the list during loading so that stale items are not shown.
        AnimationUtils.animateView(itemsList, false, 100L);
    }

    @Override
    public void handleResult(final HistoryInfo result) {
        super.handleResult(result);
        // An empty first page shows the placeholder text and hides the list. Otherwise the text is
        // hidden and the list is shown.
        if (result.getRelatedItems().isEmpty()) {
            AnimationUtils.animateView(txt_error, true, 300L);
            txt_error.setText(R.string.your_watch_history_will_show_up_here);
            AnimationUtils.animateView(itemsList, false, 300L);
        } else {
            AnimationUtils.animateView(txt_error, false, 300L);
            AnimationUtils.animateView(itemsList, true, 300L);
        }
    }

    @Override
    public void handleNextItems(final ListExtractor.InfoItemsPage result) {
        // Saves the next page position before the new items are added and the footer is updated,
        // so that the next loadMoreItemsLogic call continues from here.
        currentNextPage = result.getNextPage();
        // Appends to the items already in the adapter and does not replace them.
        infoListAdapter.addInfoItemList(result.getItems());
        showListFooter(hasMoreItems());
    }

    @Override
    public void onDestroy() {
        // Only delegates to the superclass. This fragment has nothing extra to release.
        super.onDestroy();
    }
}
