/*
 * Robolectric UI tests of the home screen: the feed's rows and paging, the category chips, the
 * header buttons, the avatar after sign-in, and recovery from a failed first load. Each test
 * starts the activity, drives it with clicks and scrolls, and then polls with AppHost.waitUntil,
 * because feed loading finishes asynchronously against the server that AppHost exposes. That
 * server also counts requests by path and can be told to fail the next ones. The small static
 * helpers find the feed list, its data, the fragment on top and a laid-out row, and the tests
 * chain them.
 */
package io.awesome.gagtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

import java.util.List;
import java.util.function.Supplier;

import io.awesome.gagtube.activities.MainActivity;
import io.awesome.gagtube.download.DownloadActivity;
import io.awesome.gagtube.fragments.account.AccountFragment;
import io.awesome.gagtube.fragments.home.HomepageFragment;
import io.awesome.gagtube.fragments.list.search.SearchFragment;
import io.awesome.gagtube.fragments.login.PreLoginFragment;
import io.awesome.gagtube.info_list.InfoListAdapter;
import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /** Launches the app (autoplay off, see VideoTest) and waits for the home feed's first page (8 videos). */
    static MainActivity launchHome() {
        final MainActivity activity = VideoTest.launchWithoutAutoplay();
        // The condition is exactly 8, not at least 8, so the helper returns while only the first
        // page is loaded.
        AppHost.waitUntil(() -> feed(activity).size() == 8, 20_000);
        return activity;
    }

    static RecyclerView list(final MainActivity activity) {
        // findViewById returns the first view with this id in the activity's hierarchy, which is
        // the home feed while home is on top.
        return activity.findViewById(R.id.items_list);
    }

    static List<InfoItem> feed(final MainActivity activity) {
        // These are the adapter's data items, not its view rows, so extra rows such as a header or
        // shelf are not in this list and its indexes differ from adapter positions.
        return ((InfoListAdapter) list(activity).getAdapter()).getItemsList();
    }

    static Fragment top(final MainActivity activity) {
        // The tests judge which screen is showing by the type of this fragment.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
    }

    /** The view of the list row at an adapter position, once it is laid out. */
    static View row(final RecyclerView list, final int position) {
        // RecyclerView only has view holders for laid-out positions, and
        // findViewHolderForAdapterPosition returns null for any other. Scrolling first lets the
        // wait below succeed for a row that starts off screen.
        list.scrollToPosition(position);
        AppHost.waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null, 5_000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String title(final View row) {
        return ((TextView) row.findViewById(R.id.itemVideoTitleView)).getText().toString();
    }

    static <T> T await(final Supplier<T> value, final long millis) {
        // The supplier is polled until it yields non-null. Callers return the fragment only when
        // it has the wanted type, which turns a type check into a wait, and often discard the
        // result.
        AppHost.waitUntil(() -> value.get() != null, millis);
        return value.get();
    }

    @Test
    public void feedShowsStandInVideosAndLoadsEachNextPageOnce() {
        final MainActivity activity = launchHome();
        final RecyclerView list = list(activity);
        // Row 0 is the (ad) header, row 1 the first video, row 2 the shorts shelf, row 3 the second.
        assertEquals("Starship Horizon Official Trailer", title(row(list, 1)));
        // Feed index 1 is the second video because feed() skips the header and shelf rows, while
        // row() takes adapter position 3.
        assertEquals(feed(activity).get(1).getName(), title(row(list, 3)));

        // The count is taken before scrolling, so the assertion below measures only the requests
        // caused by this scroll.
        final int requests = AppHost.server().requests("/youtubei/v1/browse");
        // A distance far beyond the content moves the list to its end, which triggers loading of
        // the next page.
        list.scrollBy(0, 100_000);
        AppHost.waitUntil(() -> feed(activity).size() >= 16, 20_000);
        // The checks need exactly one more request, exactly 16 items (8 + 8) and 16 distinct URLs.
        // A page loaded twice, or a page that repeated items, would fail one of them.
        assertEquals(requests + 1, AppHost.server().requests("/youtubei/v1/browse"));
        assertEquals(16, feed(activity).size());
        assertEquals(16, feed(activity).stream().map(InfoItem::getUrl).distinct().count());
    }

    @Test
    public void chipReplacesTheFeed() {
        final MainActivity activity = launchHome();
        final RecyclerView chips = activity.findViewById(R.id.tabs_recyclerview);
        // Adapter position 3 of the chip row is checked as Gaming on the next line before it is
        // tapped.
        final View gaming = row(chips, 3);
        assertEquals("Gaming", ((TextView) gaming.findViewById(R.id.tab_txt)).getText().toString());
        gaming.performClick();
        final View shimmer = activity.findViewById(R.id.shimmerLayout);
        // The shimmer placeholder must show right after the tap, before the chip's feed arrives.
        assertTrue(shimmer.isShown());
        // allMatch on an empty stream is true, so the isEmpty check keeps the wait from passing
        // while the old feed is cleared and the new one has not yet arrived.
        AppHost.waitUntil(() -> !feed(activity).isEmpty() && feed(activity).stream()
                .allMatch(item -> "Retro Arcade".equals(((StreamInfoItem) item).getUploaderName())), 20_000);
        assertEquals(6, feed(activity).size());
        // The chip load counts as done only once the placeholder is gone and the list is shown
        // again.
        AppHost.waitUntil(() -> !shimmer.isShown() && list(activity).isShown(), 5_000);
    }

    @Test
    public void headerButtonsOpenTheirScreens() {
        final MainActivity activity = launchHome();
        // The home view is read through a Supplier so that each step uses the fragment on top at
        // that moment, not a view captured before the navigation.
        final Supplier<View> home = () -> top(activity).requireView();

        home.get().findViewById(R.id.action_login).performClick();
        await(() -> top(activity) instanceof PreLoginFragment ? top(activity) : null, 5_000);
        activity.getOnBackPressedDispatcher().onBackPressed();
        // The wait for home to be on top again comes before the next tap, so that tap reaches the
        // home view.
        AppHost.waitUntil(() -> top(activity) instanceof HomepageFragment, 5_000);

        home.get().findViewById(R.id.search_view).performClick();
        await(() -> top(activity) instanceof SearchFragment ? top(activity) : null, 5_000);
        activity.getOnBackPressedDispatcher().onBackPressed();
        AppHost.waitUntil(() -> top(activity) instanceof HomepageFragment, 5_000);

        home.get().findViewById(R.id.action_download).performClick();
        // Under Robolectric a started activity is recorded, not run, and getNextStartedActivity
        // takes the recorded intent.
        assertEquals(DownloadActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle(); // the buttons ignore a tap in the same frame

        home.get().findViewById(R.id.nav_drawer_menu).performClick();
        final DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        AppHost.waitUntil(() -> { // no frames are drawn here: run the drawer's slide by hand
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START);
        }, 5_000);
        drawer.closeDrawers();

        final RecyclerView list = list(activity);
        // Laying out position 8 moves the list away from the top, so the floating button's scroll
        // back to position 0 has something to do.
        row(list, 8);
        home.get().findViewById(R.id.floating_action_button).performClick();
        AppHost.waitUntil(() -> ((LinearLayoutManager) list.getLayoutManager())
                .findFirstCompletelyVisibleItemPosition() == 0, 5_000);
    }

    @Test
    public void avatarOpensTheAccountOnceSignedIn() throws Exception {
        final MainActivity activity = launchHome();
        activity.findViewById(R.id.menu_sign_in).performClick();
        // The sign-in page's WebView is added asynchronously after the tap, so the form is only
        // submitted once that view exists.
        AppHost.waitUntil(() -> activity.findViewById(R.id.webView) != null, 10_000);
        AppHost.submitSignIn(activity.findViewById(R.id.webView), "jane.doe@example.com");
        // Null is returned until home is back on top, so the avatar is looked up in the home view
        // that follows sign-in.
        final View avatar = await(() -> top(activity) instanceof HomepageFragment
                ? top(activity).requireView().findViewById(R.id.user_avatar) : null, 10_000);
        AppHost.waitUntil(avatar::isShown, 10_000);
        avatar.performClick();
        await(() -> top(activity) instanceof AccountFragment ? top(activity) : null, 5_000);
    }

    @Test
    public void failedFirstLoadShowsErrorPanelAndRetryRecovers() {
        // Only the next browse request fails, so the first feed load fails and the retry can
        // succeed.
        AppHost.server().failNext("/youtubei/v1/browse", 1);
        // launchHome is not used here, because it waits for 8 feed items that the failed load
        // never delivers.
        final MainActivity activity = AppHost.<MainActivity>launch().get();
        final View home = top(activity).requireView();
        final View error = home.findViewById(R.id.error_panel);
        // The wait needs the error panel shown and the shimmer gone together, so it does not pass
        // while loading is still in progress.
        AppHost.waitUntil(() -> error.isShown()
                && home.findViewById(R.id.shimmerLayout).getVisibility() == View.GONE, 20_000);
        assertEquals(activity.getString(R.string.something_went_wrong),
                ((TextView) home.findViewById(R.id.error_message_view)).getText().toString());

        // The retry sends a new request. With the single queued failure used up, it loads the
        // first page of 8 and hides the error panel.
        home.findViewById(R.id.error_button_retry).performClick();
        AppHost.waitUntil(() -> feed(activity).size() == 8, 20_000);
        assertEquals(View.GONE, error.getVisibility());
        assertTrue(list(activity).isShown());
    }
}
