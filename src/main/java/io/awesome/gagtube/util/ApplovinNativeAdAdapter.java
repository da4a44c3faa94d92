/*
 * Wraps another RecyclerView adapter and inserts one ad row after every adItemInterval items,
 * mapping every other position back to the wrapped adapter. Counting, view-type lookup, binding
 * and the grid span lookup all share the same position rule from isAdPosition and
 * convertAdPosition2OrgPosition. An ad row's holder is built from a configurable container layout.
 * On bind, the holder loads either Yodo1 native views or AdMob template views, one in mini mode
 * and four otherwise, depending on two App flags. Callers go through Builder.with, optional
 * setters and build(); the constructor checks the grid interval and installs the span lookup.
 */
package io.awesome.gagtube.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.rockerhieu.rvadapter.RecyclerViewAdapterWrapper;
import com.yodo1.mas.error.Yodo1MasError;
import com.yodo1.mas.nativeads.Yodo1MasNativeAdListener;
import com.yodo1.mas.nativeads.Yodo1MasNativeAdView;
import com.yodo1.mas.nativeads.Yodo1MasNativeAdViewBuilder;

import io.awesome.gagtube.App;
import io.awesome.gagtube.R;

public class ApplovinNativeAdAdapter extends RecyclerViewAdapterWrapper {

    public static final int TYPE_FB_NATIVE_ADS = 900;
    public static final int DEFAULT_AD_ITEM_INTERVAL = 10;

    /**
     * Set on each onCreateAdViewHolder call, so these always refer to the most recently created ad
     * holder's views; binding and loading use the holder's own adLayoutContent.
     */
    ViewGroup itemContainer;
    LinearLayout adLayoutContent;

    /**
     * Settings from the Builder, read by every position, create and load method for the adapter's
     * whole life.
     */
    private final ApplovinNativeAdAdapter.Param mParam;

    private ApplovinNativeAdAdapter(ApplovinNativeAdAdapter.Param param) {
        super(param.adapter);

        mParam = param;
        // Runs before setSpanAds, so a bad interval fails at build() before any lookup is put on
        // the grid manager.
        assertConfig();
        setSpanAds();
    }

    private void assertConfig() {
        if (mParam.gridLayoutManager != null) {
            int span = mParam.gridLayoutManager.getSpanCount();
            // Example: interval 10 with 2 columns passes, but with 3 columns 10 % 3 = 1 and
            // build() throws.
            if (mParam.adItemInterval % span != 0 ) {
                throw new IllegalArgumentException(String.format("The adItemInterval (%d) is not divisible by number of columns in GridLayoutManager (%d)", mParam.adItemInterval, span));
            }
        }

    }

    /**
     * Subtracts the ads that come before this position. With interval 10, position 12 gives 12 -
     * 13 / 11 = 11, so it shows wrapped item 11. Meant for non-ad positions only.
     */
    public int convertAdPosition2OrgPosition(int adPosition) {
        return adPosition - ((adPosition + 1) / (mParam.adItemInterval + 1));
    }

    @Override
    public int getItemCount() {
        int orgItemCount = super.getItemCount();
        // Adds one ad per full interval, so adItemInterval must be positive; zero divides by zero
        // here. Example: 25 items with interval 10 give 27 rows, with ads at positions 10 and 21.
        // 20 items give 22 rows, so the last row is an ad.
        return orgItemCount + (orgItemCount / mParam.adItemInterval);
    }

    @Override
    public int getItemViewType(int position) {
        if (isAdPosition(position)) {
            return TYPE_FB_NATIVE_ADS;
        }

        return super.getItemViewType(convertAdPosition2OrgPosition(position));
    }

    private boolean isAdPosition(int position) {
        // Every (interval + 1)th position is an ad. With interval 10 these are 10, 21, 32 and so
        // on.
        return (position + 1) % (mParam.adItemInterval + 1) == 0;
    }

