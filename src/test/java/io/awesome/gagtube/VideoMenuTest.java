/*
 * Tests the menu of a video row, using helpers from LibraryTest to find rows, open their menus and
 * wait for toasts. Signed in, a home video is saved to watch later, listed there and removed
 * there. Signed out, the save entry leads to sign-in while the share, download and play entries
 * work. Every test runs on an 820 by 2400 dp screen set by the qualifier.
 */
package io.awesome.gagtube;

import static io.awesome.gagtube.LibraryTest.menu;
import static io.awesome.gagtube.LibraryTest.rows;
import static io.awesome.gagtube.LibraryTest.signedIn;
import static io.awesome.gagtube.LibraryTest.tab;
import static io.awesome.gagtube.LibraryTest.title;
import static io.awesome.gagtube.LibraryTest.titles;
import static io.awesome.gagtube.LibraryTest.top;
import static io.awesome.gagtube.LibraryTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.awesome.gagtube.activities.MainActivity;
import io.awesome.gagtube.fragments.detail.VideoDetailFragment;
import io.awesome.gagtube.fragments.list.playlist.PrivatePlaylistFragment;
import io.awesome.gagtube.fragments.login.PreLoginFragment;
import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h2400dp")
public class VideoMenuTest {

    /**
     * Opens the library tab, taps one of its list buttons and waits for a PrivatePlaylistFragment
     * on top with exactly the given number of rows.
     */
    private static void openLibraryList(final MainActivity activity, final int button, final int videos) {
        tab(activity, R.id.nav_library);
        activity.findViewById(button).performClick();
        AppHost.waitUntil(() -> top(activity) instanceof PrivatePlaylistFragment
                && rows(activity, R.id.items_list).size() == videos, 15_000);
    }

    @Test
    public void saveToWatchLaterIsListedThereAndRemovedFromThere() throws Exception {
        final MainActivity activity = signedIn("later@example.com");
        // The title is read first so the watch later list can be compared with it.
        final String video = title(rows(activity, R.id.items_list).get(0));
        final Dialog home = menu(rows(activity, R.id.items_list).get(0));
        // On the home feed the menu offers saving to watch later, not removing.
        assertEquals(View.VISIBLE, home.findViewById(R.id.txt_save_to_watch_later).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.txt_remove_from_watch_later).getVisibility());
        home.findViewById(R.id.txt_save_to_watch_later).performClick();
        waitToast(R.string.watch_later_added);

        // Watch later must then hold exactly one video.
        openLibraryList(activity, R.id.btn_watch_later, 1);
        assertEquals(List.of(video), titles(activity, R.id.items_list));
        final Dialog later = menu(rows(activity, R.id.items_list).get(0));
        // Inside watch later the menu only offers removing from watch later.
        assertEquals(View.GONE, later.findViewById(R.id.txt_save_to_watch_later).getVisibility());
        assertEquals(View.GONE, later.findViewById(R.id.txt_remove_from_this_playlist).getVisibility());
        later.findViewById(R.id.txt_remove_from_watch_later).performClick();
        waitToast(R.string.watch_later_cleared);
        // The list must empty after removal.
        AppHost.waitUntil(() -> rows(activity, R.id.items_list).isEmpty(), 15_000);
    }

    @Test
    public void signedOutMenuSendsSavesToSignInAndPlaysSharesAndDownloads() {
        final MainActivity activity = AppHost.<MainActivity>launch().get();
        AppHost.waitUntil(() -> !rows(activity, R.id.items_list).isEmpty(), 20_000);
        final String video = title(rows(activity, R.id.items_list).get(0));

        // Signed out, saving to a playlist opens the pre-login screen.
        menu(rows(activity, R.id.items_list).get(0)).findViewById(R.id.txt_save_to_playlist).performClick();
        AppHost.waitUntil(() -> top(activity) instanceof PreLoginFragment, 5_000);
        // Back returns home, and the rows are awaited again because each later step opens a fresh
        // menu on the first row.
        activity.onBackPressed();
        AppHost.waitUntil(() -> !rows(activity, R.id.items_list).isEmpty(), 20_000);

        menu(rows(activity, R.id.items_list).get(0)).findViewById(R.id.txt_share).performClick();
        final Intent share = shadowOf(activity).getNextStartedActivity();
        // Sharing starts a chooser whose inner intent's text begins with the title and a newline.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).startsWith(video + "\n"));

        menu(rows(activity, R.id.items_list).get(0)).findViewById(R.id.txt_download).performClick();
        // The download entry shows a dialog fragment tagged DownloadDialog, dismissed before the
        // next menu opens.
        AppHost.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("DownloadDialog") != null, 10_000);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DownloadDialog")).dismiss();

        menu(rows(activity, R.id.items_list).get(0)).findViewById(R.id.txt_play).performClick();
        // Play opens the video's detail screen.
        AppHost.waitUntil(() -> top(activity) instanceof VideoDetailFragment, 10_000);
    }
}
