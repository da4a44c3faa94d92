/*
 * Drives the shorts screen of MainActivity under Robolectric. Each test launches the activity
 * through AppHost and reaches the vertical ViewPager2 of shorts, either from the bottom navigation
 * or from the home shelf, then acts on the pages' views and ExoPlayer players. Pages are found
 * through the pager's inner RecyclerView by adapter position, so page gives null for a page that
 * is not bound, and player, view and text then fail. The pager field is shared state: openShorts'
 * result or openFromShelf must set it before view, text or swipeTo read it. openShorts, page,
 * player and signIn are static and take the activity or pager as arguments.
 */
package io.awesome.gagtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import io.awesome.gagtube.activities.MainActivity;
import io.awesome.gagtube.download.DownloadActivity;
import io.awesome.gagtube.fragments.home.HomepageFragment;
import io.awesome.gagtube.util.AppUtils;
import java.util.ArrayList;
import java.util.List;
import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
public class ShortsTest {
    /**
     * Set at the start of every test; openFromShelf reads it to find the home list and the shelf.
     */
    private MainActivity activity;
    /**
     * The shorts pager under test; tests reassign it after each openShorts because reopening the
     * tab can produce a new pager view.
     */
    private ViewPager2 pager;

    /** The shorts tab, once its first short plays. */
    static ViewPager2 openShorts(final MainActivity activity) {
        activity.findViewById(R.id.nav_shorts).performClick();
        // Tapping the tab adds the pager after the click returns, so the lookup waits for the view
        // before reading it.
        AppHost.waitUntil(() -> activity.findViewById(R.id.viewPagerVideos) != null, 5_000);
        final ViewPager2 pager = activity.findViewById(R.id.viewPagerVideos);
        // Returns only once page 0 is bound and its player reports isPlaying, so callers start
        // from a live first short.
        AppHost.waitUntil(() -> page(pager, 0) != null && player(pager, 0).isPlaying(), 30_000);
        return pager;
    }

    static View page(final ViewPager2 pager, final int position) {
        // ViewPager2 holds its pages in a RecyclerView that is its first child;
        // findViewHolderForAdapterPosition gives null for positions not laid out, such as pages
        // far from the current one whose holders were recycled.
        final RecyclerView.ViewHolder holder =
                ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(position);
        // Null for an unbound position; the wait conditions check this before they call player on
        // the same position.
        return holder == null ? null : holder.itemView;
    }

    static Player player(final ViewPager2 pager, final int position) {
        // Dereferences page without a check, so callers make sure the position is bound first.
        return ((PlayerView) page(pager, position).findViewById(R.id.player_view)).getPlayer();
    }

    private View view(final int position, final int id) {
        return page(pager, position).findViewById(id);
    }

    private String text(final int position, final int id) {
        return ((TextView) view(position, id)).getText().toString();
    }

    private void swipeTo(final int toPosition) {
        pager.beginFakeDrag();
        // Drags one page height per position: from item 0 to 1 on a 2400 px high pager the offset
        // is (0 - 1) * 2400 = -2400, a full page forward, and from 1 back to 0 it is +2400, a page
        // back.
        pager.fakeDragBy((pager.getCurrentItem() - toPosition) * pager.getHeight());
        pager.endFakeDrag();
        // The target page's player playing shows both that the drag settled on that page and that
        // its short started.
        AppHost.waitUntil(() -> page(pager, toPosition) != null && player(pager, toPosition).isPlaying(), 30_000);
    }

    /** Taps the home shelf's short at {@code position} and returns its title. */
    private String openFromShelf(final int position) {
        final RecyclerView home = activity.findViewById(R.id.items_list);
        // The home list must hold more than three items before position 2 can be scrolled to.
        AppHost.waitUntil(() -> home.getAdapter() != null && home.getAdapter().getItemCount() > 3, 20_000);
        home.scrollToPosition(2);
        // Scrolling to position 2 brings the row holding the shorts shelf (rv_short) into the
        // layout.
        AppHost.waitUntil(() -> activity.findViewById(R.id.rv_short) != null, 5_000);
        final RecyclerView shelf = activity.findViewById(R.id.rv_short);
        AppHost.waitUntil(() -> shelf.findViewHolderForAdapterPosition(position) != null, 5_000);
        // The title is read before the click so the caller can compare it with the description of
        // the short that opens.
        final String title = shelf.findViewHolderForAdapterPosition(position).itemView
                .<TextView>findViewById(R.id.txt_title).getText().toString();
        shelf.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppHost.waitUntil(() -> activity.findViewById(R.id.viewPagerVideos) != null, 5_000);
        // Unlike openShorts this sets the field and does not wait for playback; each caller waits
        // for what it needs to check.
        pager = activity.findViewById(R.id.viewPagerVideos);
        return title;
    }

