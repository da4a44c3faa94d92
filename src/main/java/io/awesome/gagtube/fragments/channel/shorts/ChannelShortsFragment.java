/*
 * Shows a channel's shorts as a list inside the channel pager. The channel URL is set by
 * getInstance, saved and restored under the pager's URL key, and passed to ExtractorHelper:
 * loadResult fetches the first page, and loadMoreItemsLogic fetches later ones using
 * currentNextPage. Results fill the inherited adapter, a native ad header sits above the list, and
 * the image view is hidden as soon as any result arrives.
 */
package io.awesome.gagtube.fragments.channel.shorts;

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

public class ChannelShortsFragment extends BaseListInfoFragment<ChannelShortInfo> {

    @BindView(R.id.empty_message)
    TextView emptyMessage;
    @BindView(R.id.image)
    ImageView image;

    private String channelUrl;

    public static ChannelShortsFragment getInstance(final String channelUrl) {
        ChannelShortsFragment instance = new ChannelShortsFragment();
        // The URL is kept in a field rather than in fragment arguments, so only the saved instance
        // state carries it across recreation.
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
        View rootView = inflater.inflate(R.layout.fragment_channel_shorts, container, false);
        // Binding has to happen here, before initViews and the result handlers use emptyMessage
        // and image.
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
        // Falls back to an empty string when the saved state has no URL.
        channelUrl = savedState.getString(ChannelPagerFragment.Extra.URL.name(), "");
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        infoListAdapter.useMiniItemVariants(true);
        emptyMessage.setText(R.string.channel_shorts_videos_empty);
        // The list gets whatever adapter App builds around the info adapter, not the info adapter
        // itself.
        itemsList.setAdapter(App.getInstance().getAdapter(infoListAdapter, true));
        // itemsList is passed only to supply layout parameters; the header is attached through
        // setHeader, not inflated into the list.
        View v = getLayoutInflater().inflate(R.layout.huawei_native_ad_list_header, itemsList, false);
        infoListAdapter.setHeader(v);
        FrameLayout ad = v.findViewById(R.id.frame_layout_ad);
        AppInterstitialAd.getInstance().showMaxSmallNativeAd(getActivity(), ad);
    }

    @Override
    protected Single<ChannelShortInfo> loadResult(boolean forceReload) {
        return ExtractorHelper.getChannelShortInfo(serviceId, channelUrl);
    }

    @Override
    protected Single<ListExtractor.InfoItemsPage> loadMoreItemsLogic() {
        // currentNextPage is the cursor kept from the previous result, so each call continues
        // where the last batch ended.
        return ExtractorHelper.getMoreShortItems(serviceId, channelUrl, currentNextPage);
    }

    //////////////////////////////////////////////////////////////////////////
    // Handle actions
    //////////////////////////////////////////////////////////////////////////

    @Override
    public void showLoading() {
        super.showLoading();
        // Hides the list with a 100 ms animation while loading.
        AnimationUtils.animateView(itemsList, false, 100);
    }

    @Override
    public void handleResult(final ChannelShortInfo result) {
        super.handleResult(result);
        image.setVisibility(View.GONE);
    }

    @Override
    public void handleNextItems(ListExtractor.InfoItemsPage result) {
        // The cursor is stored first so that the next load continues after this batch.
        currentNextPage = result.getNextPage();
        infoListAdapter.addInfoItemList(result.getItems());
        showListFooter(hasMoreItems());
        // Hidden again here as well, because more items can arrive by this path.
        image.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
