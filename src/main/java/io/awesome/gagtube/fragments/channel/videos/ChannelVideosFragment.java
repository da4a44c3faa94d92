package io.awesome.gagtube.fragments.channel.videos;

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

/**
 * Fragment that shows one channel's videos in a list and loads more as the user pages through
 * them. The channel URL is set through getInstance, saved and restored under the URL extra key,
 * and passed to ExtractorHelper for both the first load and later pages. currentNextPage from the
 * base class links the steps: it is updated after each extra page so the next request continues
 * from there.
 */
public class ChannelVideosFragment extends BaseListInfoFragment<ChannelVideoInfo> {
    
    @BindView(R.id.empty_message)
    TextView emptyMessage;
    @BindView(R.id.image)
    ImageView image;
    private String channelUrl;
    
    public ChannelVideosFragment() {
    }
    
    /**
     * The URL is stored on a field rather than in arguments, so onSaveInstanceState is what keeps
     * it across recreation.
     */
    public static ChannelVideosFragment getInstance(String channelUrl) {
        ChannelVideosFragment fragment = new ChannelVideosFragment();
        fragment.setChannelUrl(channelUrl);
        return fragment;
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
        View v = inflater.inflate(R.layout.fragment_channel_videos, container, false);
        ButterKnife.bind(this, v);
        return v;
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ChannelPagerFragment.Extra.URL.name(), channelUrl);
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // If nothing was saved under the key, the URL falls back to an empty string.
        channelUrl = savedInstanceState.getString(ChannelPagerFragment.Extra.URL.name(), "");
    }
    
    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        // Uses the mini item layout, sets the empty-list text, and wraps the adapter through App
        // before attaching it. A header view holding an ad frame is then added above the list
        // items.
        infoListAdapter.useMiniItemVariants(true);
        emptyMessage.setText(R.string.channel_videos_empty);
        itemsList.setAdapter(App.getInstance().getAdapter(infoListAdapter, true));
        View listHeader = getLayoutInflater().inflate(R.layout.huawei_native_ad_list_header, itemsList, false);
        infoListAdapter.setHeader(listHeader);
        FrameLayout frameLayout = listHeader.findViewById(R.id.frame_layout_ad);
        AppInterstitialAd.getInstance().showMaxSmallNativeAd(getActivity(), frameLayout);
    }
    
    @Override
    protected Single<ChannelVideoInfo> loadResult(boolean forceLoad) {
        // forceLoad is not used; every call asks ExtractorHelper for the channel info of
        // channelUrl.
        return ExtractorHelper.getChannelInfo(serviceId, channelUrl);
    }
    
    @Override
    protected Single<ListExtractor.InfoItemsPage> loadMoreItemsLogic() {
        return ExtractorHelper.getMoreChannelItems(serviceId, channelUrl, currentNextPage);
    }
    
    @Override
    public void showLoading() {
        super.showLoading();
        // The list is animated out over 100 ms while loading runs.
        AnimationUtils.animateView(itemsList, false, 100);
    }
    
    @Override
    public void handleResult(final ChannelVideoInfo result) {
        super.handleResult(result);
        image.setVisibility(View.GONE);
    }
    
    @Override
    public void handleNextItems(ListExtractor.InfoItemsPage result) {
        // currentNextPage is updated before the items are added, so the next loadMoreItemsLogic
        // call asks for the page after this one; a null value marks the end.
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