    /**
     * Signs in through the drawer's sign-in page and then waits on AppUtils.isLoggedIn; an
     * exception from submitSignIn reaches the test.
     */
    static void signIn(final MainActivity activity) throws Exception {
        activity.openDrawerMenu();
        activity.findViewById(R.id.menu_sign_in).performClick();
        AppHost.waitUntil(() -> activity.findViewById(R.id.webView) != null, 10_000);
        AppHost.submitSignIn(activity.findViewById(R.id.webView), "sam.shorts@example.com");
        AppHost.waitUntil(AppUtils::isLoggedIn, 5_000);
    }

    private static int icon(final ImageView view) {
        // Robolectric's drawable shadow records the resource id the drawable was created from, so
        // the like state is compared by resource id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static boolean shows(final Dialog dialog, final String text) {
        final View root = dialog.getWindow().getDecorView();
        final ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches every view in the window whose text contains the string,
        // ignoring case.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // True only when the dialog is showing and at least one such view was found.
        return dialog.isShowing() && !found.isEmpty();
    }

    @Test
    public void shortsTabPlaysTheFirstShortWithItsOverlayTapPausesDescriptionExpands() {
        activity = AppHost.<MainActivity>launch().get();
        pager = openShorts(activity);
        // The first batch loaded for the shorts tab holds four shorts.
        assertEquals(4, pager.getAdapter().getItemCount());
        assertEquals("A Fox in the Snow", text(0, R.id.txt_description));
        // Dislikes and progress are awaited rather than asserted at once, because they can still
        // be unset when the first short starts playing.
        AppHost.waitUntil(() -> text(0, R.id.txt_dislikes).equals("4.9k"), 5_000);
        AppHost.waitUntil(() -> ((ProgressBar) view(0, R.id.progress)).getProgress() > 0, 10_000);

        // A tap pauses the short while it plays and shows the play icon (while it buffers, as when
        // it loops, a tap plays it; the player's next loading change hides the icon).
        final int[] icon = new int[1];
        // The click happens inside the condition so it runs only while the player is playing; the
        // one-element array carries the icon's visibility out of the lambda, read right after the
        // click.
        AppHost.waitUntil(() -> {
            if (!player(pager, 0).isPlaying()) {
                return false;
            }
            page(pager, 0).performClick();
            icon[0] = view(0, R.id.ic_play).getVisibility();
            return true;
        }, 5_000);
        // Pausing is checked through getPlayWhenReady, which turns false as soon as the tap is
        // handled, rather than through isPlaying.
        assertFalse(player(pager, 0).getPlayWhenReady());
        assertEquals(View.VISIBLE, icon[0]);
        page(pager, 0).performClick();
        assertTrue(player(pager, 0).getPlayWhenReady());

        final TextView description = (TextView) view(0, R.id.txt_description);
        description.performClick();
        // Each tap on the description toggles its limit between 15 lines and 2 lines.
        AppHost.waitUntil(() -> description.getMaxLines() == 15, 2_000);
        description.performClick();
        AppHost.waitUntil(() -> description.getMaxLines() == 2, 2_000);
    }

