/*
 * Robolectric tests that drive the app's playlist screens through their real views. They cover
 * creating a private playlist from a home row's menu, moving a video in and out of it with the
 * add-to-playlist sheet, playing, renaming, sharing and deleting that playlist, and saving and
 * unsaving a public playlist found through search. The helpers build on each other: saveToPlaylist
 * opens the sheet from a row's menu, createPlaylist uses that sheet's "new playlist" dialog, and
 * openOwn and openPublic navigate to a playlist screen and return once its rows have loaded. Each
 * step waits for a screen, a row count or a toast before the next tap, because the app's loads
 * finish asynchronously. The menu, row, tab and wait helpers come from LibraryTest and AppHost.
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.awesome.gagtube.activities.MainActivity;
import io.awesome.gagtube.fragments.LibraryFragment;
import io.awesome.gagtube.fragments.detail.VideoDetailFragment;
import io.awesome.gagtube.fragments.library.playlists.LibraryPlaylistsFragment;
import io.awesome.gagtube.fragments.list.playlist.PlaylistFragment;
import io.awesome.gagtube.fragments.list.playlist.PrivatePlaylistFragment;
import io.awesome.gagtube.models.request.playlists.CreateNewPlaylistRequest;
import io.awesome.gagtube.retrofit.Retrofit2;
import standin.AppHost;

/**
 * A tall screen makes the RecyclerViews lay out many rows at once, because picker, rows and titles
 * read only attached child views. The paging test overrides this with a shorter screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w820dp-h2400dp")
public class PlaylistTest {

    /** The playlist names of the open add-to-playlist sheet. */
    private static List<String> picker(final Dialog sheet) {
        // Reads laid-out children rather than the adapter, so the result holds only the rows that
        // fit on screen.
        final RecyclerView list = sheet.findViewById(R.id.playlist_list);
        final List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.playlist_title)).getText().toString());
        }
        return names;
    }

    /** The state icon of the sheet's second playlist. */
    private static int icon(final Dialog sheet) {
        // Child 1 is the row after "Watch later", which in these tests is the playlist the test
        // created.
        final ImageView icon = ((RecyclerView) sheet.findViewById(R.id.playlist_list)).getChildAt(1)
                .findViewById(R.id.playlist_state_icon);
        // getCreatedFromResId gives the drawable resource the icon was set from, so callers can
        // compare it with R.drawable ids.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** Menu → save to playlist on the home row; returns the sheet once it lists the playlists. */
    private static Dialog saveToPlaylist(final View row, final int playlists) {
        menu(row).findViewById(R.id.txt_save_to_playlist).performClick();
        // Both conditions matter: the latest dialog must be the sheet, and it must have laid out
        // the expected number of playlists, so a sheet that is still loading is never returned.
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.playlist_list) != null
                && picker(ShadowDialog.getLatestDialog()).size() == playlists, 10_000);
        return ShadowDialog.getLatestDialog();
    }

    /** Creates a playlist holding the home row's video, through the sheet's "new playlist". */
    private static void createPlaylist(final View row, final String name) {
        // Expecting exactly one playlist ("Watch later") means this helper works only for an
        // account that has no playlists of its own yet.
        saveToPlaylist(row, 1).findViewById(R.id.newPlaylist).performClick();
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.playlist_name) != null, 5_000);
        final Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.playlist_name)).setText(name);
        dialog.findViewById(R.id.txt_create).performClick();
        // The "Saved to <name>" toast shows that the playlist was created and that the row's video
        // was added to it.
        AppHost.waitUntil(() -> ("Saved to " + name).equals(ShadowToast.getTextOfLatestToast()), 10_000);
    }

    /** Library tab → the playlist's card; returns once the playlist screen lists n videos. */
    private static void openOwn(final MainActivity activity, final String name, final int videos) {
        tab(activity, R.id.nav_library);
        AppHost.waitUntil(() -> titles(activity, R.id.playlist_recyclerview).contains(name), 15_000);
        // Picks the card at the index of its title, which relies on rows and titles listing the
        // same views in the same order.
        rows(activity, R.id.playlist_recyclerview).get(titles(activity, R.id.playlist_recyclerview).indexOf(name)).performClick();
        AppHost.waitUntil(() -> top(activity) instanceof PrivatePlaylistFragment
                && rows(activity, R.id.items_list).size() == videos, 15_000);
    }

    @Test
    public void createdPlaylistListsItsVideoAndPickerAndMenuRemovalsShowInTheNextRead() throws Exception {
        final MainActivity activity = signedIn("lists@example.com");
        // Captures the home row's title before anything changes, so it can be compared later with
        // the playlist's contents.
        final String video = title(rows(activity, R.id.items_list).get(0));
        createPlaylist(rows(activity, R.id.items_list).get(0), "Road trip");

        // The sheet marks the new playlist as holding the video; a tap takes it out, and the next
        // sheet offers to put it back.
        Dialog sheet = saveToPlaylist(rows(activity, R.id.items_list).get(0), 2);
        // "Watch later" comes first, then the new playlist.
        assertEquals(List.of("Watch later", "Road trip"), picker(sheet));
        // The check icon on the second row shows the sheet knows the video is already in "Road
        // trip"; tapping that row then removes it.
        assertEquals(R.drawable.ic_playlist_check, icon(sheet));
        ((RecyclerView) sheet.findViewById(R.id.playlist_list)).getChildAt(1).performClick();
        waitToast(R.string.removed_video_from_private_playlist);
        // Closing the sheet matters, so the next saveToPlaylist waits on a freshly opened dialog
        // and not on this one.
        sheet.findViewById(R.id.done).performClick();
        sheet = saveToPlaylist(rows(activity, R.id.items_list).get(0), 2);
        // After the removal the same row offers "add", and tapping it puts the video back.
        assertEquals(R.drawable.ic_playlist_add, icon(sheet));
        ((RecyclerView) sheet.findViewById(R.id.playlist_list)).getChildAt(1).performClick();
        waitToast(R.string.added_video_to_playlist);
        sheet.findViewById(R.id.done).performClick();

        // After the remove-then-add cycle the playlist holds exactly one video.
        openOwn(activity, "Road trip", 1);
        assertEquals(List.of(video), titles(activity, R.id.items_list));
        final Dialog menu = menu(rows(activity, R.id.items_list).get(0));
        // The row menu offers "remove from this playlist" only where it applies, so the assertion
        // confirms the screen treats the playlist as the user's own.
        assertEquals(View.VISIBLE, menu.findViewById(R.id.txt_remove_from_this_playlist).getVisibility());
        menu.findViewById(R.id.txt_remove_from_this_playlist).performClick();
        waitToast(R.string.removed_video_from_private_playlist);
        // The list must reload after the removal to become empty.
        AppHost.waitUntil(() -> rows(activity, R.id.items_list).isEmpty(), 15_000);
    }

    @Test
    public void ownPlaylistPlaysAllThenIsRenamedAndDeleted() throws Exception {
        final MainActivity activity = signedIn("owner@example.com");
        createPlaylist(rows(activity, R.id.items_list).get(0), "Road trip");
        // The test starts from the playlist screen with its single video.
        openOwn(activity, "Road trip", 1);

        // Play all opens the player, and the "1/1" suffix confirms it is queued at the first of
        // one playlist item.
        activity.findViewById(R.id.actionPlayPlaylist).performClick();
        AppHost.waitUntil(() -> top(activity) instanceof VideoDetailFragment
                && ((TextView) activity.findViewById(R.id.txt_playlist_name)).getText().toString().endsWith("1/1"), 15_000);
        // The video screen's save button opens the add-to-playlist sheet.
        activity.findViewById(R.id.detail_controls_playlist_append).performClick();
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.playlist_list) != null
                && picker(ShadowDialog.getLatestDialog()).equals(List.of("Watch later", "Road trip")), 10_000);
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.playlist_list)).getChildAt(0).performClick();
        waitToast(R.string.added_video_to_playlist);
        ShadowDialog.getLatestDialog().findViewById(R.id.done).performClick();
        // Going back must land on the playlist screen. The listener check waits until the header's
        // add button is wired, because tapping it earlier would do nothing.
        activity.onBackPressed();
        AppHost.waitUntil(() -> top(activity) instanceof PrivatePlaylistFragment
                && rows(activity, R.id.items_list).size() == 1
                && activity.findViewById(R.id.actionAddPlaylist).hasOnClickListeners(), 15_000);

        // On the user's own playlist this button opens the rename dialog with an edt_name field.
        activity.findViewById(R.id.actionAddPlaylist).performClick();
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.edt_name) != null, 5_000);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_name)).setText("Long trip");
        // btn_signin is the confirm button of the app's dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_signin).performClick();
        waitToast(R.string.rename_private_playlist);
        // The header title changing to the new name shows the rename reached the screen.
        AppHost.waitUntil(() -> "Long trip".equals(((TextView) activity.findViewById(R.id.playlistTitle)).getText().toString()), 15_000);

        final Toolbar toolbar = activity.findViewById(R.id.default_toolbar);
        // The share intent is wrapped in a chooser. EXTRA_INTENT holds the send intent, whose text
        // starts with the new name and then the playlist's link.
        toolbar.getMenu().performIdentifierAction(R.id.menu_item_share_playlist, 0);
        assertTrue(shadowOf(activity).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
                .getStringExtra(Intent.EXTRA_TEXT).startsWith("Long trip\nhttps://www.youtube.com/playlist?list=PL"));
        assertTrue(toolbar.getMenu().findItem(R.id.menu_item_delete_playlist).isVisible());
        // Delete is reached through the toolbar menu and then confirmed in the app's dialog.
        toolbar.getMenu().performIdentifierAction(R.id.menu_item_delete_playlist, 0);
        AppHost.waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_signin) != null, 5_000);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_signin).performClick();
        waitToast(R.string.playlist_deleted);
        // After deletion the app returns to the library tab, which still shows two playlist cards,
        // and none of them is the deleted one.
        AppHost.waitUntil(() -> top(activity) instanceof LibraryFragment
                && titles(activity, R.id.playlist_recyclerview).size() == 2, 15_000);
        assertFalse(titles(activity, R.id.playlist_recyclerview).contains("Long trip"));
    }

    /** Home search → the playlist result; returns once the public playlist screen shows n videos. */
    static void openPublic(final MainActivity activity, final String name, final int videos) {
        // Opens search from the home screen, types the name and submits it as the keyboard's
        // search action would.
        activity.findViewById(R.id.search_view).performClick();
        AppHost.waitUntil(() -> activity.findViewById(R.id.search_edit_text) != null, 5_000);
        final EditText query = activity.findViewById(R.id.search_edit_text);
        query.setText(name);
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.waitUntil(() -> titles(activity, R.id.items_list).contains(name), 15_000);
        rows(activity, R.id.items_list).get(titles(activity, R.id.items_list).indexOf(name)).performClick();
        // Uses at least, not exactly, so the call succeeds as soon as the expected number of video
        // rows is laid out.
        AppHost.waitUntil(() -> top(activity) instanceof PlaylistFragment
                && rows(activity, R.id.items_list).size() >= videos, 15_000);
    }

    @Test
    public void publicPlaylistSharesShufflesAndIsSavedToTheLibraryAndRemovedAgain() throws Exception {
        final MainActivity activity = signedIn("saver@example.com");
        // The public playlist must show at least four videos before its buttons are used.
        openPublic(activity, "Kitchen Basics", 4);
        activity.findViewById(R.id.actionSharePlaylist).performClick();
        // Sharing goes through a chooser, as for a private playlist: the inner send intent's text
        // is the title followed by the playlist link.
        assertTrue(shadowOf(activity).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT)
                .getStringExtra(Intent.EXTRA_TEXT).startsWith("Kitchen Basics\nhttps://www.youtube.com/playlist?list=PL"));

        // Shuffle opens the player at position 1 of the playlist's four videos.
        activity.findViewById(R.id.btnSuffle).performClick();
        AppHost.waitUntil(() -> top(activity) instanceof VideoDetailFragment
                && ((TextView) activity.findViewById(R.id.txt_playlist_name)).getText().toString().endsWith("1/4"), 15_000);
        activity.onBackPressed();
        AppHost.waitUntil(() -> top(activity) instanceof PlaylistFragment, 5_000);

        // On a public playlist's screen this button saves the playlist to the library, and the
        // toast confirms the save.
        activity.findViewById(R.id.actionAddPlaylist).performClick();
        waitToast(R.string.saved_playlist_to_library);
        tab(activity, R.id.nav_library);
        activity.findViewById(R.id.txt_all_playlist).performClick();
        AppHost.waitUntil(() -> top(activity) instanceof LibraryPlaylistsFragment
                && titles(activity, R.id.items_list).equals(List.of("Liked videos", "Watch Later", "Kitchen Basics")), 15_000);

        // Opened from the library it is someone else's public playlist: the same button unsaves it.
        rows(activity, R.id.items_list).get(2).performClick();
        // The header button gets its listener only after the screen has bound the playlist, so the
        // wait includes it before tapping.
        AppHost.waitUntil(() -> top(activity) instanceof PrivatePlaylistFragment
                && rows(activity, R.id.items_list).size() == 4
                && activity.findViewById(R.id.actionAddPlaylist).hasOnClickListeners(), 15_000);
        activity.findViewById(R.id.actionAddPlaylist).performClick();
        waitToast(R.string.removed_playlist_from_library);
        activity.onBackPressed();
        // Unsaving takes the playlist off the library list, leaving only the two built-in lists.
        AppHost.waitUntil(() -> top(activity) instanceof LibraryPlaylistsFragment
                && titles(activity, R.id.items_list).equals(List.of("Liked videos", "Watch Later")), 15_000);
    }

    /**
     * The short screen keeps most of the 19 playlists off screen, so the list has to be scrolled
     * to load later pages.
     */
    @Test
    @Config(qualifiers = "w820dp-h640dp")
    public void libraryPlaylistsPageThroughEveryPlaylist() throws Exception {
        final MainActivity activity = signedIn("collector@example.com");
        // With liked videos and watch later, three pages of eight; the newest come first.
        for (int i = 1; i <= 17; i++) {
            // Creates the playlists directly through the REST API for the signed-in account,
            // blocking on each so all exist before the library opens.
            final CreateNewPlaylistRequest request = new CreateNewPlaylistRequest();
            request.title = "List " + i;
            Retrofit2.restApi().createNewPlaylist(request).blockingFirst();
        }
        tab(activity, R.id.nav_library);
        activity.findViewById(R.id.txt_all_playlist).performClick();
        AppHost.waitUntil(() -> top(activity) instanceof LibraryPlaylistsFragment
                && !rows(activity, R.id.items_list).isEmpty(), 15_000);
        final RecyclerView list = activity.findViewById(R.id.items_list);
        // Each poll scrolls another 300 px. Reaching the bottom makes the list fetch the next
        // page, until "List 1" is among the loaded titles.
        AppHost.waitUntil(() -> {
            list.scrollBy(0, 300);
            return titles(activity, R.id.items_list).contains("List 1");
        }, 30_000);
    }
}
