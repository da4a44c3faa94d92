/*
 * Robolectric tests for the settings sections reached from the drawer and for the about and terms
 * screens. openSection taps the drawer's settings entry and a section button, then builds the
 * SettingsActivity from the intent that tap started. settings and row find the
 * MainSettingsFragment and lay out a preference's row by its key so it can be tapped. The tests
 * check that each section shows only its own preferences, the theme change, clearing watch
 * history, search history and caches, update checks with the remote config up, down or offline,
 * the new-videos worker, and the terms page bundled with the app. The server's remote config is
 * reset after each test because several tests publish values or take it down.
 */
package io.awesome.gagtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import io.awesome.gagtube.activities.AboutActivity;
import io.awesome.gagtube.activities.MainActivity;
import io.awesome.gagtube.activities.TosActivity;
import io.awesome.gagtube.fragments.subscription.AllSubscriptionsFragment;
import io.awesome.gagtube.local.history.HistoryRecordManager;
import io.awesome.gagtube.settings.MainSettingsFragment;
import io.awesome.gagtube.settings.SettingsActivity;
import io.awesome.gagtube.util.AppUtils;
import io.awesome.gagtube.util.Constants;
import io.awesome.gagtube.util.ExtractorHelper;
import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Runs after every test, so the values a test published and its down state do not carry into
     * the next test.
     */
    @After
    public void resetRemoteConfig() {
        AppHost.server().resetRemoteConfig();
    }

    /** The drawer's settings, then a section's button: the activity it starts, set up. */
    private static ActivityController<SettingsActivity> openSection(final MainActivity activity,
                                                                     final int button) {
        activity.findViewById(R.id.menu_settings).performClick();
        AppHost.waitUntil(() -> activity.findViewById(button) != null, 5_000);
        activity.findViewById(button).performClick();
        // Robolectric records the started intent but does not launch the activity, so the test
        // builds SettingsActivity from it; setup() takes it through create, start and resume.
        final Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(SettingsActivity.class, intent).setup();
    }

    private static MainSettingsFragment settings(final SettingsActivity activity) {
        return (MainSettingsFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_holder);
    }

    /** Taps a preference's row in the list. */
    private static View row(final SettingsActivity activity, final String key) {
        final RecyclerView list = settings(activity).getListView();
        // The preference list's adapter implements PreferencePositionCallback, which maps a
        // preference key to its adapter position.
        final int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter())
                .getPreferenceAdapterPosition(key);
        // The view holder exists only once the row is laid out, so the test scrolls to it and then
        // waits for it.
        list.scrollToPosition(position);
        AppHost.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 5_000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Confirms the app's "Delete" dialog. */
    private static void confirm() {
        // btn_signin is the positive button of the app's own confirmation dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_signin).performClick();
    }

    @Test
    public void sectionsOpenPerTitleAndThemeChangeApplies() {
        final MainActivity activity = AppHost.<MainActivity>launch().get();
        // The three arrays run in parallel: section i has title i, and keys[i] is a preference
        // that only that section shows.
        final int[] buttons = {R.id.btnAppearance, R.id.btnVideoQuality, R.id.btnHistory,
            R.id.btnSponsorBlock, R.id.btnNotifications};
        final String[] titles = {"Appearance", "Video quality", "History", "SponsorBlock", "Notification"};
        final String[] keys = {activity.getString(R.string.theme_key),
            activity.getString(R.string.auto_queue_key),
            activity.getString(R.string.clear_views_history_key), "sb_enabled_key", "notification_toggle"};
        for (int i = 0; i < buttons.length; i++) {
            final SettingsActivity section = openSection(activity, buttons[i]).get();
            assertEquals(titles[i], section.getSupportActionBar().getTitle());
            for (int j = 0; j < keys.length; j++) {
                // Checks a diagonal: key j is visible exactly when j equals the open section i, so
                // every section hides the other sections' preferences.
                assertEquals(i == j, settings(section).findPreference(keys[j]).isVisible());
            }
        }

        final ActivityController<SettingsActivity> appearance = openSection(activity, R.id.btnAppearance);
        final SwitchCompat suggestions = row(appearance.get(),
                activity.getString(R.string.show_search_suggestions_key)).findViewById(R.id.switchWidget);
        // Search suggestions start switched on.
        assertTrue(suggestions.isChecked());
        row(appearance.get(), activity.getString(R.string.theme_key)).performClick();
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 5_000);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        AppHost.waitUntil(() -> (appearance.get().getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES, 5_000);
    }

    @Test
    public void clearWatchHistoryEmptiesTheNextHistoryRead() throws Exception {
        final MainActivity activity = AppHost.<MainActivity>launch().get();
        AppHost.signIn(activity, "jane.doe@example.com");
        // The account watched a video (on another device): it fetched the video's media.
        final String sapisid = AppUtils.getCookies().replaceAll(".*SAPISID=([^;]*).*", "$1");
        // Fetching a video's media with the account's SAPISID as viewer gives the account a
        // watch-history entry, which the next assertion checks.
        final HttpURLConnection watch = (HttpURLConnection) new URL(AppHost.server().url()
                + "/videoplayback?id=ntForest001&itag=18&viewer=" + sapisid).openConnection();
        assertEquals(200, watch.getResponseCode());
        final String history = "https://www.youtube.com/feed/history/";
        assertFalse(ExtractorHelper.getWatchHistoryInfo(Constants.YOUTUBE_SERVICE_ID, history)
                .blockingGet().getRelatedItems().isEmpty());

        final SettingsActivity section = openSection(activity, R.id.btnHistory).get();
        row(section, activity.getString(R.string.clear_views_history_key)).performClick();
        confirm();
        // After the confirmed clear, reading the same history feed returns no items.
        AppHost.waitUntil(() -> activity.getString(R.string.watch_history_cleared)
                .equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertTrue(ExtractorHelper.getWatchHistoryInfo(Constants.YOUTUBE_SERVICE_ID, history)
                .blockingGet().getRelatedItems().isEmpty());
    }

    @Test
    public void clearSearchHistoryAndCachedData() throws Exception {
        final MainActivity activity = AppHost.<MainActivity>launch().get();
        // The app's database, opened by the app; "Keep search history" (on) keeps a search in it.
        new HistoryRecordManager(activity).deleteWholeSearchHistory().blockingGet();
        // A read-only handle on the app's history database lets the test count rows in
        // search_history directly.
        final SQLiteDatabase database = SQLiteDatabase.openDatabase(
                activity.getDatabasePath("history.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        activity.findViewById(R.id.search_view).performClick();
        AppHost.waitUntil(() -> activity.findViewById(R.id.search_edit_text) != null, 5_000);
        final EditText query = activity.findViewById(R.id.search_edit_text);
        query.setText("forest");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.waitUntil(() -> DatabaseUtils.queryNumEntries(database, "search_history") == 1, 5_000);
        final SettingsActivity section = openSection(activity, R.id.btnHistory).get();
        row(section, activity.getString(R.string.clear_search_history_key)).performClick();
        confirm();
        AppHost.waitUntil(() -> "All search queries cleared".equals(ShadowToast.getTextOfLatestToast()), 5_000);
        assertEquals(0, DatabaseUtils.queryNumEntries(database, "search_history"));

        // Saving a cookie logs the app in, so the cache wipe can be seen also logging it out.
        AppUtils.saveCookies("SAPISID=placeholder");
        final File cached = new File(activity.getCacheDir(), "cached.json");
        assertTrue(cached.createNewFile());
        final File cachedImage = new File(activity.getCacheDir(), "images/cached.png");
        // The && runs createNewFile only if mkdir created the images directory; mkdir fails if the
        // directory already exists.
        assertTrue(cachedImage.getParentFile().mkdir() && cachedImage.createNewFile());
        row(section, activity.getString(R.string.metadata_cache_wipe_key)).performClick();
        confirm();
        AppHost.waitUntil(() -> "All cashes cleared".equals(ShadowToast.getTextOfLatestToast()), 5_000);
        // Wiping cached data also clears the login cookie and deletes files in the cache directory
        // and its subdirectories.
        assertFalse(AppUtils.isLoggedIn());
        assertFalse(cached.exists());
        assertFalse(cachedImage.exists());
    }

    /** Taps "Check for update" and waits until its checking dialog closes. */
    private static void checkForUpdate(final SettingsActivity section) {
        row(section, section.getString(R.string.update_name)).performClick();
        // Taken right after the tap, the latest dialog is the checking dialog, and the wait ends
        // once it closes.
        final Dialog checking = ShadowDialog.getLatestDialog();
        AppHost.waitUntil(() -> !checking.isShowing(), 10_000);
    }

    @Test
    public void checkForUpdateClosesItsDialogAndKeepsOneWatchUntilTheScreenCloses() {
        // With the remote config down, the check fails and shows "Fetch failed".
        AppHost.server().setRemoteConfigDown(true);
        final MainActivity activity = AppHost.<MainActivity>launch().get();
        final ActivityController<SettingsActivity> section = openSection(activity, R.id.btnAppearance);
        checkForUpdate(section.get());
        assertEquals("Fetch failed", ShadowToast.getTextOfLatestToast());

        // An empty remote value keeps the app's own, as the check at start does.
        AppHost.server().publishRemoteConfig("native_interval", "");
        AppHost.server().setRemoteConfigDown(false);
        final ShadowConnectivityManager connectivity = shadowOf(section.get().getSystemService(ConnectivityManager.class));
        // Baseline count, because the system may already hold callbacks from the app.
        final int callbacks = connectivity.getNetworkCallbacks().size();
        checkForUpdate(section.get());
        checkForUpdate(section.get());
        // One network callback and one remote config listener (besides the app's) per screen.
        assertEquals(callbacks + 1, connectivity.getNetworkCallbacks().size());
        // Two remote config listeners: the app's own and this screen's.
        assertEquals(2, AccountTest.configListeners());
        // The empty published value leaves the app's native interval at 3.
        assertEquals(3, App.getInstance().nativeInterval);
        // Destroying the screen removes both its network callback and its config listener.
        section.pause().stop().destroy();
        assertEquals(callbacks, connectivity.getNetworkCallbacks().size());
        assertEquals(1, AccountTest.configListeners());
    }

    @Test
    public void offlineCheckForUpdateOffersAVersionCodeWithMoreDigits() {
        // Published before launch, so the app's start-up fetch already holds the version code.
        AppHost.server().publishRemoteConfig("vancedapp_site_apk_new_version_code", "1000");
        final MainActivity activity = AppHost.<MainActivity>launch().get();
        AppHost.waitUntil(() -> "1000".equals(App.getInstance().app_version_code), 10_000);
        final SettingsActivity section = openSection(activity, R.id.btnAppearance).get();
        // Offline, the check reads the remote config fetched at start.
        shadowOf(section.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        checkForUpdate(section);
        AppHost.waitUntil(() -> "New Update Available".equals(
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()), 5_000);
    }

    /** The state of the new-videos check the app schedules. */
    private static WorkInfo.State worker(final MainActivity activity) {
        try {
            // getWorkInfosForUniqueWork returns a future; get() blocks for the list, and the first
            // entry is the scheduled check.
            return WorkManager.getInstance(activity).getWorkInfosForUniqueWork("new_streams_check")
                    .get().get(0).getState();
        } catch (Exception e) {
            // Wraps the future's checked exceptions so a failed lookup fails the test with its
            // cause.
            throw new AssertionError(e);
        }
    }

    @Test
    public void notificationToggleReschedulesTheWorker() {
        final MainActivity activity = AppHost.<MainActivity>launch().get();
        // The app schedules the check at launch, and turning the notification toggle off cancels
        // it.
        assertEquals(WorkInfo.State.ENQUEUED, worker(activity));
        row(openSection(activity, R.id.btnNotifications).get(), "notification_toggle").performClick();
        AppHost.waitUntil(() -> worker(activity) == WorkInfo.State.CANCELLED, 5_000);
    }

    @Test
    public void notificationChannelsOpenAllSubscriptionsUnderItsTitle() {
        final MainActivity activity = AppHost.<MainActivity>launch().get();
        final SettingsActivity section = openSection(activity, R.id.btnNotifications).get();
        // This row starts MainActivity, which is built from the started intent and has to show all
        // subscriptions under that title.
        row(section, "channel_settings").performClick();
        final MainActivity channels = Robolectric.buildActivity(MainActivity.class,
                shadowOf(section).getNextStartedActivity()).setup().get();
        AppHost.waitUntil(() -> channels.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_holder) instanceof AllSubscriptionsFragment, 5_000);
        assertEquals(channels.getString(R.string.all_subscriptions),
                ((Toolbar) channels.findViewById(R.id.default_toolbar)).getTitle().toString());
    }

    @Test
    public void aboutOpensTheBundledTerms() throws Exception {
        final MainActivity activity = AppHost.<MainActivity>launch().get();
        activity.findViewById(R.id.menu_about).performClick();
        final AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        about.findViewById(R.id.menu_tos).performClick();
        final TosActivity terms = Robolectric.buildActivity(TosActivity.class,
                shadowOf(about).getNextStartedActivity()).setup().get();
        assertEquals(about.getString(R.string.term_of_use), terms.getSupportActionBar().getTitle());
        final WebView page = terms.findViewById(R.id.webView);
        // The URL the terms screen loaded into its WebView.
        final String url = shadowOf(page).getLastLoadedUrl();
        // A proxy implements WebResourceRequest by answering only getUrl with that URL and
        // returning null for every other method, which is enough for the client to match the
        // request.
        final WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{WebResourceRequest.class},
                (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(url) : null);
        // The WebView's client intercepts the request and serves the bundled page. Its data must
        // be HTML with an h1 heading, and try-with-resources closes the stream.
        try (InputStream in = shadowOf(page).getWebViewClient()
                .shouldInterceptRequest(page, request).getData()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>"));
        }
    }
}
