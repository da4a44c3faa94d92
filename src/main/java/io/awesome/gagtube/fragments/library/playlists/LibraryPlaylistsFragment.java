/*
 * A screen that lists the playlists from the YouTube library feed and pages through them. The
 * first load and each further page go through ExtractorHelper with the fixed library URL; further
 * pages use currentNextPage, which handleNextItems updates. While the screen is resumed it hides
 * MainActivity's custom toolbar and bottom navigation, and onStop shows them again. Each resume
 * also reloads the content. Tapping a playlist opens it in the private playlist screen, and every
 * back action pops the fragment back stack.
 */
package io.awesome.gagtube.fragments.library.playlists;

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
import io.awesome.gagtube.util.AnimationUtils;
import io.awesome.gagtube.util.AppInterstitialAd;
import io.awesome.gagtube.util.ExtractorHelper;
import io.awesome.gagtube.util.NavigationHelper;
import io.awesome.gagtube.util.OnClickGesture;
import io.reactivex.Single;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItem;

public class LibraryPlaylistsFragment extends BaseListInfoFragment<LibraryPlaylistInfo> implements BackPressable {

    /**
     * Both views are filled by ButterKnife.bind in onCreateView; initViews and initListeners
     * dereference them.
     */
    @BindView(R.id.default_toolbar)
    Toolbar toolbar;
    @BindView(R.id.empty_message)
    TextView emptyMessage;



    /**
     * Takes no arguments; the feed URL is fixed inside loadResult and loadMoreItemsLogic.
     */
    public static LibraryPlaylistsFragment getInstance() {
        return new LibraryPlaylistsFragment();
    }

    // Fragment's Lifecycle
    // //////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_library_playlists, container, false);
        // Binding has to happen before toolbar and emptyMessage are used, or those fields stay
        // null.
        ButterKnife.bind(this, root);
        return root;
    }


    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        // Makes the toolbar the support action bar, so getSupportActionBar in onCreateOptionsMenu
        // returns it.
        activity.getDelegate().setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.playlists);
        infoListAdapter.useMiniItemVariants(true);
        emptyMessage.setText(R.string.library_playlists_empty);
        // The list shows the adapter returned by App.getInstance().getAdapter, built around
        // infoListAdapter, not infoListAdapter itself.
        itemsList.setAdapter(App.getInstance().getAdapter(infoListAdapter, true));
        // The header is inflated against itemsList for layout parameters but not attached; the
        // adapter places it as its header, and the ad is loaded into its frame.
        View headerView = getLayoutInflater().inflate(R.layout.huawei_native_ad_list_header, itemsList, false);
        infoListAdapter.setHeader(headerView);
        FrameLayout huaweiNativeFrame = headerView.findViewById(R.id.frame_layout_ad);
        AppInterstitialAd.getInstance().showMaxSmallNativeAd(getActivity(),huaweiNativeFrame);
    }


    @Override
    protected void initListeners() {
        super.initListeners();
        // The toolbar's navigation button pops the back stack, the same as the system back action.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());


        // Opens the private playlist screen with the selected item's service id, URL and name.
        infoListAdapter.setOnPlaylistSelectedListener(new OnClickGesture<PlaylistInfoItem>() {
            @Override
            public void selected(PlaylistInfoItem selectedItem) {
                NavigationHelper.openPrivatePlaylistFragment(
                        getFM(),
                        selectedItem.getServiceId(),
                        selectedItem.getUrl(),
                        selectedItem.getName());
            }
        });

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        ActionBar supportActionBar = activity.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Home pops the back stack, and the item still goes on to the superclass, whose result is
        // returned.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected Single<LibraryPlaylistInfo> loadResult(boolean forceLoad) {
        // The first page always comes from the fixed library URL; forceLoad is passed through
        // unchanged.
        return ExtractorHelper.getLibraryPlaylistInfo(serviceId, "https://www.youtube.com/feed/library", forceLoad);
    }

    @Override
    protected Single<ListExtractor.InfoItemsPage> loadMoreItemsLogic() {
        // Continues from currentNextPage, which the previous result set.
        return ExtractorHelper.getMoreLibraryPlaylistItems(serviceId, "https://www.youtube.com/feed/library", currentNextPage);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Hides the list with a 100 ms animation while loading.
        AnimationUtils.animateView(itemsList, false, 100);
    }


    @Override
    public void handleResult(final LibraryPlaylistInfo result) {
        super.handleResult(result);
        // After the first result the footer is hidden, whether or not a next page exists.
        showListFooter(false);
    }

    @Override
    public void handleNextItems(ListExtractor.InfoItemsPage result) {
        // The next page is stored before hasMoreItems is checked, so the footer reflects this
        // result; a null next page hides it.
        currentNextPage = result.getNextPage();

        infoListAdapter.addInfoItemList(result.getItems());

        showListFooter(hasMoreItems());

    }


    @Override
    public boolean onBackPressed() {
        getFM().popBackStack();
        // Returning true marks the back press as handled here.
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();

        // The host activity is cast to MainActivity, so this screen assumes that host.
        if (requireActivity() != null) {
            ((MainActivity)requireActivity()).custom_toolbar.setVisibility(View.GONE);
            ((MainActivity)requireActivity()).bottom_navigation.setVisibility(View.GONE);
        }
        // Loads the content again on every resume, not only the first time.
        reloadContent();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Shows the toolbar and bottom navigation again that onResume hid.
        if (requireActivity() != null) {

            ((MainActivity)requireActivity()).custom_toolbar.setVisibility(View.VISIBLE);
            ((MainActivity)requireActivity()).bottom_navigation.setVisibility(View.VISIBLE);
        }

    }
}
