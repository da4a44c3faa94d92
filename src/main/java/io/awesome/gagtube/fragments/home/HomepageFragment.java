/*
 * Shows a home feed list under a horizontal row of suggestion tabs, loading both through
 * ExtractorHelper on an IO thread and handling the results on the main thread. The first load goes
 * through loadResult, and handleResult then fills tabList with a placeholder at index 0 followed
 * by HomeInfo.suggestionList. Scrolling appends pages through loadMoreItems, which continues from
 * currentNextPage. Tapping a tab at position 1 or above calls loadSuggestionFeed with that tab's
 * token, which replaces the feed, while position 0 opens DiscoverFragment. showLoading and
 * stopLoading swap a shimmer placeholder with the list and the tabs, and tabWorker holds the one
 * pending tab request so that a newer tap or onDestroyView can dispose of it.
 */
package io.awesome.gagtube.fragments.home;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.shimmer.ShimmerFrameLayout;

import io.awesome.gagtube.App;
import io.awesome.gagtube.R;
import io.awesome.gagtube.activities.MainActivity;
import io.awesome.gagtube.fragments.discover.DiscoverFragment;
import io.awesome.gagtube.fragments.list.BaseListInfoFragment;
import io.awesome.gagtube.util.AnimationUtils;
import io.awesome.gagtube.util.AppInterstitialAd;
import io.awesome.gagtube.util.AppUtils;
import io.awesome.gagtube.util.ExtractorHelper;
import io.awesome.gagtube.util.NavigationHelper;
import io.awesome.gagtube.util.ServiceHelper;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.schabi.newpipe.extractor.ListExtractor;

public class HomepageFragment extends BaseListInfoFragment<HomeInfo> {

    @BindView(R.id.action_login)
    public ImageButton actionLogin;
    @BindView(R.id.user_avatar)
    public ImageView userAvatar;
    @BindView(R.id.tabs_recyclerview)
    public RecyclerView tabs_recyclerview;
    @BindView(R.id.shimmerLayout)
    public ShimmerFrameLayout shimmerLayout;
    TabsAdapter adapter;
    /**
     * The adapter holds this same instance, since TabsAdapter stores the list it is given, so
     * handleResult changes it in place and it must not be reassigned after initViews.
     */
    ArrayList<SuggestionModel> tabList;
    /**
     * Index of the selected tab; it starts at 1 because index 0 is the placeholder that opens
     * Discover instead of loading a feed.
     */
    int pos = 1;
    /**
     * Receives the tapped tab's name, which TabsAdapter builds with a leading '#'.
     */
    String suggestionText = "";
    /**
     * The feed request of the last tapped tab.
     */
    private Disposable tabWorker;

