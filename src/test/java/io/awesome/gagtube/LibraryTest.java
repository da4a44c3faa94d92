/*
 * Robolectric tests of the library tab: the watch-history and playlist cards, the full history
 * screen with clearing and paging, the offline banner, the registration of the connectivity
 * receiver, and the pull-to-refresh spinner. The static helpers sign in through the drawer, read
 * titled rows from a list, play a video, open a row's menu, switch tabs, wait for a toast and
 * trigger a refresh. Tests chain them in a fixed order: sign in, play a video so history has an
 * entry, then open the library tab. Each step is polled with AppHost.waitUntil, because the loads
 * finish asynchronously.
 */
package io.awesome.gagtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import io.awesome.gagtube.activities.MainActivity;
import io.awesome.gagtube.download.DownloadActivity;
import io.awesome.gagtube.fragments.LibraryFragment;
import io.awesome.gagtube.fragments.detail.VideoDetailFragment;
import io.awesome.gagtube.fragments.library.history.WatchHistoryFragment;
import io.awesome.gagtube.fragments.list.playlist.PrivatePlaylistFragment;
import io.awesome.gagtube.util.AppUtils;
import io.awesome.gagtube.util.InternetConnectionReceiver;
import standin.AppHost;

/**
 * The tall screen lets more rows be laid out at once. This matters because rows() sees only a
 * list's attached children, not the adapter's full data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h2400dp")
public class LibraryTest {

    // ---- Shared steps (PlaylistTest and VideoMenuTest use them too) ----

    /** Starts the app and signs in through the drawer; returns once home lists videos. */
    static MainActivity signedIn(final String email) throws Exception {
        final MainActivity activity = VideoTest.launchWithoutAutoplay();
        activity.findViewById(R.id.menu_sign_in).performClick();
        AppHost.waitUntil(() -> activity.findViewById(R.id.webView) != null, 10_000);
        AppHost.submitSignIn(activity.findViewById(R.id.webView), email);
        // The login state is awaited before the home rows, so callers get an activity that is
        // already signed in.
        AppHost.waitUntil(AppUtils::isLoggedIn, 5_000);
        AppHost.waitUntil(() -> !rows(activity, R.id.items_list).isEmpty(), 20_000);
        return activity;
    }

    static Fragment top(final MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
    }

    /** The item rows of a list showing a video title (or a card title), in order. */
    static List<View> rows(final MainActivity activity, final int listId) {
        final List<View> rows = new ArrayList<>();
        final RecyclerView list = activity.findViewById(listId);
        // A missing list gives an empty result instead of an exception. getChildCount covers only
        // rows currently laid out, not items scrolled away.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            final View row = list.getChildAt(i);
            // A child that has neither a video title nor a card title is skipped, so the result
            // holds only item rows and its indexes are not adapter positions.
            if (row.findViewById(R.id.itemVideoTitleView) != null || row.findViewById(R.id.itemTitleView) != null) {
                rows.add(row);
            }
        }
        return rows;
    }

    static String title(final View row) {
        // A video title is preferred. The card title is used only for rows that lack a video title
        // view.
        final TextView title = row.findViewById(row.findViewById(R.id.itemVideoTitleView) != null
                ? R.id.itemVideoTitleView : R.id.itemTitleView);
        return title.getText().toString();
    }

    static List<String> titles(final MainActivity activity, final int listId) {
        final List<String> titles = new ArrayList<>();
        rows(activity, listId).forEach(row -> titles.add(title(row)));
        return titles;
    }

    /** Opens the row's video and waits until its media plays (the stand-in counts the view). */
    static void play(final MainActivity activity, final View row) {
        // The detail fragment alone is not enough for the wait. The seek bar's maximum must also
        // reach the value checked, and both must hold in the same poll.
        row.performClick();
        AppHost.waitUntil(() -> top(activity) instanceof VideoDetailFragment
                && ((SeekBar) activity.findViewById(R.id.playbackSeekBar)).getMax() == 60_000, 15_000);
    }

    /** Taps the row's "more" button and returns the sheet it opens. */
    static Dialog menu(final View row) {
        row.findViewById(R.id.btn_action).performClick();
        // The latest dialog must also contain txt_play, so an older dialog without the menu's
        // views is never returned.
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_play) != null, 5_000);
        return ShadowDialog.getLatestDialog();
    }

    static void tab(final MainActivity activity, final int itemId) {
        activity.findViewById(itemId).performClick();
        // The condition is already true and the time is zero, so this call is made for the
        // processing that waitUntil does around its check, not to wait for anything.
        AppHost.waitUntil(() -> true, 0);
    }

    static void waitToast(final int text) {
        // The text is resolved from the app's resources, so the comparison matches the string the
        // app shows.
        final String expected = RuntimeEnvironment.getApplication().getString(text);
        AppHost.waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()), 10_000);
    }

    /** Pulls the list down as a user does to refresh it. */
    static void pullToRefresh(final SwipeRefreshLayout layout) {
        // setRefreshing only shows the spinner and does not call the listener. The private
        // mListener field is therefore read by reflection and onRefresh is called, as a real pull
        // gesture would do. This depends on that field name in SwipeRefreshLayout.
        layout.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
    }

    // ---- The library screens ----

    @Test
    public void rowsShowWatchedVideoAndPlaylistsAndRefreshAfterMenuSave() throws Exception {
        final MainActivity activity = signedIn("rows@example.com");
        // The title is read before playing, because navigating away and back rebuilds the home
        // rows.
        final String watched = title(rows(activity, R.id.items_list).get(0));
        play(activity, rows(activity, R.id.items_list).get(0));
        activity.onBackPressed();
        tab(activity, R.id.nav_library);
        // Both lists must equal their exact contents in one poll: a single history entry, and the
        // two cards in this order. This order lets later code take the Watch Later card at index
        // 1.
        AppHost.waitUntil(() -> titles(activity, R.id.history_recyclerview).equals(List.of(watched))
                && titles(activity, R.id.playlist_recyclerview).equals(List.of("Liked videos", "Watch Later")), 15_000);

        // The row's menu saves to watch later; pulling to refresh shows the new count on its card.
        menu(rows(activity, R.id.history_recyclerview).get(0)).findViewById(R.id.txt_save_to_watch_later).performClick();
        // The toast confirms the save before the refresh, so the refresh reads the updated
        // playlist rather than an earlier state.
        waitToast(R.string.watch_later_added);
        final SwipeRefreshLayout refresh = activity.findViewById(R.id.swipe_refresh_layout);
        pullToRefresh(refresh);
        AppHost.waitUntil(() -> !refresh.isRefreshing(), 15_000);
        final TextView count = rows(activity, R.id.playlist_recyclerview).get(1).findViewById(R.id.itemLikeCountView);
        // One save onto a playlist that had no videos gives the count 1.
        assertEquals("1", count.getText().toString());

        activity.findViewById(R.id.btn_like_video).performClick();
        AppHost.waitUntil(() -> top(activity) instanceof PrivatePlaylistFragment
                && "Liked videos".contentEquals(((TextView) activity.findViewById(R.id.playlistTitle)).getText()), 15_000);
        activity.onBackPressed();
        // After returning, the history rows are awaited again, because the library's lists are
        // laid out anew.
        AppHost.waitUntil(() -> !rows(activity, R.id.history_recyclerview).isEmpty(), 15_000);

        // A tap on the history video opens it.
        rows(activity, R.id.history_recyclerview).get(0).performClick();
        AppHost.waitUntil(() -> top(activity) instanceof VideoDetailFragment, 10_000);
    }

    @Test
    public void allHistoryListsAndClearsTheHistory() throws Exception {
        final MainActivity activity = signedIn("history@example.com");
        final String watched = title(rows(activity, R.id.items_list).get(0));
        play(activity, rows(activity, R.id.items_list).get(0));
        activity.onBackPressed();
        tab(activity, R.id.nav_library);
        AppHost.waitUntil(() -> !rows(activity, R.id.history_recyclerview).isEmpty(), 15_000);
        activity.findViewById(R.id.txt_all_history).performClick();
        AppHost.waitUntil(() -> top(activity) instanceof WatchHistoryFragment
                && titles(activity, R.id.items_list).equals(List.of(watched)), 15_000);

        final Toolbar toolbar = activity.findViewById(R.id.default_toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.menu_item_clear_history).isVisible());
        // performIdentifierAction runs the menu item as a tap would, which opens the confirmation
        // dialog.
        toolbar.getMenu().performIdentifierAction(R.id.menu_item_clear_history, 0);
        AppHost.waitUntil(() -> true, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitToast(R.string.watch_history_cleared);
        // The empty list and the visible empty-state view must hold together, so a list that is
        // only being redrawn does not pass.
        AppHost.waitUntil(() -> rows(activity, R.id.items_list).isEmpty()
                && activity.findViewById(R.id.empty_state_view).getVisibility() == View.VISIBLE, 15_000);

        activity.onBackPressed();
        // Back on the library, an empty history shows txt_error and hides the history list, as the
        // next line asserts.
        AppHost.waitUntil(() -> top(activity) instanceof LibraryFragment
                && activity.findViewById(R.id.txt_error).getVisibility() == View.VISIBLE, 15_000);
        assertEquals(View.GONE, activity.findViewById(R.id.history_recyclerview).getVisibility());
    }

    @Test
    @Config(qualifiers = "w820dp-h640dp")
    public void historyScreenLoadsMoreAfterAPlaylistIsPlayedThrough() throws Exception {
        final MainActivity activity = signedIn("marathon@example.com");
        PlaylistTest.openPublic(activity, "Science and Nature Mix", 1);
        // Each video plays to its end and the next one starts: wait for the tenth.
        activity.findViewById(R.id.actionPlayPlaylist).performClick();
        // A label ending in 10/10 means the player has moved on to the tenth of ten entries, so
        // earlier videos were played through.
        AppHost.waitUntil(() -> top(activity) instanceof VideoDetailFragment && ((TextView) activity
                .findViewById(R.id.txt_playlist_name)).getText().toString().endsWith("10/10"), 60_000);
        tab(activity, R.id.nav_library);
        activity.findViewById(R.id.txt_all_history).performClick();
        AppHost.waitUntil(() -> top(activity) instanceof WatchHistoryFragment && !rows(activity, R.id.items_list).isEmpty(), 15_000);
        final RecyclerView list = activity.findViewById(R.id.items_list);
        // The first page holds eight; scrolling to its end loads the rest.
        final List<String> seen = new ArrayList<>();
        // Each poll adds titles not yet seen and scrolls by 300 pixels. The loop ends once more
        // than 8 distinct titles have appeared, which is only possible after a page beyond the
        // first eight has loaded.
        AppHost.waitUntil(() -> {
            titles(activity, R.id.items_list).stream().filter(t -> !seen.contains(t)).forEach(seen::add);
            list.scrollBy(0, 300);
            return seen.size() > 8;
        }, 15_000);
    }

    @Test
    public void offlineBannerShowsDownloadsAndRetryRebuildsTheScreen() {
        final MainActivity activity = AppHost.<MainActivity>launch().get();
        tab(activity, R.id.nav_library);
        final Fragment library = top(activity);
        final ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // The current network is saved so that it can be restored before the retry.
        final NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With no active network set, the connectivity broadcast makes the screen's receiver see
        // the device as offline and show the banner.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.waitUntil(() -> activity.findViewById(R.id.ll_connection).getVisibility() == View.VISIBLE, 5_000);

        activity.findViewById(R.id.txtDownload).performClick();
        assertEquals(DownloadActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The connection is restored before the retry, so the rebuilt screen finds it online and
        // hides the banner.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        activity.findViewById(R.id.btn_retry).performClick();
        // The check is on instance identity: the fragment on top must be a new LibraryFragment,
        // not the one captured before the retry.
        AppHost.waitUntil(() -> top(activity) instanceof LibraryFragment && top(activity) != library, 5_000);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_connection).getVisibility());
    }

    @Test
    public void libraryListensForConnectivityOnceAfterResumingAgain() {
        final ActivityController<MainActivity> app = AppHost.launch();
        tab(app.get(), R.id.nav_library);
        final Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // This counts the InternetConnectionReceiver instances registered for the connectivity
        // broadcast.
        final long listening = shadowOf(app.get().getApplication()).getReceiversForIntent(change).stream()
                .filter(InternetConnectionReceiver.class::isInstance).count();
        // Back from another app.
        app.pause().stop().restart().resume();
        AppHost.waitUntil(() -> true, 0);
        // After the lifecycle cycle the count must match the earlier one. A resume that registered
        // again without removing the old receiver would raise it.
        assertEquals(listening, shadowOf(app.get().getApplication()).getReceiversForIntent(change).stream()
                .filter(InternetConnectionReceiver.class::isInstance).count());
    }

    @Test
    public void failedRefreshEndsTheSpinner() throws Exception {
        final MainActivity activity = signedIn("refresh@example.com");
        // The App's cached results are captured by reference, so the wait below can tell when
        // opening the tab has stored new ones.
        final Object history = App.getInstance().historyInfo;
        final Object playlists = App.getInstance().libraryPlaylistInfo;
        tab(activity, R.id.nav_library);
        AppHost.waitUntil(() -> App.getInstance().historyInfo != history
                && App.getInstance().libraryPlaylistInfo != playlists, 15_000);
        // Two failures are queued, so both browse requests of the refresh fail.
        AppHost.server().failNext("/youtubei/v1/browse", 2);
        final SwipeRefreshLayout refresh = activity.findViewById(R.id.swipe_refresh_layout);
        pullToRefresh(refresh);
        // Ending the refresh is the whole check: the spinner has to stop even when every request
        // fails.
        AppHost.waitUntil(() -> !refresh.isRefreshing(), 15_000);
    }

    @Test
    public void signedOutLibraryShowsNoRowsAndRefreshEnds() {
        final MainActivity activity = AppHost.<MainActivity>launch().get();
        tab(activity, R.id.nav_library);
        final SwipeRefreshLayout refresh = activity.findViewById(R.id.swipe_refresh_layout);
        pullToRefresh(refresh);
        // Signed out, the refresh must still end, and neither list may show titled rows.
        AppHost.waitUntil(() -> !refresh.isRefreshing(), 5_000);
        assertTrue(rows(activity, R.id.history_recyclerview).isEmpty());
        assertTrue(rows(activity, R.id.playlist_recyclerview).isEmpty());
    }
}