    public static int dpToPx(final int dp) {
        // Uses the system display density, not a Context's. For example, 8 dp at density 2.75
        // becomes (int) 22.0 = 22 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Reuses a holder's ads only when all four slot flags are set. Mini mode only ever sets the
     * first flag, so there every bind clears the row and loads again.
     */
    public void onBindAdViewHolder(final RecyclerView.ViewHolder holder) {
        final AdViewHolder viewHolder = (AdViewHolder) holder;
        final Context ctx = viewHolder.getContext();
        final LinearLayout adLayoutContent = viewHolder.adLayoutContent;

        // A recycled holder may still show ads from an earlier bind. The content is hidden (and
        // below, unless all its ads loaded, cleared), and becomes visible again only when a load
        // callback adds a view.
        viewHolder.nativeAdContainer.setVisibility(View.GONE);
        adLayoutContent.setVisibility(View.GONE);

        // If any slot failed earlier, the row is cleared and all slots are requested again, not
        // just the missing ones.
        if (viewHolder.loaded && viewHolder.loaded2 && viewHolder.loaded3 && viewHolder.loaded4) {
            Log.d("NativeLog--->", "Ads already loaded, skipping.");
            viewHolder.nativeAdContainer.setVisibility(View.VISIBLE);
            adLayoutContent.setVisibility(View.VISIBLE);
            return;
        }
        // Removing old views here keeps a reload from stacking new ad views under the old ones.
        adLayoutContent.removeAllViews();

        // The Yodo1 flag wins when both are set. With neither set, nothing loads and the row stays
        // GONE.
        if (App.getInstance().isEnableYodo1Ads) {
            loadYodo1NativeAds(ctx, viewHolder);
        } else if (App.getInstance().isEnableCasAIAds){
            loadAdmobNativeAds(ctx, viewHolder);
        }
    }

    /**
     * Each ad view gets its own listener. The row is shown only by a success callback, so a row
     * where every load fails stays hidden.
     */
    private void loadYodo1NativeAds(Context ctx, final AdViewHolder viewHolder) {
        final LinearLayout adLayoutContent = viewHolder.adLayoutContent;
        if (mParam.useMinilayout) {
            Yodo1MasNativeAdView yodo1NativeAdView = createYodo1NativeAdView(ctx, R.layout.native_mini_custom);
            yodo1NativeAdView.setAdListener(new Yodo1MasNativeAdListener() {
                @Override
                public void onNativeAdLoaded(Yodo1MasNativeAdView view) {
                    viewHolder.nativeAdContainer.setVisibility(View.VISIBLE);
                    adLayoutContent.setVisibility(View.VISIBLE);
                    adLayoutContent.addView(view);
                    viewHolder.loaded = true;
                }

                @Override
                public void onNativeAdFailedToLoad(Yodo1MasNativeAdView view, Yodo1MasError error) {
                    Log.d("NativeLog--->", "Yodo1 Mini failed: " + error.getMessage());
                }
            });
            yodo1NativeAdView.loadAd();
        } else {
            // The four ads are added in the order their loads finish, not in slot order. Each
            // success sets only its own slot flag.
            for (int i = 0; i < 4; i++) {
                // Copies the loop index so the listener can capture a fixed slot number.
                int slot = i;
                Yodo1MasNativeAdView yodo1NativeAdView = createYodo1NativeAdView(ctx, R.layout.native_mini_custom_new);
                yodo1NativeAdView.setAdListener(new Yodo1MasNativeAdListener() {
                    @Override
                    public void onNativeAdLoaded(Yodo1MasNativeAdView view) {
                        adLayoutContent.addView(view);
                        viewHolder.nativeAdContainer.setVisibility(View.VISIBLE);
                        adLayoutContent.setVisibility(View.VISIBLE);
                        switch (slot) {
                            case 0:
                                viewHolder.loaded = true;
                                break;
                            case 1:
                                viewHolder.loaded2 = true;
                                break;
                            case 2:
                                viewHolder.loaded3 = true;
                                break;
                            case 3:
                                viewHolder.loaded4 = true;
                                break;
                        }
                    }

                    @Override
                    public void onNativeAdFailedToLoad(Yodo1MasNativeAdView view, Yodo1MasError error) {
                        Log.d("NativeLog--->", "Yodo1 #" + slot + " failed: " + error.getMessage());
                    }
                });
                yodo1NativeAdView.loadAd();
            }
        }
    }

    /**
     * Same flow as the Yodo1 path, with AdMob loaders. Each loader fills its own template view and
     * adds it to the row through the runnable.
     */
    private void loadAdmobNativeAds(Context ctx, final AdViewHolder viewHolder) {
        final LinearLayout adLayoutContent = viewHolder.adLayoutContent;
        if (mParam.useMinilayout){
            TemplateView templateView = createAdmobTemplateView(ctx, R.layout.gnt_small_template_view);
            // The runnable runs from the loader's native-ad callback, after the ad has been set on
            // the template view.
            AdLoader adLoader = createAdmobAdLoader(ctx, templateView, () -> {
                viewHolder.nativeAdContainer.setVisibility(View.VISIBLE);
                adLayoutContent.setVisibility(View.VISIBLE);
                adLayoutContent.addView(templateView);
                viewHolder.loaded = true;
            });
            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            for (int i = 0; i < 4; i++) {
                // A new template view per slot, because each view is added to the row as its own
                // child.
                TemplateView templateView = createAdmobTemplateView(ctx, R.layout.gnt_small_template_view_new);
                int slot = i;
                AdLoader adLoader = createAdmobAdLoader(ctx, templateView, () -> {
                    viewHolder.nativeAdContainer.setVisibility(View.VISIBLE);
                    adLayoutContent.setVisibility(View.VISIBLE);
                    adLayoutContent.addView(templateView);
                    switch (slot) {
                        case 0:
                            viewHolder.loaded = true;
                            break;
                        case 1:
                            viewHolder.loaded2 = true;
                            break;
                        case 2:
                            viewHolder.loaded3 = true;
                            break;
                        case 3:
                            viewHolder.loaded4 = true;
                            break;
                    }
                });
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    /**
     * The builder maps the view ids in the given layout to the ad's title, body, advertiser, icon,
     * options, media and button. Both layouts used here must contain those ids.
     */
    private Yodo1MasNativeAdView createYodo1NativeAdView(Context context, int layoutId) {
        Yodo1MasNativeAdView yodo1NativeAdView = new Yodo1MasNativeAdView(context);

        Yodo1MasNativeAdViewBuilder yodo1NativeAdViewBuilder = new Yodo1MasNativeAdViewBuilder()
                .setTitleTextViewId(R.id.title_text_view)
                .setBodyTextViewId(R.id.body_text_view)
                .setAdvertiserTextViewId(R.id.advertiser_textView)
                .setIconImageViewId(R.id.icon_image_view)
                .setOptionsContentViewGroupId(R.id.ad_options_view)
                .setMediaContentViewGroupId(R.id.media_view_container)
                .setCallToActionButtonId(R.id.cta_button);

        yodo1NativeAdView.setLayoutId(layoutId, yodo1NativeAdViewBuilder);

        return yodo1NativeAdView;
    }

    /**
     * Passes the layout resource as the template type and applies a style built with no options
     * set.
     */
    private TemplateView createAdmobTemplateView(Context context, int layoutId) {
        TemplateView templateView = new TemplateView(context);

        templateView.setTemplateType(layoutId);
        templateView.setStyles(new NativeTemplateStyle.Builder().build());

        return templateView;
    }

    /**
     * Uses the native ad unit id kept on App. On success it binds the ad to the given template
     * view and then runs loadedRunnable. A failure is only logged, so the row stays as it was.
     */
    private AdLoader createAdmobAdLoader(Context context, TemplateView templateView, Runnable loadedRunnable) {
        return new AdLoader.Builder(context, App.getInstance().admonNativeAdsID)
                .forNativeAd(nativeAd -> {
                    Log.d("NativeLog--->", "AdMob Loaded");
                    templateView.setNativeAd(nativeAd);
                    loadedRunnable.run();
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.d("NativeLog--->", "AdMob Failed: " + adError.getMessage());
                    }
                })
                .build();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Uses the same ad test as getItemViewType, so ad positions never reach the wrapped
        // adapter and other positions reach it shifted back.
        if (getItemViewType(position) == TYPE_FB_NATIVE_ADS) {
            onBindAdViewHolder(holder);
        } else {
            super.onBindViewHolder(holder, convertAdPosition2OrgPosition(position));
        }
    }

    /**
     * The container layout must hold a ViewGroup with itemContainerId and a view with the
     * fb_native_ad_container id. AdViewHolder and onBindAdViewHolder use the second one, so a
     * missing view throws a NullPointerException. A fresh LinearLayout is added as the row's ad
     * content and stored on the holder.
     */
    public RecyclerView.ViewHolder onCreateAdViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view = inflater.inflate(mParam.itemContainerLayoutRes, parent, false);

        itemContainer = view.findViewById(mParam.itemContainerId);

        adLayoutContent = (LinearLayout) inflater.inflate(R.layout.layout_linearlayout, parent, false);
        itemContainer.addView(adLayoutContent);

        AdViewHolder holder = new AdViewHolder(view);
        holder.adLayoutContent = adLayoutContent;
        return holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The ad type value must not clash with a view type the wrapped adapter returns, or its
        // items would get ad holders.
        if (viewType == TYPE_FB_NATIVE_ADS) {
            return onCreateAdViewHolder(parent);
        } else {
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    private void setSpanAds() {
        if (mParam.gridLayoutManager == null) {
            return;
        }

        // Replaces any lookup already set on the grid manager. Ad positions take the whole row
        // (every span) and all other rows take 1.
        mParam.gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (isAdPosition(position)) {
                    return mParam.gridLayoutManager.getSpanCount();
                }

                return 1;
            }
        });
    }

    /**
     * Holds the settings that the Builder fills in and the adapter keeps.
     */
    private static class Param {
        String facebookPlacementId;
        RecyclerView.Adapter adapter;
        GridLayoutManager gridLayoutManager;
        int adItemInterval;
        int itemContainerLayoutRes;
        int itemContainerId;
        boolean forceReloadAdOnBind;
        boolean useMinilayout;
    }

    /**
     * Builder calls can come in any order, because all checks run in build().
     */
    public static class Builder {
        private final ApplovinNativeAdAdapter.Param mParam;

        private Builder(ApplovinNativeAdAdapter.Param param) {
            mParam = param;
        }

        /**
         * Defaults: an ad every 10 items, the outline container layout with ad_container, reload
         * on bind on, and the four-ad layout.
         */
        public static ApplovinNativeAdAdapter.Builder with(String placementId, RecyclerView.Adapter adapter) {
            ApplovinNativeAdAdapter.Param param = new ApplovinNativeAdAdapter.Param();
            param.facebookPlacementId = placementId;
            param.adapter = adapter;
            param.adItemInterval = DEFAULT_AD_ITEM_INTERVAL;
            param.itemContainerLayoutRes = R.layout.item_facebook_native_ad_outline;
            param.itemContainerId = R.id.ad_container;
            param.forceReloadAdOnBind = true;
            param.useMinilayout = false;
            return new ApplovinNativeAdAdapter.Builder(param);
        }

        /**
         * Not checked here. The grid divisibility check runs in build(), and a zero interval fails
         * later in getItemCount.
         */
        public ApplovinNativeAdAdapter.Builder adItemIterval(int interval) {
            mParam.adItemInterval = interval;
            return this;
        }

        public ApplovinNativeAdAdapter.Builder useMiniLayout(boolean useMiniLayout) {
            mParam.useMinilayout = useMiniLayout;
            return this;
        }

        public ApplovinNativeAdAdapter.Builder adLayout(int layoutContainer, int containerId) {
            mParam.itemContainerLayoutRes = layoutContainer;
            mParam.itemContainerId = containerId;
            return this;
        }

        /**
         * Hands over the same Param object without copying it, so setters called on this Builder
         * after build() change the built adapter too.
         */
        public ApplovinNativeAdAdapter build() {
            return new ApplovinNativeAdAdapter(mParam);
        }

        /**
         * The lookup is installed in build(), so this must be called before build() to have any
         * effect.
         */
        public ApplovinNativeAdAdapter.Builder enableSpanRow(GridLayoutManager gridLayoutManager) {
            mParam.gridLayoutManager = gridLayoutManager;
            return this;
        }

        public ApplovinNativeAdAdapter.Builder forceReloadAdOnBind(boolean forced) {
            mParam.forceReloadAdOnBind = forced;
            return this;
        }
    }

    /**
     * Holds the views of one ad row. The four loaded flags record which slots have shown an ad
     * since the holder was created.
     */
    private static class AdViewHolder extends RecyclerView.ViewHolder {

        TextView textView;
        ImageView icon_image_view;
        LinearLayout ad_options_view;
        TextView title_text_view;
        TextView advertiser_textView;
        TextView body_text_view;
        FrameLayout media_view_container;
        Button cta_button;
        LinearLayout nativeAdContainer;
        LinearLayout adLayoutContent;
        boolean loaded = false;
        boolean loaded2 = false;
        boolean loaded3 = false;
        boolean loaded4 = false;

        AdViewHolder(View view) {
            super(view);

            icon_image_view = view.findViewById(R.id.icon_image_view);
            textView = view.findViewById(R.id.textView);
            ad_options_view = view.findViewById(R.id.ad_options_view);
            title_text_view = view.findViewById(R.id.title_text_view);
            advertiser_textView = view.findViewById(R.id.advertiser_textView);
            body_text_view = view.findViewById(R.id.body_text_view);
            media_view_container = view.findViewById(R.id.media_view_container);
            cta_button = view.findViewById(R.id.cta_button);
            nativeAdContainer = view.findViewById(R.id.fb_native_ad_container);

            loaded = false;
            loaded2 = false;
            loaded3 = false;
            loaded4 = false;
        }

        /**
         * Takes the context from the ad container view, so it depends on that view having been
         * found in the constructor.
         */
        public Context getContext() {
            return nativeAdContainer.getContext();
        }
    }
}
