/*
 * Android fragment that lists a channel's playlists using the shared list-fragment machinery. The
 * channel URL is set through getInstance, saved to and restored from instance state under the
 * ChannelPagerFragment URL key, and used by loadResult for the first page and by
 * loadMoreItemsLogic, together with currentNextPage, for later ones. initViews sets the
 * empty-state text, wraps the list adapter and adds a header view holding a small native ad.
 * handleResult and handleNextItems hide the image view once data arrives.
 */
package io.awesome.gagtube.fragments.channel.playlists;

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

public class ChannelPlaylistsFragment extends BaseListInfoFragment<ChannelPlaylistInfo> {

    private String channelUrl;

    /**
     * The URL is kept in a field rather than in fragment arguments, so after recreation it comes
     * back only through onSaveInstanceState and onRestoreInstanceState.
     */
    public static ChannelPlaylistsFragment getInstance(String channelUrl) {
        ChannelPlaylistsFragment instance = new ChannelPlaylistsFragment();
        instance.setChannelUrl(channelUrl);
        return instance;
    }

    /**
     * Kept public and empty so the framework can recreate the fragment; channelUrl then stays null
     * until state is restored.
     */
    public ChannelPlaylistsFragment() {
        //empty constructor
    }

    public void setChannelUrl(String channelUrl) {
        this.channelUrl = channelUrl;
    }

    @BindView(R.id.image)
    ImageView image;

    @BindView(R.id.empty_message)
    TextView emptyMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_channel_playlists, container, false);
        // Binds image and emptyMessage to views in this layout; both are used later in initViews
        // and in the result handlers.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ChannelPagerFragment.Extra.URL.name(),channelUrl);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedState) {
        super.onRestoreInstanceState(savedState);
        // Falls back to an empty string when no URL was saved, so the load calls get an empty URL
        // rather than null.
        channelUrl = savedState.getString(ChannelPagerFragment.Extra.URL.name(),"");
    }

    @Override
    protected void initViews(final View rootView, final Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        infoListAdapter.useMiniItemVariants(true);
        emptyMessage.setText(R.string.channel_playlists_empty);
        // The list shows the adapter that App.getAdapter returns for infoListAdapter, not
        // infoListAdapter itself.
        itemsList.setAdapter(App.getInstance().getAdapter(infoListAdapter,true));

        // Inflated against itemsList without attaching it, so the adapter owns it as a header; the
        // ad is then loaded into its frame_layout_ad container.
        View nativeAdView = getLayoutInflater().inflate(R.layout.huawei_native_ad_list_header,
                itemsList, false);

        infoListAdapter.setHeader(nativeAdView);
        FrameLayout frameLayout = nativeAdView.findViewById(R.id.frame_layout_ad);
        AppInterstitialAd.getInstance().showMaxSmallNativeAd(getActivity(),frameLayout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected Single<ChannelPlaylistInfo> loadResult(boolean forceLoad) {
        // Each call requests the first page for channelUrl on serviceId; forceLoad does not change
        // the request.
        return ExtractorHelper.getChannelPlaylistsInfo(serviceId, channelUrl);
    }

    @Override
    protected Single<ListExtractor.InfoItemsPage> loadMoreItemsLogic() {
        // currentNextPage is the Page from the previous result, whose body already holds the
        // continuation request.
        return ExtractorHelper.getMorePlaylistsItems(serviceId, channelUrl, currentNextPage);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Hides itemsList through AnimationUtils while the first page loads.
        AnimationUtils.animateView(itemsList, false, 100);
    }

    @Override
    public void handleResult(final ChannelPlaylistInfo result) {
        super.handleResult(result);
        image.setVisibility(View.GONE);
    }

    @Override
    public void handleNextItems(final ListExtractor.InfoItemsPage result) {
        // Stored first so that the next loadMoreItemsLogic call continues from this page.
        currentNextPage = result.getNextPage();
        infoListAdapter.addInfoItemList(result.getItems());
        showListFooter(hasMoreItems());
        image.setVisibility(View.GONE);
    }

}
