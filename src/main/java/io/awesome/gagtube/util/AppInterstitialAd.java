/*
 * Shows full-screen, banner and native ads through whichever network the App singleton enables,
 * checking Yodo1 MAS first and CAS second, and only while isAdShow() is true. loadInterstitialAd
 * registers the one Yodo1 interstitial listener and preloads an ad. The show methods store the
 * caller's listeners in fields, show a loaded ad, and otherwise call the listeners at once. A
 * close or failed show calls the closed listener and reloads through init. Banner and native
 * methods build a view, add it to the given container and start its load, and callers share the
 * listener fields and counter through getInstance.
 */
package io.awesome.gagtube.util;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.cleversolutions.ads.AdPaidCallback;
import com.cleversolutions.ads.AdSize;
import com.cleversolutions.ads.AdStatusHandler;
import com.cleversolutions.ads.android.CASBannerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.yodo1.mas.banner.Yodo1MasBannerAdListener;
import com.yodo1.mas.banner.Yodo1MasBannerAdSize;
import com.yodo1.mas.banner.Yodo1MasBannerAdView;
import com.yodo1.mas.error.Yodo1MasError;
import com.yodo1.mas.interstitial.Yodo1MasInterstitialAd;
import com.yodo1.mas.interstitial.Yodo1MasInterstitialAdListener;
import com.yodo1.mas.nativeads.Yodo1MasNativeAdListener;
import com.yodo1.mas.nativeads.Yodo1MasNativeAdView;
import com.yodo1.mas.nativeads.Yodo1MasNativeAdViewBuilder;

import io.awesome.gagtube.App;
import io.awesome.gagtube.R;

/**
 * A lazily created singleton, so every caller shares the listener fields, the interstitial call
 * counter and the last banner views.
 */
public class AppInterstitialAd {

    private static final String TAG = "AppInterstitialAd";
    /**
     * Read by the Yodo1 listener when an ad closes or fails to open, long after the show call that
     * set it, so a later show call replaces the target of a pending close.
     */
    private AdClosedListener mAdClosedListener;

    Yodo1MasBannerAdView bannerAdView;
    CASBannerView bannerView;
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AppInterstitialAd mInstance;
    /**
     * Counts showInterstitialAd calls since the last attempt to show; only the call where it
     * equals interstitialInterval tries to show an ad.
     */
    private int counterInterstitialAd;
    private boolean isReloaded = false;
    private AdOpenedListener adOpenedListener;

    public interface AdClosedListener {
        void onAdClosed();
    }
    public interface AdOpenedListener {
        void onAdOpened();
    }
    /**
     * No locking, so it relies on being called from one thread, such as the main thread, for a
     * single instance.
     */
    public static AppInterstitialAd getInstance() {
        if (mInstance == null) {
            mInstance = new AppInterstitialAd();
        }
        return mInstance;
    }

    /**
     * Named entry point for the reload that follows each close or failure; it only forwards to
     * loadInterstitialAd.
     */
    public void init(Activity activity) {
        loadInterstitialAd(activity);
    }

