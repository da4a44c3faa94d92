/*
 * Shows the sub-channels of one channel as a list, loading the first page and later pages through
 * ExtractorHelper with the stored channel URL and service id. getInstance sets that URL, and it is
 * written to and read back from saved instance state under the ChannelPagerFragment URL extra key.
 * initViews wires the adapter, the empty-list text and a list header that holds a native ad. The
 * result handlers append items, keep track of the next page and hide the placeholder image.
 */
package io.awesome.gagtube.fragments.channel.channels;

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

public class SubChannelFragment extends BaseListInfoFragment<SubChannelInfo> {
    /**
     * Set by getInstance or by restored state, and read by both load methods.
     */
    private String channelUrl;

    @BindView(R.id.empty_message)
    TextView emptyMessage;
    @BindView(R.id.image)
    ImageView image;


    public static SubChannelFragment getInstance(final String channelUrl) {
        SubChannelFragment instance = new SubChannelFragment();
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
        View rootView = inflater.inflate(R.layout.fragment_sub_channel, container, false);
        // Binding here fills emptyMessage and image, which initViews and the result handlers use.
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
        // Falls back to an empty string, not null, when the saved state lacks the URL.
        channelUrl = savedState.getString(ChannelPagerFragment.Extra.URL.name(), "");
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);

        infoListAdapter.useMiniItemVariants(true);

        emptyMessage.setText(R.string.channel_sub_channels_empty);

        // The list adapter is wrapped by App's getAdapter before it is set on the list.
        itemsList.setAdapter(App.getInstance().getAdapter(infoListAdapter, true));


        // Inflated with itemsList as the parent for layout parameters but not attached, then
        // handed to the adapter as its header.
        View header = getLayoutInflater().inflate(R.layout.huawei_native_ad_list_header, itemsList, false);
        infoListAdapter.setHeader(header);

        FrameLayout layout = header.findViewById(R.id.frame_layout_ad);

        // The native ad is placed in the header's frame layout, using the hosting activity.
        AppInterstitialAd.getInstance().showMaxSmallNativeAd(getActivity(), layout);


    }

    @Override
    protected Single<SubChannelInfo> loadResult(boolean forceReload) {
        return ExtractorHelper.getSubChannelInfo(serviceId, channelUrl);
    }

    @Override
    protected Single<ListExtractor.InfoItemsPage> loadMoreItemsLogic() {
        // currentNextPage, updated in handleNextItems, decides which batch is fetched.
        return ExtractorHelper.getMoreSubChannelItems(serviceId, channelUrl, currentNextPage);
    }

    @Override
    public void showLoading() {
        super.showLoading();

        AnimationUtils.animateView(itemsList, false, 100);
    }

    @Override
    public void handleResult(SubChannelInfo result) {
        super.handleResult(result);

        image.setVisibility(View.GONE);
    }

    @Override
    public void handleNextItems(final ListExtractor.InfoItemsPage result) {
        // Stored before the items are added, so the next loadMoreItemsLogic call asks for the
        // batch after this one.
        currentNextPage = result.getNextPage();

        infoListAdapter.addInfoItemList(result.getItems());

        // The footer stays visible only while hasMoreItems reports more to load.
        showListFooter(hasMoreItems());

        image.setVisibility(View.GONE);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
