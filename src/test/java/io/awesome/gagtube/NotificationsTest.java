/*
 * Robolectric tests of the new-videos worker and the notifications screen. newVideosChecked
 * prepares a signed-in user with four subscriptions, a recorded last-seen video and one channel
 * whose bell is off. It then runs NotificationWorker once through a WorkManager built for this
 * test's application and waits until that work has finished. The tests then read what was posted
 * through Robolectric's NotificationManager shadow, the values in PreferenceHelper, and the badge
 * and rows of the notifications screen. Channel lookups, the top fragment and row finding come
 * from ChannelTest.
 */
package io.awesome.gagtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static io.awesome.gagtube.ChannelTest.find;
import static io.awesome.gagtube.ChannelTest.top;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import io.awesome.gagtube.activities.MainActivity;
import io.awesome.gagtube.fragments.detail.VideoDetailFragment;
import io.awesome.gagtube.fragments.login.LoginFragment;
import io.awesome.gagtube.fragments.notifications.NotificationFragment;
import io.awesome.gagtube.settings.PreferenceHelper;
import io.awesome.gagtube.settings.notifications.NotificationWorker;
import standin.AppHost;

/** The new-videos worker and the notifications screen. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * Subscribes to Pixel Kitchen and sees its feed (the last seen video), then subscribes to
     * Cinema Preview, to Daily Science (its newest is a live stream) and to Retro Arcade with its
     * bell off, and runs the new-videos check.
     */
    private static MainActivity newVideosChecked(final String email) throws Exception {
        final MainActivity activity = ChannelTest.signedIn(email);
        SubscriptionsTest.subscribe(activity, "Pixel Kitchen");
        final View feed = SubscriptionsTest.openFeed(activity);
        // The wait needs the feed's video to appear, so the last seen video is recorded before the
        // check runs.
        AppHost.waitUntil(() -> find(feed, "Crusty Bread With Four Ingredients") != null, 15_000);
        // The helper returns to home before the next subscriptions.
        activity.findViewById(R.id.nav_home).performClick();
        SubscriptionsTest.subscribe(activity, "Cinema Preview");
        SubscriptionsTest.subscribe(activity, "Daily Science");
        final View arcade = ChannelTest.subscribe(activity, "Retro Arcade");
        // Tapping the subscribe button of a channel already subscribed opens its menu, where
        // rlNone is picked to turn the bell off.
        arcade.findViewById(R.id.subscribeButton).performClick();
        AppHost.waitUntil(() -> true, 0);
        ChannelTest.menuItem(activity, R.id.rlNone).performClick();
        // Two back presses leave the channel screens before the worker runs.
        activity.onBackPressed();
        activity.onBackPressed();

        // As the periodic job would, once.
        final OneTimeWorkRequest check = OneTimeWorkRequest.from(NotificationWorker.class);
        final WorkManager workManager = workManager();
        workManager.enqueue(check);
        // getWorkInfoById gives a future that get() blocks on. isFinished is true for succeeded,
        // failed and cancelled work, so the wait ends whatever the outcome.
        AppHost.waitUntil(() -> get(workManager.getWorkInfoById(check.getId())).getState().isFinished(), 20_000);
        return activity;
    }

    /** A WorkManager of this test's application (the library keeps one per process). */
    private static WorkManager workManager() {
        final App app = (App) RuntimeEnvironment.getApplication();
        final Configuration config = app.getWorkManagerConfiguration();
        // setDelegate replaces the process-wide instance with one built from the App's own
        // configuration and task executor, so getInstance below returns it.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, config,
                new WorkManagerTaskExecutor(config.getTaskExecutor())));
        return WorkManager.getInstance(app);
    }

    private static <T> T get(final Future<T> future) {
        try {
            // Checked exceptions are rethrown unchecked, so get can be called inside a waitUntil
            // lambda.
            return future.get();
        } catch (InterruptedException | ExecutionException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void workerNotifiesNewVideosExceptOfTurnedOffChannels() throws Exception {
        newVideosChecked("new.videos@example.com");
        final List<Notification> posted = shadowOf((NotificationManager) RuntimeEnvironment
                .getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly one notification is posted for the four subscriptions, and its title and text
        // name the channel and its video.
        assertEquals(1, posted.size());
        assertEquals("Cinema Preview", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Starship Horizon Official Trailer", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        // The worker stores a new last-seen video id after the check.
        assertEquals("dsLiveSk003", PreferenceHelper.INSTANCE.getLastSeenVideoId());
    }

    @Test
    public void notificationsListOpensTheVideoAndHides() throws Exception {
        final MainActivity activity = newVideosChecked("notified.user@example.com");
        final TextView count = activity.findViewById(R.id.notification_count);
        AppHost.waitUntil(count::isShown, 10_000);
        // The badge shows the count of notifications, here the single one posted.
        assertEquals("1", count.getText().toString());
        activity.findViewById(R.id.action_notifications).performClick();
        AppHost.waitUntil(() -> top(activity) instanceof NotificationFragment, 5_000);
        final View list = top(activity).requireView().findViewById(R.id.items_list);
        ChannelTest.click(list, "Starship Horizon Official Trailer");
        // A tap on the notification's row opens the video's detail screen.
        AppHost.waitUntil(() -> top(activity) instanceof VideoDetailFragment, 5_000);

        activity.onBackPressed();
        AppHost.waitUntil(() -> top(activity) instanceof NotificationFragment, 5_000);
        final View screen = top(activity).requireView();
        more(activity, screen, R.id.turn_off_notification_channel);
        // Turning the channel off records its channel id as ignorable in the preferences.
        assertTrue(PreferenceHelper.INSTANCE.isChannelNotificationIgnorable("UCCinemaPreviewStandIn00"));
        more(activity, screen, R.id.hide_notification);
        // Hiding the only row leaves the list empty, so the empty-state view shows.
        AppHost.waitUntil(() -> screen.findViewById(R.id.empty_state_view).isShown(), 10_000);
        activity.onBackPressed();
        // After leaving the screen, the badge is hidden because no notification remains.
        AppHost.waitUntil(() -> !count.isShown(), 10_000);
    }

    /** Picks the action in the video's "more" menu. */
    private static void more(final MainActivity activity, final View screen, final int action) {
        // The row is looked up by title on each call, so the current row view is used after
        // earlier menu actions.
        final View row = find(screen.findViewById(R.id.items_list), "Starship Horizon Official Trailer");
        row.findViewById(R.id.btn_action).performClick();
        // The dialog fragment is only looked up by its tag after this call, once it has been
        // added.
        AppHost.waitUntil(() -> true, 0);
        ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("NotificationsMenuDialogFragment")).requireView()
                .findViewById(action).performClick();
        // The action is given its turn to run before the caller checks its effect.
        AppHost.waitUntil(() -> true, 0);
    }

    @Test
    public void signedOutTheScreenOffersSignIn() {
        final MainActivity activity = AppHost.<MainActivity>launch().get();
        activity.findViewById(R.id.action_notifications).performClick();
        AppHost.waitUntil(() -> top(activity) instanceof NotificationFragment, 5_000);
        // Signed out, the screen shows the sign-in state, and its button leads to LoginFragment.
        assertTrue(activity.findViewById(R.id.sign_in_state_view).isShown());
        activity.findViewById(R.id.button_sign_in).performClick();
        AppHost.waitUntil(() -> top(activity) instanceof LoginFragment, 5_000);
    }
}