    @Test
    public void shareSendsTheLinkAndTheMoreMenuOpensTheDescription() {
        activity = AppHost.<MainActivity>launch().get();
        pager = openShorts(activity);
        view(0, R.id.btn_share).performClick();
        // The app starts a chooser, so the shared text sits in the chooser's EXTRA_INTENT.
        final Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The pattern expects the title, a newline, then a watch URL ending in the first short's
        // id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).matches("A Fox in the Snow\\n.*watch\\?v=ntShortA001"));

        view(0, R.id.btn_more).performClick();
        // The more menu is the latest dialog; its description entry opens another dialog, which
        // becomes the latest and must show the title.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_description).performClick();
        AppHost.waitUntil(() -> true, 100);
        assertEquals("A Fox in the Snow", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.detail_video_title_view)).getText().toString());
    }

    @Test
    public void swipingPlaysTheNextShortAndPausesThePrevious() {
        activity = AppHost.<MainActivity>launch().get();
        pager = openShorts(activity);
        // The first player is kept before the swipe because page 0 may no longer be bound
        // afterwards.
        final Player first = player(pager, 0);
        swipeTo(1);
        assertFalse(first.getPlayWhenReady());
        assertEquals("Waterfall in Ten Seconds", text(1, R.id.txt_description));
    }

    @Test
    public void leavingAndReturningKeepsTheShortsAndResumesTheCurrentOne() {
        final ActivityController<MainActivity> controller = AppHost.launch();
        activity = controller.get();
        pager = openShorts(activity);
        swipeTo(1);
        AppHost.waitUntil(() -> player(pager, 1).isPlaying(), 10_000);
        // The reel request count before pausing; an equal count after resuming shows nothing was
        // reloaded.
        final int requests = AppHost.server().requests("/youtubei/v1/reel/");
        // Pausing the activity must pause the current short, page 1, not only the first.
        controller.pause();
        assertFalse(player(pager, 1).getPlayWhenReady());
        controller.resume();
        // Resuming delivers the connectivity broadcast again, then plays on: nothing is reloaded.
        AppHost.waitUntil(() -> player(pager, 1).isPlaying(), 10_000);
        assertEquals(requests, AppHost.server().requests("/youtubei/v1/reel/"));
        assertEquals(4, pager.getAdapter().getItemCount());
    }

    @Test
    public void theLastShortOfABatchLoadsTheNextBatch() {
        activity = AppHost.<MainActivity>launch().get();
        pager = openShorts(activity);
        // Swiping to 1, 2 and 3 reaches the last of the four shorts, which must make the adapter
        // grow from 4 to 8 items.
        for (int i = 1; i < 4; i++) {
            swipeTo(i);
        }
        AppHost.waitUntil(() -> pager.getAdapter().getItemCount() == 8, 10_000);
        // Position 4 is the first short of the second batch.
        swipeTo(4);
        assertEquals("Perfect Jump Timing", text(4, R.id.txt_description));
        // Back down: pages whose holders were recycled play again.
        for (int i = 3; i >= 0; i--) {
            swipeTo(i);
        }
    }

    @Test
    public void homeShelfOpensShortsFromTheTappedShort() {
        activity = AppHost.<MainActivity>launch().get();
        // Opens the third short on the shelf.
        final String title = openFromShelf(2);
        AppHost.waitUntil(() -> page(pager, 0) != null && player(pager, 0).isPlaying(), 30_000);
        // The first page of the opened pager must be the tapped short.
        AppHost.waitUntil(() -> text(0, R.id.txt_description).equals(title), 5_000);
        assertEquals(R.id.nav_shorts, activity.bottom_navigation.getSelectedItemId());
        // Opened from the shelf the pager holds five items, against four from the shorts tab.
        assertEquals(5, pager.getAdapter().getItemCount());
        // Back from shorts must return to the home fragment with its toolbar shown again.
        activity.getOnBackPressedDispatcher().onBackPressed();
        AppHost.waitUntil(() -> HomeTest.top(activity) instanceof HomepageFragment, 5_000);
        assertTrue(activity.custom_toolbar.isShown());
    }

    @Test
    public void aShortWhoseOverlayFailsOnceStillPlays() {
        activity = AppHost.<MainActivity>launch().get();
        // Only the next reel item request fails, so the short's overlay data fails once; the test
        // passes when the video still plays.
        AppHost.server().failNext("/youtubei/v1/reel/reel_item_watch", 1);
        openFromShelf(0);
        AppHost.waitUntil(() -> page(pager, 0) != null && player(pager, 0).isPlaying(), 30_000);
    }

    @Test
    public void aShortWhoseStreamInfoFailsToLoadStillShowsItsTitle() {
        activity = AppHost.<MainActivity>launch().get();
        final RecyclerView home = activity.findViewById(R.id.items_list);
        AppHost.waitUntil(() -> home.getAdapter() != null && home.getAdapter().getItemCount() > 3, 20_000);
        home.scrollToPosition(2);
        AppHost.waitUntil(() -> activity.findViewById(R.id.rv_short) != null, 5_000);
        // An error the app leaves unhandled reaches the main thread's handler (on a device, a crash).
        final List<Throwable> crashes = new ArrayList<>();
        // The current handler is saved and restored in finally, and the replacement collects what
        // reaches it.
        final Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, error) -> crashes.add(error));
        // Player requests are failed a thousand times over, well beyond what one short needs; the
        // finally block sets the count back to 0.
        AppHost.server().failNext("/youtubei/v1/player", 1_000);
        try {
            final String title = openFromShelf(2);
            AppHost.waitUntil(() -> page(pager, 0) != null && text(0, R.id.txt_description).equals(title), 10_000);
        } finally {
            AppHost.server().failNext("/youtubei/v1/player", 0);
            Thread.currentThread().setUncaughtExceptionHandler(handler);
        }
        // Comparing with List.of() passes only for an empty list and prints any collected errors
        // when it fails.
        assertEquals(List.of(), crashes);
    }

    @Test
    public void likeAsksSignedOutUsersToSignInAndIsStoredForSignedInUsers() throws Exception {
        activity = AppHost.<MainActivity>launch().get();
        pager = openShorts(activity);
        // Waits for the like count so the tap acts on a loaded page.
        AppHost.waitUntil(() -> !text(0, R.id.txt_likes).isEmpty(), 5_000);
        view(0, R.id.img_like).performClick();
        // Signed out, the like tap must open the sign-in prompt instead of liking.
        assertTrue(shows(ShadowDialog.getLatestDialog(), "To like or dislike videos you must sign in first"));
        ShadowDialog.getLatestDialog().dismiss();

        signIn(activity);
        // The tab is opened again after signing in so pager points to the current screen.
        pager = openShorts(activity);
        AppHost.waitUntil(() -> !text(0, R.id.txt_likes).isEmpty(), 5_000);
        view(0, R.id.img_like).performClick();
        // A filled like icon shows the like was stored.
        AppHost.waitUntil(() -> icon((ImageView) view(0, R.id.img_like)) == R.drawable.ic_shorts_like_fill, 5_000);

        // Going home and reopening shorts must still show the stored like.
        activity.findViewById(R.id.nav_home).performClick();
        pager = openShorts(activity);
        AppHost.waitUntil(() -> icon((ImageView) view(0, R.id.img_like)) == R.drawable.ic_shorts_like_fill, 5_000);
        // Swiping away and back rebinds page 0 before the second tap, which must undo the like.
        swipeTo(1);
        swipeTo(0);
        view(0, R.id.img_like).performClick();
        AppHost.waitUntil(() -> icon((ImageView) view(0, R.id.img_like)) == R.drawable.ic_shorts_like, 5_000);
    }

    @Test
    public void subscribeAsksOnceWhenSignedOutThenSubscribesAndUnsubscribes() throws Exception {
        activity = AppHost.<MainActivity>launch().get();
        pager = openShorts(activity);
        final String subscribe = activity.getString(R.string.subscribe_button_title);
        final String subscribed = activity.getString(R.string.subscribed_button_title);
        // The button label is awaited because it starts out unset.
        AppHost.waitUntil(() -> text(0, R.id.btn_subscribe).equals(subscribe), 5_000);
        view(0, R.id.btn_subscribe).performClick();
        // Signed out, the subscribe tap must open the subscribe dialog.
        assertTrue(shows(ShadowDialog.getLatestDialog(), activity.getString(R.string.subscribe_dialog_title)));
        ShadowDialog.getLatestDialog().dismiss();

        signIn(activity);
        pager = openShorts(activity);
        AppHost.waitUntil(() -> text(0, R.id.btn_subscribe).equals(subscribe), 5_000);
        view(0, R.id.btn_subscribe).performClick();
        // Signed in, one tap turns the label to the subscribed text.
        AppHost.waitUntil(() -> text(0, R.id.btn_subscribe).equals(subscribed), 5_000);

        activity.findViewById(R.id.nav_home).performClick();
        pager = openShorts(activity);
        AppHost.waitUntil(() -> text(0, R.id.btn_subscribe).equals(subscribed), 5_000);
        // After reopening the tab, a tap on the subscribed button must unsubscribe.
        view(0, R.id.btn_subscribe).performClick();
        AppHost.waitUntil(() -> text(0, R.id.btn_subscribe).equals(subscribe), 5_000);
    }

    @Test
    public void offlineShowsThePanelAndTheReturningConnectionLoadsTheShorts() {
        activity = AppHost.<MainActivity>launch().get();
        final ConnectivityManager connectivity = activity.getSystemService(ConnectivityManager.class);
        // The active network is kept so it can be restored later.
        final NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The shadow reports a disconnected Wi-Fi network before the tab is opened.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.DISCONNECTED));
        activity.findViewById(R.id.nav_shorts).performClick();
        // The offline panel must be shown instead of shorts.
        AppHost.waitUntil(() -> activity.findViewById(R.id.ll_connection) != null
                && activity.findViewById(R.id.ll_connection).getVisibility() == View.VISIBLE, 5_000);
        pager = activity.findViewById(R.id.viewPagerVideos);
        // Nothing is loaded while offline.
        assertEquals(0, pager.getAdapter().getItemCount());
        // The panel's download button opens DownloadActivity.
        activity.findViewById(R.id.txtDownload).performClick();
        final Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(DownloadActivity.class.getName(), started.getComponent().getClassName());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // The connectivity broadcast is sent by hand after restoring the network; the shorts
        // screen must then load and play.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppHost.waitUntil(() -> page(pager, 0) != null && player(pager, 0).isPlaying(), 30_000);
        // The panel hides again and the usual four shorts are present.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_connection).getVisibility());
        assertEquals(4, pager.getAdapter().getItemCount());
    }
}
