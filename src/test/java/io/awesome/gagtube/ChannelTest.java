/*
 * Drives the channel screen through Robolectric with static helpers that launch the main activity,
 * optionally sign in through the web view, search for a channel from the main toolbar and open it.
 * Views are then read by id or by their shown text. The tests check the header, each pager tab's
 * first page and load-more, the toolbar's share, search and home items, the subscribe menu that
 * sets the bell per channel, and the signed-out sign-in prompt. The subscribe menu and the bell
 * helpers only work once openChannel or subscribe has left the channel screen showing.
 */
package io.awesome.gagtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.awesome.gagtube.activities.MainActivity;
import io.awesome.gagtube.fragments.channel.ChannelPagerFragment;
import io.awesome.gagtube.fragments.list.search.SearchFragment;
import io.awesome.gagtube.fragments.login.PreLoginFragment;
import io.awesome.gagtube.settings.PreferenceHelper;
import io.awesome.gagtube.util.AppUtils;
import standin.AppHost;

/** The channel screen: header, tabs with load more, the toolbar menu, subscribe and the bell. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    /**
     * Taps sign-in, waits for the web view, submits the email there, and returns only when the app
     * reports a login and the web view has been removed, so callers start from a finished sign-in.
     */
    static MainActivity signedIn(final String email) throws Exception {
        final MainActivity activity = AppHost.<MainActivity>launch().get();
        activity.findViewById(R.id.menu_sign_in).performClick();
        AppHost.waitUntil(() -> activity.findViewById(R.id.webView) != null, 10_000);
        AppHost.submitSignIn(activity.findViewById(R.id.webView), email);
        AppHost.waitUntil(() -> AppUtils.isLoggedIn() && activity.findViewById(R.id.webView) == null, 10_000);
        return activity;
    }

    /**
     * The fragment now in the fragment_holder container; the tests compare its type to tell which
     * screen is showing.
     */
    static Fragment top(final MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
    }

    /** The view showing the text: the list row when it is inside a list. */
    static View find(final View root, final String text) {
        // Depth-first search: a TextView matches only when its whole text equals the string and it
        // is shown, so hidden rows and partial matches are skipped.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())
                && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                final View child = ((ViewGroup) root).getChildAt(i);
                final View found = find(child, text);
                if (found != null) {
                    // When the match sits inside a RecyclerView, the direct child (the row) is
                    // returned, so a click reaches the row's own listener; anywhere else the
                    // matching view itself is returned.
                    return root instanceof RecyclerView ? child : found;
                }
            }
        }
        // No shown view in this subtree has that exact text.
        return null;
    }

    /**
     * The view is looked up again after the wait because the lambda's result is not kept; the wait
     * with an always-true condition follows the click before the caller checks its effect.
     */
    static void click(final View root, final String text) {
        AppHost.waitUntil(() -> find(root, text) != null, 15_000);
        find(root, text).performClick();
        AppHost.waitUntil(() -> true, 0);
    }

    /**
     * Searches for the channel from the main toolbar and opens it; waits for its header and,
     * signed in, for the subscription state from its own request (it shows the bell when
     * subscribed and turns its icon on otherwise).
     */
    static View openChannel(final MainActivity activity, final String name) {
        // Types the name into the toolbar search and fires IME_ACTION_SEARCH, as the keyboard's
        // search key would.
        activity.findViewById(R.id.search_view).performClick();
        AppHost.waitUntil(() -> activity.findViewById(R.id.search_edit_text) != null, 5_000);
        final EditText query = activity.findViewById(R.id.search_edit_text);
        query.setText(name);
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        click(activity.findViewById(R.id.items_list), name);
        AppHost.waitUntil(() -> top(activity) instanceof ChannelPagerFragment, 5_000);
        final View root = top(activity).requireView();
        // Signed out, the second condition is already true, so only the collapsing toolbar is
        // awaited; signed in, either the visible bell or an icon_notify_on drawable ends the wait.
        AppHost.waitUntil(() -> root.findViewById(R.id.collapsingToolbar).isShown()
                && (!AppUtils.isLoggedIn() || root.findViewById(R.id.notification_bell).isShown()
                        || bell(root) == R.drawable.icon_notify_on), 10_000);
        return root;
    }

    static TextView text(final View root, final int id) {
        return root.findViewById(id);
    }

    /**
     * Finds the subscribe menu by its fragment tag; callers wait for that tag first, because the
     * cast and requireView need the dialog to be showing with its view.
     */
    static View menuItem(final MainActivity activity, final int id) {
        final DialogFragment menu = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("SubscribeMenuDialogFragment");
        return menu.requireView().findViewById(id);
    }

    /** Opens the channel and subscribes with its button; leaves the channel screen open. */
    static View subscribe(final MainActivity activity, final String name) {
        final View root = openChannel(activity, name);
        root.findViewById(R.id.subscribeButton).performClick();
        AppHost.waitUntil(() -> "Subscribed".contentEquals(text(root, R.id.subscribe_text).getText()), 10_000);
        return root;
    }

    /**
     * The resource id the bell's drawable was created from, read through Robolectric's shadow, so
     * icon changes can be compared with R.drawable ids.
     */
    static int bell(final View root) {
        return shadowOf(((ImageView) root.findViewById(R.id.notification_bell)).getDrawable())
                .getCreatedFromResId();
    }

    /**
     * Signed out: checks the header texts, then walks the five tabs, then the share, search and up
     * items of the toolbar menu.
     */
    @Test
    public void headerTabsLoadMoreAndToolbarMenu() {
        final MainActivity activity = AppHost.<MainActivity>launch().get();
        final View root = openChannel(activity, "Sound Studio");
        assertEquals("Sound Studio", text(root, R.id.channel_title_view).getText().toString());
        assertEquals("2,310,000 subscribers", text(root, R.id.channel_subscriber_view).getText().toString());
        assertEquals("Subscribe", text(root, R.id.subscribe_text).getText().toString());

        // Each tab lists its first page; videos and channels come three at a time, the rest
        // after scrolling to the end. Sound Studio has no playlists.
        final ViewPager pager = root.findViewById(R.id.view_pager);
        // One pair per pager position 0 to 4: a title on the first page and, when not null, a
        // title that appears only after scrolling.
        final String[][] tabs = {{"Rainy Day Piano Session", "Late Night Jazz Trio"},
            {"One Chord, Five Moods", null}, {"Lo-fi Radio, Always On", null},
            {"No playlists", null}, {"Nature Trails", "Daily Science"}};
        for (int i = 0; i < tabs.length; i++) {
            final String[] tab = tabs[i];
            pager.setCurrentItem(i);
            final View page = tab(pager, i);
            AppHost.waitUntil(() -> find(page, tab[0]) != null, 15_000);
            if (tab[1] != null) {
                // The second title must be absent before scrolling, which shows that it comes from
                // a load-more page.
                assertNull(find(page, tab[1]));
                scrollUntil(page.findViewById(R.id.items_list), tab[1]);
            }
        }

        shadowOf(activity).clickMenuItem(R.id.menu_item_share);
        // The started activity is a chooser; the share text sits in the intent it wraps under
        // EXTRA_INTENT, the channel name and its URL joined by a newline.
        final Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Sound Studio\nhttps://www.youtube.com/channel/UCSoundStudioStandIn0000",
                share.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(activity).clickMenuItem(R.id.menu_item_search);
        AppHost.waitUntil(() -> top(activity) instanceof SearchFragment, 5_000);
        // Back from the search screen returns to the channel.
        activity.onBackPressed();
        AppHost.waitUntil(() -> top(activity) instanceof ChannelPagerFragment, 5_000);
        // Up leaves the channel and returns to the search results it was opened from.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        AppHost.waitUntil(() -> top(activity) instanceof SearchFragment, 5_000);
    }

    /** Scrolls the list to its end, as often as it takes to show the text. */
    static void scrollUntil(final RecyclerView list, final String text) {
        // Each poll scrolls 5,000 px further down before looking, so one call can go through
        // several load-more pages until the row shows.
        AppHost.waitUntil(() -> {
            list.scrollBy(0, 5_000);
            return find(list, text) != null;
        }, 15_000);
    }

    /** The view of the pager's tab at the position. */
    private static View tab(final ViewPager pager, final int position) {
        // The page's Fragment is taken from the adapter's instantiateItem for that position, and
        // its view is required.
        AppHost.waitUntil(() -> true, 0);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).requireView();
    }

    /**
     * Signed in: the None choice in the subscribe menu turns the bell off and is stored under the
     * channel's id, and it still holds after the channel is opened again.
     */
    @Test
    public void bellMenuChoiceIsKeptPerChannel() throws Exception {
        final MainActivity activity = signedIn("bell.keeper@example.com");
        final View root = subscribe(activity, "Nature Trails");
        assertEquals(R.drawable.icon_notify_on, bell(root));
        root.findViewById(R.id.subscribeButton).performClick();
        AppHost.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("SubscribeMenuDialogFragment") != null, 5_000);
        menuItem(activity, R.id.rlNone).performClick();
        AppHost.waitUntil(() -> true, 0);
        assertEquals(R.drawable.icon_notify_off, bell(root));
        // PreferenceHelper keys the choice by channel id, so it outlives the channel screen.
        assertTrue(PreferenceHelper.INSTANCE.isChannelNotificationIgnorable("UCNatureTrailsStandIn000"));

        // Opened again: subscribed, the bell off, "None" marked in the menu.
        activity.onBackPressed();
        // Two back presses return past the channel and its search so that openChannel can start
        // again from the main toolbar.
        activity.onBackPressed();
        final View again = openChannel(activity, "Nature Trails");
        assertEquals("Subscribed", text(again, R.id.subscribe_text).getText().toString());
        assertEquals(R.drawable.icon_notify_off, bell(again));
        again.findViewById(R.id.subscribeButton).performClick();
        AppHost.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("SubscribeMenuDialogFragment") != null, 5_000);
        // The current choice is shown in bold in the menu.
        assertEquals(Typeface.BOLD, ((TextView) menuItem(activity, R.id.none)).getTypeface().getStyle());
        // Choosing All turns the bell back on and clears the stored flag.
        menuItem(activity, R.id.rlAll).performClick();
        AppHost.waitUntil(() -> true, 0);
        assertEquals(R.drawable.icon_notify_on, bell(again));
        assertFalse(PreferenceHelper.INSTANCE.isChannelNotificationIgnorable("UCNatureTrailsStandIn000"));
    }

    /**
     * Signed out, the first tap on Subscribe shows a dialog; after Cancel, a second tap goes
     * straight to PreLoginFragment without a new dialog, so the latest dialog is still the first
     * one.
     */
    @Test
    public void signedOutSubscribeOffersSignInOnce() {
        final MainActivity activity = AppHost.<MainActivity>launch().get();
        final View root = openChannel(activity, "Pixel Kitchen");
        root.findViewById(R.id.subscribeButton).performClick();
        final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.waitUntil(() -> true, 0);
        root.findViewById(R.id.subscribeButton).performClick();
        AppHost.waitUntil(() -> top(activity) instanceof PreLoginFragment, 5_000);
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }
}
