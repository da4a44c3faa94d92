/*
 * Robolectric tests that launch the app with chosen remote config values and a chosen first-start
 * time. They check where ads appear: interstitials between video taps for two ad SDKs, native ads
 * in the home list and its header, and a banner in the library. They also check that nothing runs
 * before the initialization delay passes. Ad singletons are reset before each test, and the static
 * failure flags and remote config after each one. The start, tapVideo and homeRows helpers carry
 * the steps the tests share.
 */
package io.awesome.gagtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cleversolutions.ads.android.CAS;
import com.yodo1.mas.Yodo1Mas;
import com.yodo1.mas.banner.Yodo1MasBannerAdView;
import com.yodo1.mas.interstitial.Yodo1MasInterstitialAd;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import io.awesome.gagtube.activities.MainActivity;
import io.awesome.gagtube.fragments.detail.VideoDetailFragment;
import io.awesome.gagtube.util.AppInterstitialAd;
import io.awesome.gagtube.util.ApplovinNativeAdAdapter;
import io.awesome.gagtube.util.SharedPrefsHelper;
import io.awesome.gagtube.util.TemplateView;
import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h2400dp")
public class AdsTest {
    /** The ad singletons outlive a test in this JVM, as they outlive an activity in the app. */
    @Before
    public void freshAds() {
        // Drops the cached AppInterstitialAd instance so each test begins without an earlier
        // test's ads.
        ReflectionHelpers.setStaticField(AppInterstitialAd.class, "mInstance", null);
        ReflectionHelpers.setField(Yodo1MasInterstitialAd.getInstance(), "loaded", false);
    }

    @After
    public void reset() {
        AppHost.server().resetRemoteConfig();
        // These flags are static, so a flag a test set but never used would otherwise fail the
        // next test's ad.
        Yodo1Mas.failNext = false;
        CAS.failNext = false;
    }

    /**
     * Starts the app with these remote config values (key, value...) and the first start {@code
     * minutesAgo} in the past (0: this is the first start); returns once it applied the config
     * and home lists videos.
     */
    private static MainActivity start(final long minutesAgo, final String... config) {
        // With 0 the stored first-open time is left untouched, so the launch counts as a first
        // start.
        if (minutesAgo > 0) {
            setFirstOpen(minutesAgo);
        }
        // Config is read as key-value pairs. An odd count throws ArrayIndexOutOfBoundsException at
        // the missing value.
        for (int i = 0; i < config.length; i += 2) {
            AppHost.server().publishRemoteConfig(config[i], config[i + 1]);
        }
        final MainActivity activity = AppHost.<MainActivity>launch().get();
        // A non-empty ads initialization delay is the sign that the remote config was applied.
        AppHost.waitUntil(() -> !App.getInstance().adsInitializationDelay.isEmpty(), 10_000);
        AppHost.waitUntil(() -> !LibraryTest.rows(activity, R.id.items_list).isEmpty(), 20_000);
        return activity;
    }

    private static void setFirstOpen(final long minutesAgo) {
        // Stores the first open as now minus the minutes. For example, 3 minutes puts it 180000 ms
        // in the past.
        SharedPrefsHelper.setLongPrefs(RuntimeEnvironment.getApplication(), "openFirstTime",
                System.currentTimeMillis() - minutesAgo * 60_000);
    }

    /** Taps the first video of the home list; true when its video opened at once. */
    private static boolean tapVideo(final MainActivity activity) {
        LibraryTest.rows(activity, R.id.items_list).get(0).performClick();
        // Runs the pending fragment transaction, so the check sees whether the tap opened the
        // video at once or something came first.
        activity.getSupportFragmentManager().executePendingTransactions();
        return LibraryTest.top(activity) instanceof VideoDetailFragment;
    }

    private static void waitVideo(final MainActivity activity) {
        AppHost.waitUntil(() -> LibraryTest.top(activity) instanceof VideoDetailFragment, 10_000);
    }