    /**
     * With ads off, or with neither network enabled, this does nothing, and the show methods then
     * release callers at once.
     */
    public void loadInterstitialAd(Activity activity) {
        if (App.getInstance().isAdShow()) {
            if (App.getInstance().isEnableYodo1Ads) {
                // The listener captures this call's activity, and each close reloads with that
                // same activity through init, so later ads load against the activity of the first
                // load.
                Yodo1MasInterstitialAd.getInstance().setAdListener(new Yodo1MasInterstitialAdListener() {
                    @Override
                    public void onInterstitialAdLoaded(Yodo1MasInterstitialAd interstitialAd) {

                    }

                    @Override
                    public void onInterstitialAdFailedToLoad(Yodo1MasInterstitialAd interstitialAd, Yodo1MasError error) {

                    }

                    // adOpenedListener is read at the time the ad opens, so it is whichever
                    // listener the last show call stored (none for showInterstitialAd).
                    @Override
                    public void onInterstitialAdOpened(Yodo1MasInterstitialAd interstitialAd) {
                        // showInterstitialAd clears adOpenedListener, so only an ad shown by
                        // showOneInterstitialAd reports opening here.
                        if (adOpenedListener != null) {
                            adOpenedListener.onAdOpened();
                        }
                    }

                    @Override
                    public void onInterstitialAdFailedToOpen(Yodo1MasInterstitialAd interstitialAd, Yodo1MasError error) {
                        // No ad shows, so no close follows: the caller goes on now, and the next
                        // ad is requested as after a close.
                        if (mAdClosedListener != null) {
                            mAdClosedListener.onAdClosed();
                        }
                        init(activity);
                    }

                    @Override
                    public void onInterstitialAdClosed(Yodo1MasInterstitialAd interstitialAd) {
                        if (mAdClosedListener != null) {
                            mAdClosedListener.onAdClosed();
                        }
                        init(activity);
                    }
                });
                // Yodo1 keeps a single shared interstitial, so the load result is checked later
                // through isLoaded in the show methods.
                Yodo1MasInterstitialAd.getInstance().loadAd(activity);
            } else if (App.getInstance().isEnableCasAIAds) {
                // CAS keeps its own cached ad in adManager, so a new load is requested only when
                // none is ready, which avoids a second request after each close.
                if (App.getInstance().adManager != null && !App.getInstance().adManager.isInterstitialReady()) {
                    App.getInstance().adManager.loadInterstitial();
                }
            }
        }
    }

