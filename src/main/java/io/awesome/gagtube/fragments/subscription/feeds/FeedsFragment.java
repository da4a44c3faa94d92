/*
 * Shows the subscriptions video feed as a paged list, with a horizontal strip of subscribed
 * channels as the list header. BaseListInfoFragment drives the list through loadResult,
 * loadMoreItemsLogic and currentNextPage, and ExtractorHelper fetches both first and later pages
 * for the fixed feed URL. getSubscriptions fills the channel strip through a separate Retrofit
 * request, held in subscriptionsWorker and disposed when the view is destroyed or a new request
 * starts. Tapping a channel opens it, and the all-subscriptions button opens the full list. The
 * first feed video is saved as the last seen one.
 */
package io.awesome.gagtube.fragments.subscription.feeds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Stream;

import io.awesome.gagtube.App;
import io.awesome.gagtube.R;
import io.awesome.gagtube.activities.MainActivity;
import io.awesome.gagtube.fragments.BackPressable;
import io.awesome.gagtube.fragments.list.BaseListInfoFragment;
import io.awesome.gagtube.fragments.subscription.subscriptions.SubscriptionsAdapter;
import io.awesome.gagtube.models.request.subscriptions.SubscriptionsRequest;
import io.awesome.gagtube.models.response.subscriptions.GuideCollapsibleEntryRenderer;
import io.awesome.gagtube.models.response.subscriptions.GuideSubscriptionsSectionRenderer;
import io.awesome.gagtube.models.response.subscriptions.ItemsItem;
import io.awesome.gagtube.retrofit.Retrofit2;
import io.awesome.gagtube.settings.PreferenceHelper;
import io.awesome.gagtube.util.AnimationUtils;
import io.awesome.gagtube.util.AppInterstitialAd;
import io.awesome.gagtube.util.AppUtils;
import io.awesome.gagtube.util.Constants;
import io.awesome.gagtube.util.ExtractorHelper;
import io.awesome.gagtube.util.NavigationHelper;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.stream.Collectors;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

public class FeedsFragment extends BaseListInfoFragment<FeedsInfo> implements BackPressable, SubscriptionsAdapter.Listener {
    /**
     * Backs the horizontal channel strip; its items are replaced on each usable subscriptions
     * response.
     */
    private SubscriptionsAdapter adapter;
    /**
     * Header view holding the channel strip, the all-subscriptions button and the ad frame. It is
     * attached to the list only when the strip has items.
     */
    private View channelListContainer;
    private TextView btnAllSubscriptions;
    /**
     * Pending subscriptions request, kept so it can be cancelled on a reload or when the view goes
     * away.
     */
    private Disposable subscriptionsWorker;
    @BindView(R.id.default_toolbar)
    Toolbar toolbar;

    public static FeedsFragment getInstance() {
        return new FeedsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu runs, which turns on the up button and the title in the
        // action bar.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_feeds, container, false);
        // Fills toolbar and wires the floating action button to onBackToTop through
        // FeedsFragment_ViewBinding.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing here stops a late response from touching the adapter after the view is gone.
        if (subscriptionsWorker != null) subscriptionsWorker.dispose();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);

        // The fragment's own toolbar becomes the activity's support action bar, and its navigation
        // icon acts like the back key.
        activity.getDelegate().setSupportActionBar(toolbar);
        toolbar.setTitle(R.string.menu_subscriptions);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        // The header container must exist before getSubscriptions, whose result may attach it to
        // the list. initListeners also reads btnAllSubscriptions, so this must run before it.
        initAdapterAndRecyclerView();
        getSubscriptions();

