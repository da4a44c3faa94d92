/*
 * Checks the Explore pages reached from Home's first chip: a category's video list, opening a
 * video and a channel from it, a row's more-options sheet, save to watch later with sign-in, and
 * the error panel with retry. openExplore and shownExplore find the resumed ExploreFragment among
 * DiscoverFragment's child fragments, and videos waits for its list to fill. Launching, row
 * lookup, titles and waiting come from HomeTest and LibraryTest.
 */
package io.awesome.gagtube;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import io.awesome.gagtube.activities.MainActivity;
import io.awesome.gagtube.fragments.channel.ChannelPagerFragment;
import io.awesome.gagtube.fragments.detail.VideoDetailFragment;
import io.awesome.gagtube.fragments.discover.DiscoverFragment;
import io.awesome.gagtube.fragments.discover.ExploreFragment;
import io.awesome.gagtube.fragments.home.HomepageFragment;
import io.awesome.gagtube.fragments.list.playlist.PrivatePlaylistFragment;
import io.awesome.gagtube.util.AppUtils;
import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    /** From the app's start: Home's first chip opens Discover; returns its shown Explore page. */
    private static View openExplore(final MainActivity activity) {
        HomeTest.row(activity.findViewById(R.id.tabs_recyclerview), 0).performClick();
        return shownExplore(activity);
    }

    private static View shownExplore(final MainActivity activity) {
        // First waits for Discover to become the top screen, then for one of its child pages.
        final DiscoverFragment discover = HomeTest.await(() -> HomeTest.top(activity)
                instanceof DiscoverFragment ? (DiscoverFragment) HomeTest.top(activity) : null, 5_000);
        // Only the resumed ExploreFragment counts, because the page beside the shown one is
        // created as well.
        final Fragment page = HomeTest.await(() -> discover.getChildFragmentManager().getFragments()
                .stream().filter(f -> f instanceof ExploreFragment && f.isResumed())
                .findFirst().orElse(null), 5_000);
        return page.requireView();
    }

    private static RecyclerView videos(final View explore) {
        final RecyclerView list = explore.findViewById(R.id.recycler_view);
        // The list must be shown, have an adapter and hold at least one item.
        AppHost.waitUntil(() -> list.isShown() && list.getAdapter() != null
                && list.getAdapter().getItemCount() > 0, 20_000);
        return list;
    }

    private static <T extends Fragment> T opened(final MainActivity activity, final Class<T> type) {
        // Waits until the top fragment has the given type and returns it cast to that type.
        return HomeTest.await(() -> type.isInstance(HomeTest.top(activity))
                ? type.cast(HomeTest.top(activity)) : null, 5_000);
    }

    /**
     * The Music list has five rows; row 3 opens the video screen with the same title, and after
     * back, the first row's details area opens the channel screen.
     */
    @Test
    public void categoryListsVideosWhichOpenTheVideoAndChannelScreens() {
        final MainActivity activity = HomeTest.launchHome();
        final RecyclerView list = videos(openExplore(activity));
        // Music: Sound Studio's videos and live stream, most viewed first.
        assertEquals(5, list.getAdapter().getItemCount());
        final View row = HomeTest.row(list, 3);
        assertEquals("Building a Song With One Synth", HomeTest.title(row));

        row.performClick();
        final VideoDetailFragment video = opened(activity, VideoDetailFragment.class);
        final TextView title = video.requireView().findViewById(R.id.detail_video_title_view);
        assertEquals("Building a Song With One Synth", title.getText().toString());

        activity.getOnBackPressedDispatcher().onBackPressed();
        // The shown Explore page is looked up again after back instead of reusing the earlier
        // view.
        final View channelRow = HomeTest.row(videos(shownExplore(activity)), 0);
        channelRow.findViewById(R.id.itemAdditionalDetails).performClick();
        final View channel = opened(activity, ChannelPagerFragment.class).requireView();
        final TextView subscribers = channel.findViewById(R.id.channel_subscriber_view);
        AppHost.waitUntil(() -> "2,310,000 subscribers".equals(subscribers.getText().toString()), 30_000);
    }

    /**
     * The sheet is opened again before each of its three choices: share, download and play.
     */
    @Test
    public void moreOptionsSheetSharesDownloadsAndPlaysTheVideo() {
        final MainActivity activity = HomeTest.launchHome();
        final View row = HomeTest.row(videos(openExplore(activity)), 1);
        row.findViewById(R.id.btn_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_share).performClick();
        final Intent share = shadowOf(activity).getNextStartedActivity();
        // The share text is the row's title and the watch URL, joined by a newline.
        assertEquals(HomeTest.title(row) + "\nhttps://www.youtube.com/watch?v=ssJazzzz004",
                share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        row.findViewById(R.id.btn_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_download).performClick();
        // Download opens the dialog found by the "DownloadDialog" tag.
        HomeTest.await(() -> activity.getSupportFragmentManager().findFragmentByTag("DownloadDialog"), 20_000);

        row.findViewById(R.id.btn_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_play).performClick();
        final VideoDetailFragment video = opened(activity, VideoDetailFragment.class);
        assertEquals(HomeTest.title(row), ((TextView) video.requireView()
                .findViewById(R.id.detail_video_title_view)).getText().toString());
    }

    /**
     * Signed out, saving to Watch Later leads to sign-in; after sign-in the app is back on Home,
     * so Explore is opened again, the save shows its toast, and the Library's Watch Later lists
     * exactly that video.
     */
    @Test
    public void saveToWatchLaterAsksToSignInThenListsTheVideoInLibrary() throws Exception {
        final MainActivity activity = HomeTest.launchHome();
        HomeTest.row(videos(openExplore(activity)), 1).findViewById(R.id.btn_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_save_to_watch_later).performClick();
        AppHost.waitUntil(() -> activity.findViewById(R.id.sign_in) != null, 5_000);
        activity.findViewById(R.id.sign_in).performClick();
        AppHost.waitUntil(() -> activity.findViewById(R.id.webView) != null, 10_000);
        AppHost.submitSignIn(activity.findViewById(R.id.webView), "explorer@example.com");
        AppHost.waitUntil(() -> AppUtils.isLoggedIn() && HomeTest.top(activity) instanceof HomepageFragment, 10_000);

        final View row = HomeTest.row(videos(openExplore(activity)), 1);
        row.findViewById(R.id.btn_action).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_save_to_watch_later).performClick();
        LibraryTest.waitToast(R.string.watch_later_added);
        LibraryTest.tab(activity, R.id.nav_library);
        activity.findViewById(R.id.btn_watch_later).performClick();
        AppHost.waitUntil(() -> HomeTest.top(activity) instanceof PrivatePlaylistFragment && LibraryTest
                .titles(activity, R.id.items_list).equals(List.of(HomeTest.title(row))), 15_000);
    }

    @Test
    public void failedLoadShowsErrorPanelAndRetryRecovers() {
        final MainActivity activity = HomeTest.launchHome();
        // The shown page and the one beside it load at once.
        AppHost.server().failNext("/youtubei/v1/browse", 2);
        final View explore = openExplore(activity);
        final View error = explore.findViewById(R.id.error_panel);
        // With both page loads failed, the error panel shows the no_results message.
        AppHost.waitUntil(error::isShown, 20_000);
        assertEquals(activity.getString(R.string.no_results),
                ((TextView) explore.findViewById(R.id.error_message_view)).getText().toString());

        // Try again reloads into the same view: five rows come back and the error panel is hidden.
        explore.findViewById(R.id.try_again).performClick();
        assertEquals(5, videos(explore).getAdapter().getItemCount());
        assertEquals(View.GONE, error.getVisibility());
    }
}
