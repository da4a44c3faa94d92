/*
 * Shows the Watch Later list as a full screen with its own toolbar, and hides the main activity's
 * toolbar and bottom navigation while it is visible. Loading runs through BaseListInfoFragment:
 * loadResult fetches the first page for the fixed playlist URL, loadMoreItemsLogic fetches the
 * next page from currentNextPage, and handleNextItems appends that page and updates the footer.
 * The play-all menu item builds a queue from the items already loaded into the adapter.
 * onCreateView binds the views, and initViews and initListeners depend on that binding.
 */
package io.awesome.gagtube.fragments.library.watchlater;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.awesome.gagtube.App;
import io.awesome.gagtube.R;
import io.awesome.gagtube.activities.MainActivity;
import io.awesome.gagtube.fragments.BackPressable;
import io.awesome.gagtube.fragments.list.BaseListInfoFragment;
import io.awesome.gagtube.player.playqueue.PlayQueue;
import io.awesome.gagtube.player.playqueue.PlaylistPlayQueue;
import io.awesome.gagtube.util.AnimationUtils;
import io.awesome.gagtube.util.AppInterstitialAd;
import io.awesome.gagtube.util.ExtractorHelper;
import io.awesome.gagtube.util.NavigationHelper;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

public class WatchLaterFragment extends BaseListInfoFragment<WatchLaterInfo> implements BackPressable {

    @BindView(R.id.default_toolbar)
    Toolbar toolbar;

    @BindView(R.id.empty_message)
    TextView emptyMessage;

    public static WatchLaterFragment getInstance() {
        return new WatchLaterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_watch_later, container, false);
        // Fills toolbar and emptyMessage; initViews and initListeners dereference them afterwards.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        // Makes this toolbar the activity's support action bar, which onCreateOptionsMenu then
        // configures with an up arrow and a title.
        activity.getDelegate().setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.watch_later);
        infoListAdapter.useMiniItemVariants(true);
        emptyMessage.setText(R.string.watch_later_empty);
        itemsList.setAdapter(App.getInstance().getAdapter(infoListAdapter, true));
        // The header row is inflated against itemsList without attaching it, handed to the
        // adapter, and its frame receives a small native ad.
        View header = getLayoutInflater().inflate(R.layout.huawei_native_ad_list_header, itemsList, false);
        infoListAdapter.setHeader(header);
        FrameLayout frameLayout = header.findViewById(R.id.frame_layout_ad);
        AppInterstitialAd.getInstance().showMaxSmallNativeAd(getActivity(), frameLayout);

    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The toolbar's navigation icon behaves like the back key and pops this fragment.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        final ActionBar supportActionBar = activity.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home pops the fragment, and play-all starts the main player at the first loaded stream.
        // Both cases still fall through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.menu_item_play_all) {
            NavigationHelper.playOnMainPlayer(activity, getPlayQueue(0), true);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps only StreamInfoItem entries from the adapter, so other item kinds are left out. The
     * queue also gets currentInfo's URL and next page along with the loaded streams; index 0
     * starts at the first stream.
     */
    private PlayQueue getPlayQueue(final int index) {
        final List<StreamInfoItem> streamItems = new ArrayList<>();
        for (final InfoItem item : infoListAdapter.getItemsList()) {
            if (item instanceof StreamInfoItem) {
                streamItems.add((StreamInfoItem) item);
            }
        }
        return new PlaylistPlayQueue(currentInfo.getServiceId(),
                currentInfo.getUrl(), currentInfo.getNextPage(), streamItems, index);
    }


    @Override
    protected Single<WatchLaterInfo> loadResult(boolean forceLoad) {
        // The URL is fixed, and YoutubeWatchLaterLinkHandleFactory maps any URL to this same
        // playlist.
        return ExtractorHelper.getWatchLaterInfo(serviceId, "https://www.youtube.com/playlist?list=WL", forceLoad);
    }

    @Override
    protected Single<ListExtractor.InfoItemsPage> loadMoreItemsLogic() {
        // currentNextPage holds the continuation from the last page that was loaded.
        return ExtractorHelper.getMoreWatchLaterItems(serviceId, "https://www.youtube.com/playlist?list=WL", currentNextPage);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Hides the list with a 100 ms animation while loading is shown.
        AnimationUtils.animateView(itemsList, false, 100L);
    }

    @Override
    public void handleResult(WatchLaterInfo result) {
        super.handleResult(result);
    }

    @Override
    public void handleNextItems(final ListExtractor.InfoItemsPage result) {
        // The stored next page is replaced by this page's continuation, and the new items are
        // appended to the list rather than replacing it.
        currentNextPage = result.getNextPage();
        infoListAdapter.addInfoItemList(result.getItems());
        showListFooter(hasMoreItems());
    }

    @Override
    public boolean onBackPressed() {
        // Returning true tells the caller the back press was handled by popping this fragment.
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
        // Hides the main activity's own toolbar and bottom navigation while this screen is shown;
        // onStop shows them again.
        if(requireActivity()!=null){
            ((MainActivity)requireActivity()).custom_toolbar.setVisibility(View.GONE);
            ((MainActivity)requireActivity()).bottom_navigation.setVisibility(View.GONE);
        }
        // Reloads on every resume, so changes made elsewhere appear when returning to this screen.
        reloadContent();
    }


    @Override
    public void onStop() {
        super.onStop();
        // Restores the main activity chrome that onResume hid.
        if(requireActivity()!=null){
            ((MainActivity)requireActivity()).custom_toolbar.setVisibility(View.VISIBLE);
            ((MainActivity)requireActivity()).bottom_navigation.setVisibility(View.VISIBLE);
        }
    }
}