    public static HomepageFragment getInstance() {
        return new HomepageFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onScrollUp() {
        super.onScrollUp();
    }

    @Override
    protected void onScrollDown() {
        super.onScrollDown();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Makes the host's toolbar and bottom navigation visible again on every resume; the cast
        // assumes the host is MainActivity and throws ClassCastException for any other activity.
        if (requireActivity() != null) {
            ((MainActivity) requireActivity()).custom_toolbar.setVisibility(View.VISIBLE);
            ((MainActivity) requireActivity()).bottom_navigation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        // Created before the TabsAdapter below so the adapter gets this exact list instance.
        tabList = new ArrayList<SuggestionModel>();
        ((MainActivity) activity).getAccount();
        itemsList.setAdapter(App.getInstance().getAdapter(infoListAdapter, false));
        // The header row is inflated against itemsList and set on infoListAdapter, and its
        // frame_layout_ad container is passed to the native ad call.
        View headerView = getLayoutInflater().inflate(R.layout.huawei_native_ad_list_header, itemsList, false);
        infoListAdapter.setHeader(headerView);

        FrameLayout frameLayout = headerView.findViewById(R.id.frame_layout_ad);
        AppInterstitialAd.getInstance().showMaxNativeAd(getActivity(), frameLayout);

        // Position 0 opens DiscoverFragment and leaves the selection alone. Any other position
        // records the selection, repaints the tabs, stores the tab's click params on the App
        // singleton and reloads the feed. Tapping position 3, for example, sets pos to 3 and loads
        // tabList.get(3).getToken().
        adapter = new TabsAdapter(requireActivity(), tabList, (position, name) -> {
            if (position == 0) {
                AppUtils.addFragment((AppCompatActivity) requireActivity(), DiscoverFragment.getInstance());
            } else {
                pos = position;
                adapter.notifyAdapter(position);
                suggestionText = name;
                App.getInstance().clickParams = tabList.get(position).getClickParams();
                loadSuggestionFeed(tabList.get(position).getToken());
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false);
        tabs_recyclerview.setLayoutManager(layoutManager);
        tabs_recyclerview.setAdapter(adapter);
    }

    /**
     * Replaces the feed with the one for a suggestion token. Unlike loadMoreItems, it clears the
     * current items instead of appending. The request of an earlier tap still running is dropped.
     */
    public void loadSuggestionFeed(String token) {
        // The refresh spinner and the shimmer are both shown here. On success, stopLoading and
        // setRefreshing(false) undo them, and on error onError calls stopLoading.
        swipeRefreshLayout.setRefreshing(true);
        showLoading();

        // Disposing the earlier subscription stops its callback, so a slow older response cannot
        // overwrite the feed of a later tap.
        if (tabWorker != null) tabWorker.dispose();
        tabWorker = ExtractorHelper.getHomeInfo(serviceId, "https://www.youtube.com/", token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnEvent((info, error) -> isLoading.set(false))
                .subscribe((result) -> {
                    if (tabList != null && adapter != null) {
                        stopLoading();
                        // The next-page cursor is replaced with this feed's cursor, so later
                        // loadMoreItems calls continue the tapped tab's feed. The old items are
                        // then cleared before the new ones are added, which makes this a
                        // replacement instead of an append.
                        currentNextPage = result.getNextPage();
                        infoListAdapter.clearStreamItemList();
                        infoListAdapter.addStreamItemList(result.getRelatedItems());
                        swipeRefreshLayout.setRefreshing(false);
                        // Returns to the top because the whole list content has changed.
                        itemsList.scrollToPosition(0);
                    }
                }, this::onError);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        final ActionBar supportActionBar = activity.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    /**
     * Both the login button and the avatar are routed here, and the screen opened depends on
     * AppUtils.isLoggedIn.
     */
    @OnClick({R.id.action_login, R.id.user_avatar})
    void onActionLogin() {
        if (AppUtils.isLoggedIn())
            NavigationHelper.openAccountFragment(getFM());
        else
            NavigationHelper.openPreLoginFragment(getFM());
    }

    @OnClick({R.id.action_download})
    void onActionDownloads() {
        NavigationHelper.openDownloads(activity);
    }

    @OnClick(R.id.search_view)
    void onSearch() {
        // Opens search for the service that is currently selected, with an empty query.
        NavigationHelper.openSearchFragment(
                getFM(),
                ServiceHelper.getSelectedServiceId(activity),
                "");
    }

    @OnClick(R.id.nav_drawer_menu)
    void onNavDrawerMenu() {
        ((MainActivity) activity).openDrawerMenu();
    }

    @OnClick(R.id.floating_action_button)
    void onBackToTop() {
        itemsList.scrollToPosition(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes of the pending tab request so its callback cannot touch views after the view
        // hierarchy is destroyed.
        if (tabWorker != null) tabWorker.dispose();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /////////////////////////////////////////////////////////////////////////////////////////
    // Load logic
    /////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected Single<HomeInfo> loadResult(boolean forceLoad) {
        // Used for the initial load and for refreshes. It passes an empty token, where
        // loadSuggestionFeed passes a tab's token, and it ignores forceLoad.
        return ExtractorHelper.getHomeInfo(serviceId, "https://www.youtube.com/", "");
    }

    @Override
    protected Single<ListExtractor.InfoItemsPage> loadMoreItemsLogic() {
        // Builds the same request that loadMoreItems makes, continuing from currentNextPage.
        return ExtractorHelper.getMoreHomeItems(serviceId, "https://www.youtube.com/", currentNextPage);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Hides both the list and the tab row behind the shimmer, and stopLoading reverses each of
        // these three animations.
        shimmerLayout.startShimmer();
        AnimationUtils.animateView(shimmerLayout, true, 100);
        AnimationUtils.animateView(itemsList, false, 100);
        AnimationUtils.animateView(tabs_recyclerview, false, 100);
    }

    public void stopLoading() {
        shimmerLayout.stopShimmer();
        AnimationUtils.animateView(shimmerLayout, false, 100);
        AnimationUtils.animateView(itemsList, true, 100);
        AnimationUtils.animateView(tabs_recyclerview, true, 100);
    }

    @Override
    protected boolean onError(Throwable exception) {
        // The shimmer is dismissed before the base class handles the error, so an error does not
        // leave the list hidden.
        stopLoading();
        return super.onError(exception);
    }

    @Override
    public void handleResult(@NonNull HomeInfo result) {
        // After the base class handles the result, the tabs are rebuilt from the static
        // HomeInfo.suggestionList. An empty SuggestionModel is put at index 0 so that list indices
        // match adapter positions, where position 0 is drawn as the icon tab, and the selection
        // resets to 1. With 4 suggestions, for example, tabList has 5 entries and tab 1 is
        // highlighted.
        super.handleResult(result);
        if (tabList != null && adapter != null) {
            stopLoading();
            tabList.clear();
            tabList.add(new SuggestionModel("", "", ""));
            tabList.addAll(HomeInfo.suggestionList);
            pos = 1;
            adapter.notifyAdapter(1);
            infoListAdapter.setReels(requireActivity(), HomeInfo.reelsList);
            tabs_recyclerview.getLayoutManager().scrollToPosition(0);
        }
    }

    @Override
    protected void loadMoreItems() {
        // isLoading is set before subscribing and cleared on success or error, and each page is
        // appended through handleNextItems.
        isLoading.set(true);
        ExtractorHelper.getMoreHomeItems(serviceId, "https://www.youtube.com/", currentNextPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnEvent((nextItems, error) -> isLoading.set(false))
                .subscribe(this::handleNextItems, this::onError);
    }

    @Override
    public void handleNextItems(ListExtractor.InfoItemsPage result) {
        // The cursor is advanced before appending, so hasMoreItems then decides from the new page
        // whether the footer stays shown.
        currentNextPage = result.getNextPage();
        infoListAdapter.addInfoItemList(result.getItems());
        showListFooter(hasMoreItems());
    }

    ////////////////////Suggestion List
    public class TabsAdapter extends RecyclerView.Adapter<TabsAdapter.MyViewHolder> {
        Activity activity;
        ArrayList<SuggestionModel> tabNameList;
        AdapterItemListener adapterItemListener;

        /**
         * Starts at 1 to match pos. Only notifyAdapter changes it, and a tap at position 0 never
         * calls notifyAdapter.
         */
        int selectedPosition = 1;

        /**
         * Keeps tabNameList as it is given, so changes that the fragment makes to tabList appear
         * after the next notify.
         */
        public TabsAdapter(Activity activity, ArrayList<SuggestionModel> tabNameList, AdapterItemListener adapterItemListener) {
            this.activity = activity;
            this.tabNameList = tabNameList;
            this.adapterItemListener = adapterItemListener;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity)
                    .inflate(R.layout.item_tabs_recyclerview, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
            // Marks the holder as not recyclable, so RecyclerView does not reuse it for other
            // positions.
            holder.setIsRecyclable(false);

            // Position 0 shows only the icon, hides the text and reports an empty name when
            // tapped.
            if (position == 0) {
                holder.tab_view.setVisibility(View.VISIBLE);
                holder.img_icon.setVisibility(View.VISIBLE);
                holder.tab_txt.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(view -> {
                    if (adapterItemListener != null)
                        adapterItemListener.onClickItem(position, "");
                });

            } else {
                holder.tab_view.setVisibility(View.GONE);
                holder.img_icon.setVisibility(View.GONE);
                holder.tab_txt.setVisibility(View.VISIBLE);
                holder.tab_txt.setText(tabNameList.get(position).getTitle());

                int bgColor, textColor;

                TypedValue textColorValue = new TypedValue();
                TypedValue backgroundColorValue = new TypedValue();

                // Colours are resolved from theme attributes on each bind. The selected tab uses
                // nav_menu_icon_color behind subscribeTextColor, and the other tabs use
                // suggestionBG behind subscribeTextColor1.
                if (selectedPosition == position) {
                    requireActivity().getTheme().resolveAttribute(R.attr.nav_menu_icon_color, backgroundColorValue, true);
                    bgColor = backgroundColorValue.data;

                    requireActivity().getTheme().resolveAttribute(R.attr.subscribeTextColor, textColorValue, true);
                    textColor = textColorValue.data;
                    holder.tab_cardview.setCardBackgroundColor(bgColor);
                    holder.tab_txt.setTextColor(textColor);

                } else {
                    requireActivity().getTheme().resolveAttribute(R.attr.suggestionBG, backgroundColorValue, true);
                    bgColor = backgroundColorValue.data;

                    requireActivity().getTheme().resolveAttribute(R.attr.subscribeTextColor1, textColorValue, true);
                    textColor = textColorValue.data;
                    holder.tab_txt.setTextColor(textColor);

                    holder.tab_cardview.setCardBackgroundColor(bgColor);
                }

                // Reports the title with a '#' prefix, which the fragment stores in
                // suggestionText.
                holder.itemView.setOnClickListener(view -> {
                    if (adapterItemListener != null)
                        adapterItemListener.onClickItem(position, "#" + tabNameList.get(position).getTitle());
                });
            }
        }

        @Override
        public int getItemCount() {
            return tabNameList.size();
        }

        /**
         * Rebinds every row, because both the previously selected tab and the newly selected tab
         * need new colours.
         */
        public void notifyAdapter(int pos) {
            selectedPosition = pos;
            notifyDataSetChanged();
        }


        /**
         * Looks up the four child views once per holder, and onBindViewHolder toggles which of
         * them are shown.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tab_txt;
            View tab_view;
            CardView tab_cardview;
            ImageView img_icon;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                tab_cardview = itemView.findViewById(R.id.tab_cardview);
                tab_txt = itemView.findViewById(R.id.tab_txt);
                tab_view = itemView.findViewById(R.id.tab_view);
                img_icon = itemView.findViewById(R.id.img_icon);
            }
        }
    }

    /**
     * Called on a tab tap with the adapter position and the name that onBindViewHolder built for
     * that tab.
     */
    public interface AdapterItemListener {
        void onClickItem(int position, String suggestionText);
    }
}
