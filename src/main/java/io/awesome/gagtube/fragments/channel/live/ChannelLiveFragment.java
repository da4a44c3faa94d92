/*
 * Shows a channel's live videos as a list with a native ad header, loading them through
 * ExtractorHelper with the channel URL. getInstance stores the URL. It is saved to the instance
 * state and restored from it under the channel pager's URL key, so a recreated fragment can still
 * load. The base list fragment drives loading: loadResult gets the first page and
 * loadMoreItemsLogic the page held in currentNextPage. Both result handlers hide the image view.
 */
package io.awesome.gagtube.fragments.channel.live;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.awesome.gagtube.App;
import io.awesome.gagtube.R;
import io.awesome.gagtube.fragments.channel.ChannelPagerFragment;
import io.awesome.gagtube.fragments.list.BaseListInfoFragment;
import io.awesome.gagtube.util.AnimationUtils;
import io.awesome.gagtube.util.AppInterstitialAd;
import io.awesome.gagtube.util.ExtractorHelper;
import io.reactivex.Single;

import org.schabi.newpipe.extractor.ListExtractor;

public class ChannelLiveFragment extends BaseListInfoFragment<ChannelLiveInfo> {
    /**
     * Channel URL used for the first load and for every further page. It becomes empty after a
     * restore if no URL was saved.
     */
    private String channelUrl;

    @BindView(R.id.empty_message)
    TextView emptyMessage;

    @BindView(R.id.image)
    ImageView image;

    public static ChannelLiveFragment getInstance(String channelUrl) {
        ChannelLiveFragment instance = new ChannelLiveFragment();
        instance.setChannelUrl(channelUrl);
        return instance;
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_channel_live, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ChannelPagerFragment.Extra.URL.name(), channelUrl);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedState) {
        super.onRestoreInstanceState(savedState);
        channelUrl = savedState.getString(ChannelPagerFragment.Extra.URL.name(), "");
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        // Uses the compact item layout for the live video rows.
        infoListAdapter.useMiniItemVariants(true);
        // The empty message is set once here, so it matches the text the extractor uses when no
        // live tab is selected.
        emptyMessage.setText(R.string.channel_live_videos_empty);

        // Add ads
        itemsList.setAdapter(App.getInstance().getAdapter(infoListAdapter, true));
        View headerView = getLayoutInflater().inflate(R.layout.huawei_native_ad_list_header, itemsList, false);
        infoListAdapter.setHeader(headerView);
        FrameLayout nativeAdContainer = headerView.findViewById(R.id.frame_layout_ad);
        // The small native ad is placed in the header's frame layout, so it scrolls with the list
        // as its first row.
        AppInterstitialAd.getInstance().showMaxSmallNativeAd(getActivity(), nativeAdContainer);
    }

    @Override
    protected Single<ChannelLiveInfo> loadResult(boolean forceLoad) {
        return ExtractorHelper.getChannelLiveInfo(serviceId, channelUrl);
    }

    @Override
    protected Single<ListExtractor.InfoItemsPage> loadMoreItemsLogic() {
        // currentNextPage is filled from the first result and replaced in handleNextItems after
        // each further batch.
        return ExtractorHelper.getMoreLiveItems(serviceId, channelUrl, currentNextPage);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Hides the list with a 100 ms animation while a load is running.
        AnimationUtils.animateView(itemsList, false, 100);
    }

    @Override
    public void handleResult(final ChannelLiveInfo result) {
        super.handleResult(result);
        image.setVisibility(View.GONE);
    }

    @Override
    public void handleNextItems(ListExtractor.InfoItemsPage result) {
        // The next page is stored before the footer check, so the following load continues from
        // this batch and the footer reflects whether another page exists.
        currentNextPage = result.getNextPage();
        infoListAdapter.addInfoItemList(result.getItems());
        showListFooter(hasMoreItems());
        image.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