    @Test
    public void yodo1InterstitialShowsEverySecondTapAndThenTheVideoOpens() {
        final MainActivity activity = start(3, "enable_yodo1_ads", "true", "site_version_count_interstitial_ad", "2");
        final Yodo1MasInterstitialAd interstitial = Yodo1MasInterstitialAd.getInstance();
        AppHost.waitUntil(interstitial::isLoaded, 10_000);

        // With an interval of 2 the first tap opens the video directly and leaves the loaded ad
        // unused.
        assertTrue(tapVideo(activity));
        assertTrue(interstitial.isLoaded());
        activity.onBackPressed();
        AppHost.waitUntil(() -> !LibraryTest.rows(activity, R.id.items_list).isEmpty(), 20_000);

        // The second tap shows the ad, so the video is not yet on top and the ad is used up.
        assertFalse(tapVideo(activity));
        assertFalse(interstitial.isLoaded());
        waitVideo(activity);
        // A new ad is requested and loaded after the video opens.
        AppHost.waitUntil(interstitial::isLoaded, 10_000);
    }

    @Test
    public void failedYodo1ShowStillOpensTheVideo() {
        final MainActivity activity = start(3, "enable_yodo1_ads", "true", "site_version_count_interstitial_ad", "1");
        AppHost.waitUntil(Yodo1MasInterstitialAd.getInstance()::isLoaded, 10_000);
        // The next show fails, and the test requires the video to open anyway.
        Yodo1Mas.failNext = true;
        assertFalse(tapVideo(activity));
        waitVideo(activity);
        // The next ad is requested at once, as after a close.
        AppHost.waitUntil(Yodo1MasInterstitialAd.getInstance()::isLoaded, 10_000);
    }

    @Test
    public void casInterstitialShowsOrFailsAndThenTheVideoOpens() {
        final MainActivity activity = start(3, "enable_cas_ai_ads", "true", "site_version_count_interstitial_ad", "1");
        // The manager is built asynchronously, so it is checked for null before it is asked about
        // readiness.
        AppHost.waitUntil(() -> App.getInstance().adManager != null && App.getInstance().adManager.isInterstitialReady(), 10_000);
        assertFalse(tapVideo(activity));
        assertFalse(App.getInstance().adManager.isInterstitialReady());
        waitVideo(activity);
        AppHost.waitUntil(App.getInstance().adManager::isInterstitialReady, 10_000);

        activity.onBackPressed();
        AppHost.waitUntil(() -> !LibraryTest.rows(activity, R.id.items_list).isEmpty(), 20_000);
        // Even a failed show must still lead to the video.
        CAS.failNext = true;
        assertFalse(tapVideo(activity));
        waitVideo(activity);
    }