        itemsList.setAdapter(App.getInstance().getAdapter(infoListAdapter, false));
    }

    private void initAdapterAndRecyclerView() {
        adapter = new SubscriptionsAdapter(this);
        // Inflated against itemsList without attaching, so infoListAdapter can show it as the
        // header later.
        channelListContainer = getLayoutInflater().inflate(R.layout.layout_channel_list, itemsList, false);
        btnAllSubscriptions = channelListContainer.findViewById(R.id.all_subscriptions);
        RecyclerView recyclerView = channelListContainer.findViewById(R.id.channel_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        FrameLayout frameLayout = channelListContainer.findViewById(R.id.frame_layout_ad);
        // A native ad is placed in the header's ad frame.
        AppInterstitialAd.getInstance().showMaxNativeAd(getActivity(), frameLayout);
    }

    private void getSubscriptions() {
        SubscriptionsRequest request = new SubscriptionsRequest();
        // Any error from the request hides the channel strip. A request still running is dropped.
        if (subscriptionsWorker != null) subscriptionsWorker.dispose();
        subscriptionsWorker = Retrofit2.restApi().subscriptions(request).compose(Retrofit2.applySchedulers()).subscribe(response -> {
            if (response == null || response.getItems() == null || response.getItems().isEmpty()) {
                return;
            }
            // Only the second top-level item is read for the subscriptions section. A null or
            // empty item list is ignored and leaves the strip as it was.
            GuideSubscriptionsSectionRenderer renderer = response.getItems().get(1).getGuideSubscriptionsSectionRenderer();
            if(renderer != null) {
                // Entries without a guideEntryRenderer are left out.
                List<ItemsItem> items = Stream.of(renderer.getItems()).filter(e -> e.getGuideEntryRenderer() != null).toList();

                // When the last entry is a collapsible group, its expandable items are appended
                // without their last one. For example, 5 expandable items add the first 4.
                int position = renderer.getItems().size() - 1;
                GuideCollapsibleEntryRenderer collapsibleEntryRenderer = renderer.getItems().get(position).getGuideCollapsibleEntryRenderer();
                if (collapsibleEntryRenderer != null) {
                    List<ItemsItem> collapsibleItems = collapsibleEntryRenderer.getExpandableItems();
                    items.addAll(collapsibleItems.stream().limit(collapsibleItems.size() - 1).collect(Collectors.toList()));
                }
                adapter.setItems(items);
                boolean hasData = !items.isEmpty();
                // With no channels the header is removed, so an empty strip is never shown.
                infoListAdapter.setHeader(hasData ? channelListContainer : null);
            }
        }, e -> infoListAdapter.setHeader(null));
    }

    @Override
    public void onChannelSelected(int position) {
        ItemsItem channel = adapter.getItem(position);
        String url = "https://www.youtube.com/channel/" + channel.getGuideEntryRenderer().getNavigationEndpoint().getBrowseEndpoint().getBrowseId();
        String name = channel.getGuideEntryRenderer().getFormattedTitle().getSimpleText();
        NavigationHelper.openChannelFragment(getFM(), Constants.YOUTUBE_SERVICE_ID, url, name);
    }

    @Override
    public void reloadContent() {
        super.reloadContent();
        // The channel strip is refreshed together with the feed.
        getSubscriptions();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // btnAllSubscriptions is set only once initAdapterAndRecyclerView has run.
        btnAllSubscriptions.setOnClickListener(v -> NavigationHelper.openSubscriptionsFragment(getFM()));
    }

    @Override
    protected Single<FeedsInfo> loadResult(final boolean forceLoad) {
        // forceLoad is not used; every load asks ExtractorHelper for the feed at the fixed
        // subscriptions URL.
        return ExtractorHelper.getFeedsInfo(serviceId, "https://www.youtube.com/feed/subscriptions/");
    }

    @Override
    protected Single<ListExtractor.InfoItemsPage> loadMoreItemsLogic() {
        // currentNextPage, taken from the previous result, selects which continuation to request.
        return ExtractorHelper.getMoreFeedsItems(serviceId, "https://www.youtube.com/feed/subscriptions/", currentNextPage);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // While the feed loads, itemsList is animated with the enter flag false over 100 ms.
        AnimationUtils.animateView(itemsList, false, 100);
    }

    @Override
    public void handleResult(final FeedsInfo result) {
        super.handleResult(result);

        // The id of the first video on a non-empty first page is stored as the last seen video.
        // Later pages do not change it.
        if(!result.getRelatedItems().isEmpty()) {
            PreferenceHelper.INSTANCE.setLastSeenVideoId(AppUtils.getVideoId(result.getRelatedItems().get(0).getUrl()));
        }
    }

    @Override
    public void handleNextItems(final ListExtractor.InfoItemsPage result) {
        // Advances currentNextPage, appends the new items, and shows the footer only while
        // hasMoreItems reports more.
        currentNextPage = result.getNextPage();
        infoListAdapter.addInfoItemList(result.getItems());
        showListFooter(hasMoreItems());
    }

    @Override
    public boolean onBackPressed() {
        // Pops the back stack when a fragment manager exists; the back press is always reported as
        // handled.
        if (getFM() != null) {
            getFM().popBackStack();
        }
        return true;
    }

    @OnClick(R.id.floating_action_button)
    void onBackToTop() {
        // Jumps straight to the top of the list without a scroll animation.
        itemsList.scrollToPosition(0);
    }

    @Override
    public void onResume() {
        // On return, the main activity's custom toolbar and bottom navigation are made visible
        // again.
        super.onResume();
        if (requireActivity() != null) {
            ((MainActivity) requireActivity()).custom_toolbar.setVisibility(View.VISIBLE);
            ((MainActivity) requireActivity()).bottom_navigation.setVisibility(View.VISIBLE);
        }
    }
}
