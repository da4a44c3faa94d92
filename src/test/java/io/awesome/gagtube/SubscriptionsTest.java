/*
 * Checks the subscriptions tab for a signed-in account with two subscriptions, for an account with
 * none, and for a signed-out user. Finding, clicking, scrolling and subscribing on a channel
 * screen all come from ChannelTest's helpers. The two static helpers are used in this order:
 * subscribe backs out of the channel screen after each subscription, and openFeed then taps the
 * tab and returns the feed list once a FeedsFragment is on top.
 */
package io.awesome.gagtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static io.awesome.gagtube.ChannelTest.click;
import static io.awesome.gagtube.ChannelTest.find;
import static io.awesome.gagtube.ChannelTest.top;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.awesome.gagtube.activities.MainActivity;
import io.awesome.gagtube.fragments.channel.ChannelPagerFragment;
import io.awesome.gagtube.fragments.login.PreLoginFragment;
import io.awesome.gagtube.fragments.subscription.AllSubscriptionsFragment;
import io.awesome.gagtube.fragments.subscription.feeds.FeedsFragment;
import io.awesome.gagtube.settings.PreferenceHelper;
import standin.AppHost;

/** The subscriptions tab: the feed, the channel strip, all subscriptions, the signed-out view. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsTest {

    /** Subscribes on the channel's screen, then goes back to where the search started. */
    static void subscribe(final MainActivity activity, final String channel) {
        ChannelTest.subscribe(activity, channel);
        // Two back presses, one for the channel screen and one for the screen before it.
        activity.onBackPressed();
        activity.onBackPressed();
        AppHost.waitUntil(() -> true, 0);
    }

    static RecyclerView openFeed(final MainActivity activity) {
        activity.findViewById(R.id.nav_subscriptions).performClick();
        AppHost.waitUntil(() -> top(activity) instanceof FeedsFragment, 5_000);
        // The list is taken from the top fragment's view, so it belongs to the feed just opened.
        return top(activity).requireView().findViewById(R.id.items_list);
    }

    @Test
    public void subscribedChannelsShowInFeedStripAndAllSubscriptions() throws Exception {
        // Both subscriptions must exist before the feed is first opened.
        final MainActivity activity = ChannelTest.signedIn("feed.reader@example.com");
        subscribe(activity, "Nature Trails");
        subscribe(activity, "Pixel Kitchen");

        // Newest first, eight a page; the strip holds both channels.
        RecyclerView feed = openFeed(activity);
        AppHost.waitUntil(() -> find(feed, "Crusty Bread With Four Ingredients") != null
                && find(activity.findViewById(R.id.channel_list), "Nature Trails") != null
                && find(activity.findViewById(R.id.channel_list), "Pixel Kitchen") != null, 15_000);
        // The newest video's id is stored as the last seen one.
        assertEquals("pkBreads001", PreferenceHelper.INSTANCE.getLastSeenVideoId());
        // After scrolling down to a later item, the floating button must bring the first item back
        // to the top.
        ChannelTest.scrollUntil(feed, "Five Soups for Cold Evenings");
        activity.findViewById(R.id.floating_action_button).performClick();
        AppHost.waitUntil(() -> true, 0);
        assertEquals(0, ((LinearLayoutManager) feed.getLayoutManager()).findFirstVisibleItemPosition());

        // All subscriptions lists both; unsubscribing on a channel's screen removes it everywhere.
        activity.findViewById(R.id.all_subscriptions).performClick();
        AppHost.waitUntil(() -> top(activity) instanceof AllSubscriptionsFragment, 5_000);
        final View all = top(activity).requireView();
        AppHost.waitUntil(() -> find(all, "Pixel Kitchen") != null, 15_000);
        click(all.findViewById(R.id.items_list), "Nature Trails");
        AppHost.waitUntil(() -> top(activity) instanceof ChannelPagerFragment, 5_000);
        final View channel = top(activity).requireView();
        // The channel screen must first show it as subscribed.
        AppHost.waitUntil(() -> "Subscribed".contentEquals(ChannelTest.text(channel, R.id.subscribe_text).getText()), 10_000);
        // The subscribe button opens a menu whose unsubscribe row is tapped next.
        channel.findViewById(R.id.subscribeButton).performClick();
        AppHost.waitUntil(() -> true, 0);
        ChannelTest.menuItem(activity, R.id.rlUnsubscribe).performClick();
        AppHost.waitUntil(() -> "Subscribe".contentEquals(ChannelTest.text(channel, R.id.subscribe_text).getText()), 10_000);

        activity.onBackPressed();
        AppHost.waitUntil(() -> top(activity) instanceof AllSubscriptionsFragment, 5_000);
        final View after = top(activity).requireView();
        // The list of all subscriptions must keep one channel and lose the other.
        AppHost.waitUntil(() -> find(after, "Pixel Kitchen") != null && find(after, "Nature Trails") == null, 15_000);
        activity.onBackPressed();
        AppHost.waitUntil(() -> top(activity) instanceof FeedsFragment, 5_000);
        final RecyclerView feedAfter = top(activity).requireView().findViewById(R.id.items_list);
        // The feed loses the unsubscribed channel's videos and the strip loses its entry, while
        // the other channel stays.
        AppHost.waitUntil(() -> find(feedAfter, "Crusty Bread With Four Ingredients") != null
                && find(activity.findViewById(R.id.channel_list), "Pixel Kitchen") != null
                && find(activity.findViewById(R.id.channel_list), "Nature Trails") == null
                && find(feedAfter, "Walking Through an Old Forest") == null, 15_000);
    }

    @Test
    public void withoutSubscriptionsTheFeedIsEmptyAndHasNoStrip() throws Exception {
        final MainActivity activity = ChannelTest.signedIn("no.subscriptions@example.com");
        // Counts guide requests before the tab opens, so a higher count later shows the strip's
        // own request was made.
        final int guides = AppHost.server().requests("/youtubei/v1/guide");
        openFeed(activity);
        final View empty = top(activity).requireView().findViewById(R.id.empty_state_view);
        // The strip comes from its own request, the guide.
        AppHost.waitUntil(() -> empty.isShown() && AppHost.server().requests("/youtubei/v1/guide") > guides, 15_000);
        // Without subscriptions there is no button for all subscriptions.
        assertNull(activity.findViewById(R.id.all_subscriptions));
    }

    @Test
    public void signedOutTheTabOffersSignIn() {
        final MainActivity activity = AppHost.<MainActivity>launch().get();
        activity.findViewById(R.id.nav_subscriptions).performClick();
        // Signed out, the tab shows the pre-login screen with a sign-in button.
        AppHost.waitUntil(() -> top(activity) instanceof PreLoginFragment, 5_000);
        assertTrue(activity.findViewById(R.id.sign_in).isShown());
    }
}