    /**
     * The shown rows of the home list by position: "header:N" (the ad header) or "ad:N" (an ad
     * row) with the number of ads they show, else "item".
     */
    private static List<String> homeRows(final RecyclerView list) {
        final List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            final View row = list.getChildAt(i);
            // The header row is the ad container itself. Other rows are searched for a native ad
            // container and count as items without one.
            final ViewGroup ads = row.getId() == R.id.frame_layout_ad ? (ViewGroup) row
                    : row.findViewById(R.id.fb_native_ad_container);
            // Each row is written as its position and kind, for example "2 ad:4" for an ad row at
            // position 2 holding 4 ads. A hidden container counts 0.
            rows.add(list.getChildAdapterPosition(row) + (ads == null ? " item"
                    : (ads == row ? " header:" : " ad:") + (ads.isShown() ? ads.getChildCount() : 0)));
        }
        return rows;
    }

    @Test
    public void homeListShowsFourNativeAdsAfterEveryTwoItems() {
        // native_interval 2 places an ad row after every two items.
        final MainActivity activity = start(3, "enable_yodo1_ads", "true", "native_interval", "2");
        // Home was made before the remote config came; opened again, it shows the ads.
        LibraryTest.tab(activity, R.id.nav_home);
        AppHost.waitUntil(() -> !LibraryTest.rows(activity, R.id.items_list).isEmpty(), 20_000);
        final RecyclerView list = activity.findViewById(R.id.items_list);
        AppHost.waitUntil(() -> homeRows(list).contains("5 ad:4"), 5_000);
        // Expected rows: the header with one ad at 0, items at 1, 3 and 4, and ad rows with four
        // ads at 2 and 5.
        assertEquals(List.of("0 header:1", "1 item", "2 ad:4", "3 item", "4 item", "5 ad:4"), homeRows(list).subList(0, 6));

        // Loading more binds the shown rows again: loaded ads stay, new rows get theirs.
        final int count = list.getAdapter().getItemCount();
        // Scrolls 600 pixels per check until loading more raises the adapter's item count.
        AppHost.waitUntil(() -> {
            list.scrollBy(0, 600);
            return list.getAdapter().getItemCount() > count;
        }, 20_000);
        // Every shown ad row, old or new, must end up with four ads.
        AppHost.waitUntil(() -> homeRows(list).stream().filter(row -> row.contains("ad:")).allMatch(row -> row.endsWith("ad:4")), 5_000);
    }

    @Test
    public void homeHeaderShowsANativeAd() {
        final MainActivity activity = start(3, "enable_cas_ai_ads", "true");
        LibraryTest.tab(activity, R.id.nav_home);
        AppHost.waitUntil(() -> !LibraryTest.rows(activity, R.id.items_list).isEmpty(), 20_000);
        final FrameLayout header = activity.findViewById(R.id.frame_layout_ad);
        // The header stays hidden until its ad is ready, and then it holds a TemplateView.
        AppHost.waitUntil(() -> header.getVisibility() == View.VISIBLE, 10_000);
        assertTrue(header.getChildAt(0) instanceof TemplateView);

        // Shown again in the same container, either size replaces the ad there.
        AppInterstitialAd.getInstance().showMaxNativeAd(activity, header);
        AppHost.waitUntil(() -> header.getVisibility() == View.VISIBLE, 10_000);
        // After each show the header still has exactly one child, whichever size was shown.
        assertEquals(1, header.getChildCount());
        AppInterstitialAd.getInstance().showMaxSmallNativeAd(activity, header);
        AppHost.waitUntil(() -> header.getVisibility() == View.VISIBLE, 10_000);
        assertEquals(1, header.getChildCount());
    }

    @Test
    public void libraryShowsABanner() {
        final MainActivity activity = start(3, "enable_yodo1_ads", "true");
        LibraryTest.tab(activity, R.id.nav_library);
        final LinearLayout banner = activity.findViewById(R.id.adView);
        // The banner view is the first child of the library's ad container.
        assertTrue(banner.getChildAt(0) instanceof Yodo1MasBannerAdView);
    }

    @Test
    public void beforeTheDelayNoAdRunsUntilItPasses() {
        final MainActivity activity = start(0, "enable_cas_ai_ads", "true", "site_version_count_interstitial_ad", "1");
        // At a first start the delay has not passed, so no ad shows and no ad manager is built.
        assertFalse(App.getInstance().isAdShow());
        assertNull(App.getInstance().adManager);
        // The tap opens the video at once because no interstitial is shown.
        assertTrue(tapVideo(activity));
        LibraryTest.tab(activity, R.id.nav_home);
        AppHost.waitUntil(() -> !LibraryTest.rows(activity, R.id.items_list).isEmpty(), 20_000);
        final RecyclerView list = activity.findViewById(R.id.items_list);
        // Home keeps its plain adapter and a hidden header while ads are off.
        assertFalse(list.getAdapter() instanceof ApplovinNativeAdAdapter);
        assertEquals(View.GONE, activity.findViewById(R.id.frame_layout_ad).getVisibility());

        // The delay passes while the app runs, before a CAS manager is built: the next tap still
        // opens the video at once.
        setFirstOpen(3);
        assertTrue(tapVideo(activity));
    }
}