    /**
     * Shows at most one ad per interstitialInterval calls; every other call hands control straight
     * back through adClosedListener. For example, with an interval of 3, calls 1 and 2 call
     * onAdClosed at once, call 3 tries to show and resets the count, and call 4 starts again at 1.
     */
    public void showInterstitialAd(Activity activity, AdClosedListener adClosedListener) {
        // Stored in a field because the Yodo1 listener from loadInterstitialAd reads it only when
        // the ad later closes. This caller has no opened listener, so an earlier one is dropped.
        this.mAdClosedListener = adClosedListener;
        this.adOpenedListener = null;
        counterInterstitialAd++;
        // An exact match rather than a greater-or-equal test, so the count must reach the interval
        // value exactly for a show to be tried.
        if (counterInterstitialAd == App.getInstance().interstitialInterval) {
            if (App.getInstance().isAdShow()) {
                if (App.getInstance().isEnableYodo1Ads) {
                    if (Yodo1MasInterstitialAd.getInstance().isLoaded()) {
                        isReloaded = false;
                        // The caller is released later, by the Yodo1 listener's close or
                        // failed-to-open callback, through the mAdClosedListener stored above.
                        Yodo1MasInterstitialAd.getInstance().showAd(activity, "Your Placement");
                    } else {
                        // Nothing is loaded, so the caller is released now and a load is started
                        // for the next turn.
                        if (adClosedListener != null) {
                            adClosedListener.onAdClosed();
                        }
                        init(activity);
                    }
                } else if (App.getInstance().isEnableCasAIAds && App.getInstance().adManager != null) {
                    isReloaded = false;
                    // A close or a failed show releases the caller and preloads the next ad.
                    AdPaidCallback callback = new AdPaidCallback() {
                        @Override
                        public void onAdRevenuePaid(AdStatusHandler adStatusHandler) {

                        }

                        @Override
                        public void onShowFailed(String message) {
                            if (adClosedListener != null) {
                                adClosedListener.onAdClosed();
                            }
                            init(activity);
                        }

                        @Override
                        public void onShown(AdStatusHandler adStatusHandler) {

                        }

                        @Override
                        public void onClicked() {

                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onClosed() {
                            if (adClosedListener != null) {
                                adClosedListener.onAdClosed();
                            }
                            init(activity);
                        }
                    };
                    // No readiness check is made before this call; when no ad can be shown, the
                    // callback's onShowFailed still releases the caller and reloads.
                    App.getInstance().adManager.showInterstitial(activity, callback);
                } else {
                    // Ads are on but no network is enabled, so there is nothing to show or reload.
                    if (adClosedListener != null) {
                        adClosedListener.onAdClosed();
                    }
                }
            } else {
                if (adClosedListener != null) {
                    adClosedListener.onAdClosed();
                }
            }
            // Reset after any attempt at the interval, whether or not an ad actually appeared, so
            // a missing ad still uses up the turn.
            counterInterstitialAd = 0;

        } else {
            // Below the interval: no ad, and the caller continues straight away.
            if (adClosedListener != null) {
                adClosedListener.onAdClosed();
            }
        }
    }

    /**
     * Tries to show an ad on every call, with no counter. When no ad can be shown, the caller gets
     * onAdOpened and then onAdClosed in that order, so it sees the same pair of callbacks as for a
     * real ad.
     */
    public void showOneInterstitialAd(Activity activity, AdClosedListener adClosedListener, AdOpenedListener adOpenedListener) {
        this.mAdClosedListener = adClosedListener;
        // Stored for the Yodo1 listener; the CAS branch below reads the parameters directly in its
        // callback instead.
        this.adOpenedListener = adOpenedListener;

        if (App.getInstance().isAdShow()) {
            if (App.getInstance().isEnableYodo1Ads) {
                // The Yodo1 path needs a prior loadInterstitialAd, because only that listener
                // reports opening and closing back to the stored fields.
                if (Yodo1MasInterstitialAd.getInstance().isLoaded()) {
                    isReloaded = false;
                    Yodo1MasInterstitialAd.getInstance().showAd(activity, "Your Placement");
                } else {
                    if (adOpenedListener != null) {
                        adOpenedListener.onAdOpened();
                    }
                    if (adClosedListener != null) {
                        adClosedListener.onAdClosed();
                    }
                    init(activity);
                }
            } else if (App.getInstance().isEnableCasAIAds) {
                // Unlike showInterstitialAd, CAS is checked for readiness first, so an empty cache
                // goes to the immediate-release branch instead of onShowFailed.
                if (App.getInstance().adManager != null && App.getInstance().adManager.isInterstitialReady()) {
                    isReloaded = false;
                    AdPaidCallback callback = new AdPaidCallback() {

                        @Override
                        public void onShown(AdStatusHandler adStatusHandler) {
                            // Opening is reported from onShown, the CAS counterpart of the Yodo1
                            // opened callback.
                            if (adOpenedListener != null) {
                                adOpenedListener.onAdOpened();
                            }
                        }

                        @Override
                        public void onAdRevenuePaid(AdStatusHandler adStatusHandler) {

                        }

                        @Override
                        public void onShowFailed(String message) {
                            // A failed show reports only closing, not opening, so a caller cannot
                            // assume onAdOpened always comes before onAdClosed.
                            if (adClosedListener != null) {
                                adClosedListener.onAdClosed();
                            }
                            init(activity);

                        }

                        @Override
                        public void onClicked() {

                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onClosed() {
                            if (adClosedListener != null) {
                                adClosedListener.onAdClosed();
                            }
                            init(activity);
                        }
                    };
                    App.getInstance().adManager.showInterstitial(activity, callback);
                } else {
                    // Same order as the Yodo1 not-loaded case: opened, closed, then a reload
                    // request.
                    if (adOpenedListener != null) {
                        adOpenedListener.onAdOpened();
                    }
                    if (adClosedListener != null) {
                        adClosedListener.onAdClosed();
                    }
                    init(activity);
                }
            } else {
                // Ads are on but no network is enabled, so both callbacks run at once and no load
                // is started.
                if (adOpenedListener != null) {
                    adOpenedListener.onAdOpened();
                }
                if (adClosedListener != null) {
                    adClosedListener.onAdClosed();
                }
            }
        } else {
            // Ads are turned off, so the caller is released immediately with both callbacks.
            if (adOpenedListener != null) {
                adOpenedListener.onAdOpened();
            }
            if (adClosedListener != null) {
                adClosedListener.onAdClosed();
            }
        }

    }

    /**
     * Adds a new banner to adsContainer on each call. The field keeps only the newest view so the
     * next call can destroy it. The container itself is not emptied here.
     */
    public void showMaxBannerAd(Activity activity, LinearLayout adsContainer) {
        if (App.getInstance().isAdShow()) {
            if (App.getInstance().isEnableYodo1Ads) {
                // Destroying the previous Yodo1 banner stops it before the field is pointed at the
                // new view.
                if (bannerAdView != null) {
                    bannerAdView.destroy();
                }
                bannerAdView = new Yodo1MasBannerAdView(activity);
                bannerAdView.setAdSize(Yodo1MasBannerAdSize.Banner);
                bannerAdView.setBackgroundColor(Color.TRANSPARENT);

                // Set layout parameters for the banner
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // Center the banner horizontally
                params.gravity = Gravity.CENTER_HORIZONTAL;

                bannerAdView.setLayoutParams(params);
                // The view is added before listeners are set and loading starts, so it is already
                // in place when the banner fills.
                adsContainer.addView(bannerAdView);
                bannerAdView.setAdListener(new Yodo1MasBannerAdListener() {
                    @Override
                    public void onBannerAdLoaded(Yodo1MasBannerAdView bannerAdView) {

                    }

                    @Override
                    public void onBannerAdFailedToLoad(Yodo1MasBannerAdView bannerAdView, Yodo1MasError error) {

                    }

                    @Override
                    public void onBannerAdOpened(Yodo1MasBannerAdView bannerAdView) {

                    }

                    @Override
                    public void onBannerAdClosed(Yodo1MasBannerAdView bannerAdView) {

                    }

                    @Override
                    public void onBannerAdFailedToOpen(Yodo1MasBannerAdView bannerAdView, Yodo1MasError error) {

                    }
                });
                // The listener callbacks are empty, so load success or failure has no effect here
                // and the view just stays in the container.
                bannerAdView.loadAd();
            } else if (App.getInstance().isEnableCasAIAds) {
                // Cleared to null right after destroy so the field never points at a destroyed
                // view if the new construction throws.
                if (bannerView != null) {
                    bannerView.destroy();
                    bannerView = null;
                }
                // The banner is bound to the shared adManager, so this branch depends on adManager
                // being set up, unlike the interstitial paths that check it for null.
                bannerView = new CASBannerView(activity, App.getInstance().adManager);
                // The adaptive size is worked out from the activity's screen, so the banner width
                // fits that display.
                bannerView.setSize(AdSize.getAdaptiveBannerInScreen(activity));
                adsContainer.addView(bannerView);

                bannerView.loadNextAd();
            }

        }
    }

    /**
     * Converts dp to pixels with the system display density and truncates toward zero; for
     * example, 10 dp at density 2.75 gives 27.5, returned as 27.
     */
    public static int dpToPx(int dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int)(dp * density);
    }
    /**
     * Hides the container first and makes it visible only when an ad loads, so the slot takes no
     * space while loading, on failure, or when ads are off.
     */
    public void showMaxNativeAd(Activity activity, FrameLayout nativeAdContainer) {
        nativeAdContainer.setVisibility(View.GONE);
        if (App.getInstance().isAdShow()) {
            if (App.getInstance().isEnableYodo1Ads) {
                Yodo1MasNativeAdView yodo1NativeAdView = new Yodo1MasNativeAdView(activity);
                // Each builder id maps a part of the ad into the native_custom layout, so that
                // layout must contain a view with every id listed here.
                yodo1NativeAdView.setLayoutId(R.layout.native_custom, new Yodo1MasNativeAdViewBuilder()
                        .setTitleTextViewId(R.id.title_text_view)
                        .setBodyTextViewId(R.id.body_text_view)
                        .setAdvertiserTextViewId(R.id.advertiser_textView)
                        .setIconImageViewId(R.id.icon_image_view)
                        .setOptionsContentViewGroupId(R.id.ad_options_view)
                        .setMediaContentViewGroupId(R.id.media_view_container)
                        .setCallToActionButtonId(R.id.cta_button));
                yodo1NativeAdView.setAdListener(new Yodo1MasNativeAdListener() {
                    @Override
                    public void onNativeAdLoaded(Yodo1MasNativeAdView nativeAdView) {
                        nativeAdContainer.setVisibility(View.VISIBLE);
                        // Emptied before adding, so a container reused for several loads holds
                        // just the latest ad view.
                        nativeAdContainer.removeAllViews();
                        nativeAdContainer.addView(nativeAdView);
                    }

                    @Override
                    public void onNativeAdFailedToLoad(Yodo1MasNativeAdView nativeAdView, Yodo1MasError error) {
                        nativeAdContainer.setVisibility(View.GONE);
                    }
                });
                yodo1NativeAdView.loadAd();
            } else if (App.getInstance().isEnableCasAIAds) {

                // With CAS enabled, native ads are loaded through the Google Mobile Ads AdLoader
                // with the admonNativeAdsID unit, not through CAS, and shown in a medium template.
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                TemplateView templateView = new TemplateView(activity);
                templateView.setTemplateType(R.layout.gnt_medium_template_view);
                templateView.setStyles(styles);

                // loading native ads
                AdLoader adLoader = new AdLoader.Builder(activity, App.getInstance().admonNativeAdsID)
                        .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(@NonNull  NativeAd nativeAd) {
                                Log.d("NativeLog---> ", "Loaded");
                                // The loaded ad is bound to the template before the template is
                                // attached, so it appears with its content already filled.
                                templateView.setNativeAd(nativeAd);
                                nativeAdContainer.setVisibility(View.VISIBLE);
                                nativeAdContainer.removeAllViews();
                                nativeAdContainer.addView(templateView);
                            }
                        })
                        .withAdListener(new AdListener(){
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                                Log.d("NativeLog---> ", adError.getMessage());
                                // A failed load leaves the container hidden, so no empty slot is
                                // shown.
                                nativeAdContainer.setVisibility(View.GONE);
                            }
                        })
                        .build();

                // A default request with no extra targeting; the result arrives through the two
                // listeners above.
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        }
    }
    /**
     * Same flow as showMaxNativeAd but with the native_mini_custom layout for Yodo1 and the small
     * template for the AdLoader path.
     */
    public void showMaxSmallNativeAd(Activity activity, FrameLayout nativeAdContainer) {
        nativeAdContainer.setVisibility(View.GONE);
        if (App.getInstance().isAdShow()) {
            if (App.getInstance().isEnableYodo1Ads) {
                Yodo1MasNativeAdView yodo1NativeAdView = new Yodo1MasNativeAdView(activity);
                yodo1NativeAdView.setLayoutId(R.layout.native_mini_custom, new Yodo1MasNativeAdViewBuilder()
                        .setTitleTextViewId(R.id.title_text_view)
                        .setBodyTextViewId(R.id.body_text_view)
                        .setAdvertiserTextViewId(R.id.advertiser_textView)
                        .setIconImageViewId(R.id.icon_image_view)
                        .setOptionsContentViewGroupId(R.id.ad_options_view)
                        .setMediaContentViewGroupId(R.id.media_view_container)
                        .setCallToActionButtonId(R.id.cta_button));
                yodo1NativeAdView.setAdListener(new Yodo1MasNativeAdListener() {
                    @Override
                    public void onNativeAdLoaded(Yodo1MasNativeAdView nativeAdView) {
                        nativeAdContainer.setVisibility(View.VISIBLE);
                        nativeAdContainer.removeAllViews();
                        nativeAdContainer.addView(nativeAdView);
                    }

                    @Override
                    public void onNativeAdFailedToLoad(Yodo1MasNativeAdView nativeAdView, Yodo1MasError error) {

                        nativeAdContainer.setVisibility(View.GONE);

                    }
                });
                yodo1NativeAdView.loadAd();
            } else if (App.getInstance().isEnableCasAIAds) {
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                TemplateView templateView = new TemplateView(activity);
                // The only change from the medium path besides the Yodo1 layout; the same ad unit
                // id is used for both sizes.
                templateView.setTemplateType(R.layout.gnt_small_template_view);
                templateView.setStyles(styles);

                // loading native ads
                AdLoader adLoader = new AdLoader.Builder(activity, App.getInstance().admonNativeAdsID)
                        .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                                Log.d("NativeLog---> ", "Loaded");
                                templateView.setNativeAd(nativeAd);
                                nativeAdContainer.setVisibility(View.VISIBLE);
                                nativeAdContainer.removeAllViews();
                                nativeAdContainer.addView(templateView);
                            }
                        })
                        .withAdListener(new AdListener(){
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                                Log.d("NativeLog---> ", adError.getMessage());
                                nativeAdContainer.setVisibility(View.GONE);
                            }
                        })
                        .build();

                // Each call builds a new template and loader, so calling again starts a new load
                // and the earlier result is swapped out of the container if it arrived first.
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        }

    }

}
