/*
 * Robolectric tests that drive MainActivity from the home feed into the video screen and check
 * what it shows and does: details, related videos, the share, comments and sign-in controls,
 * segment skipping, and playlist queue navigation. Each test launches through
 * launchWithoutAutoplay. It then moves between screens by tapping rows with tapRow and polling
 * with AppHost.waitUntil, which runs the main looper until a condition holds or fails the test at
 * the timeout. screen reads whatever fragment fills fragment_holder at that moment, so conditions
 * query it again after each navigation.
 */
package io.awesome.gagtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import io.awesome.gagtube.activities.MainActivity;
import io.awesome.gagtube.fragments.detail.VideoDetailFragment;
import io.awesome.gagtube.fragments.home.HomepageFragment;
import io.awesome.gagtube.fragments.list.playlist.PlaylistFragment;
import io.awesome.gagtube.fragments.list.search.SearchFragment;
import io.awesome.gagtube.fragments.login.PreLoginFragment;
import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
    /**
     * Null before any fragment is added; callers test it with instanceof, which is false for null,
     * so a poll simply keeps waiting.
     */
    static Fragment screen(final MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
    }

    /**
     * Yields null when the view has no child with that id, which is why comparisons put the
     * expected string first; calls such as startsWith on the result need the view to exist.
     */
    static String text(final View view, final int id) {
        final TextView text = view.findViewById(id);
        return text == null ? null : text.getText().toString();
    }

    /** Scrolls the list to the row titled {@code title} and taps it. */
    static void tapRow(final RecyclerView list, final String title) {
        // RecyclerView only binds holders for rows near the screen, so each position is scrolled
        // to and the looper idled before its holder is read. Both title ids are checked so the
        // same helper finds video rows and playlist rows.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // scrollToPosition only requests a layout; idling runs it so the holder for row i
            // exists.
            shadowOf(Looper.getMainLooper()).idle();
            final RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && (title.equals(text(row.itemView, R.id.itemVideoTitleView))
                    || title.equals(text(row.itemView, R.id.itemTitleView)))) {
                // Only the first row with a matching title is tapped; later duplicates are never
                // reached.
                row.itemView.performClick();
                return;
            }
        }
        throw new AssertionError("No row " + title);
    }

    /** Launches the app with autoplay off: the stand-in's clip plays far faster than real time here. */
    static MainActivity launchWithoutAutoplay() {
        // apply updates the in-memory preferences at once, so the launch on the next line already
        // reads false.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("auto_queue_key", false).apply();
        // launch brings the activity to the resumed state; get unwraps it from the controller.
        return AppHost.<MainActivity>launch().get();
    }

    /** Taps the home feed's video titled {@code title}; returns the video screen's view. */
    static View openHomeVideo(final MainActivity activity, final String title) {
        final RecyclerView list = activity.findViewById(R.id.items_list);
        // At least four rows must be bound before searching, and the feed gets up to 20 s because
        // it comes from the server.
        AppHost.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 3, 20_000);
        tapRow(list, title);
        // The tap starts a fragment transaction; reading the view before it completes would return
        // the home screen's view.
        AppHost.waitUntil(() -> screen(activity) instanceof VideoDetailFragment, 10_000);
        return screen(activity).requireView();
    }

    @Test
    public void homeVideoShowsItsDetailsPlaysTheStandInClipAndBackReleasesIt() {
        final MainActivity activity = launchWithoutAutoplay();
        final View view = openHomeVideo(activity, "Starship Horizon Official Trailer");
        // The uploader text appears once details have loaded, so the assertions after it read
        // loaded data rather than placeholders.
        AppHost.waitUntil(() -> "Cinema Preview".equals(text(view, R.id.detail_uploader_text_view)), 10_000);
        assertTrue(text(view, R.id.detail_view_count_view).startsWith("5.2M views"));
        // Tapping the title area expands the description.
        view.findViewById(R.id.detail_title_root_layout).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.detail_description_root_layout).getVisibility());
        assertTrue(text(view, R.id.detail_description_view).startsWith("The crew of the Horizon"));
        // The player has read the stand-in's one-minute clip.
        AppHost.waitUntil(() -> text(view, R.id.playbackTime).endsWith(" / 1:00"), 10_000);

        final ShadowAudioManager audio = shadowOf(activity.getSystemService(AudioManager.class));
        // No focus has been abandoned yet, so the non-null check after going back can only come
        // from leaving the video screen.
        assertNull(audio.getLastAbandonedAudioFocusRequest());
        activity.onBackPressed();
        AppHost.waitUntil(() -> screen(activity) instanceof HomepageFragment, 5_000);
        assertEquals(View.VISIBLE, activity.custom_toolbar.getVisibility());
        assertNotNull(audio.getLastAbandonedAudioFocusRequest());
    }

    @Test
    public void relatedVideosShowUnderUpNextAndATapPlaysOne() {
        final MainActivity activity = launchWithoutAutoplay();
        final View view = openHomeVideo(activity, "Starship Horizon Official Trailer");
        final ViewPager pager = view.findViewById(R.id.view_pager);
        // The related list is the first page of the pager; more than one bound child means the
        // header row plus at least one video.
        AppHost.waitUntil(() -> pager.getChildCount() > 0
                && ((RecyclerView) pager.getChildAt(0)).getChildCount() > 1, 10_000);
        final RecyclerView related = (RecyclerView) pager.getChildAt(0);
        // Child 0 is the Up next header row, so the first related video sits at child 1.
        assertEquals("Up next", text(related.getChildAt(0), R.id.up_next));
        assertEquals("The Lighthouse Mystery Teaser", text(related.getChildAt(1), R.id.itemVideoTitleView));
        tapRow(related, "Paper Planes Animated Trailer");
        // The same view now shows the tapped video's title, so the detail screen reloaded in
        // place.
        AppHost.waitUntil(() -> "Paper Planes Animated Trailer".equals(text(view, R.id.detail_video_title_view)), 10_000);
    }

    @Test
    public void theControlsReachShareCommentsAndSignInAndComingBackReloadsTheVideo() {
        final MainActivity activity = launchWithoutAutoplay();
        final View view = openHomeVideo(activity, "Starship Horizon Official Trailer");
        AppHost.waitUntil(() -> "Cinema Preview".equals(text(view, R.id.detail_uploader_text_view)), 10_000);
        // Clearing earlier starts makes the next read return the share chooser.
        shadowOf(activity).clearNextStartedActivities();
        view.findViewById(R.id.detail_controls_share).performClick();
        // Sharing starts a chooser intent; the share intent itself travels in EXTRA_INTENT.
        final Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("watch?v=cpStarsh001"));
        view.findViewById(R.id.comment_section).performClick();
        // Comments open as a dialog fragment found by tag; it is dismissed so it does not sit over
        // the controls tapped next.
        AppHost.waitUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("CommentsFragment") != null, 5_000);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CommentsFragment")).dismiss();

        // Appending to a playlist while signed out opens the pre-login screen.
        view.findViewById(R.id.detail_controls_playlist_append).performClick();
        AppHost.waitUntil(() -> screen(activity) instanceof PreLoginFragment, 5_000);
        activity.onBackPressed();
        // After going back the detail fragment and its view may be new, so each poll reads screen
        // again rather than reusing view.
        AppHost.waitUntil(() -> screen(activity) instanceof VideoDetailFragment && screen(activity).getView() != null
                && "Cinema Preview".equals(text(screen(activity).getView(), R.id.detail_uploader_text_view)), 10_000);
        AppHost.waitUntil(() -> text(screen(activity).getView(), R.id.playbackTime).endsWith(" / 1:00"), 10_000);
    }

    @Test
    public void sponsorBlockSkipsTheSponsorSegment() {
        // Set before launch so the video screen sees segment skipping enabled when it starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("sb_enabled_key", true).apply();
        final MainActivity activity = launchWithoutAutoplay();
        // The stand-in's segment of this 155 s trailer: sponsor, 15.5 s to 45.5 s.
        final View view = openHomeVideo(activity, "Ocean Deep Documentary Trailer");
        final SeekBar seekBar = view.findViewById(R.id.playbackSeekBar);
        // Max is in milliseconds, so 60_000 means the player has read a 60 s duration.
        AppHost.waitUntil(() -> seekBar.getMax() == 60_000, 10_000);
        // The private segments field is read by reflection; a non-empty list means segments have
        // arrived, and no skip has happened yet.
        AppHost.waitUntil(() -> !ReflectionHelpers.<List<?>>getField(screen(activity), "segments").isEmpty(), 10_000);
        assertFalse(ShadowToast.showedToast("Skipped a segment (sponsor)"));

        // A tap on the video shows the controls; a tap at 35% of the seek bar seeks to 21 s, inside
        // the segment, and the pause button holds the player there.
        ((ViewGroup) view.findViewById(R.id.player_placeholder)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tap lands 35% along the track inside the padding: with width 1000 and padding 20
        // each side, x = 20 + 960 * 35 / 100 = 356. On a 60_000 ms bar that is 21_000 ms, inside
        // 15_500 to 45_500.
        final int x = seekBar.getPaddingLeft() + (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) * 35 / 100;
        // A down and up at the same x make a tap, which the seek bar turns into a seek.
        seekBar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 1, 0));
        seekBar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 1, 0));
        view.findViewById(R.id.playPauseButton).performClick();
        AppHost.waitUntil(() -> ShadowToast.showedToast("Skipped a segment (sponsor)"), 5_000);
        // Progress lands on 45_500, the segment's end, showing the skip jumped past the whole
        // segment.
        AppHost.waitUntil(() -> seekBar.getProgress() == 45_500, 5_000);
    }

    @Test
    public void playingAPlaylistPlaysItsVideosInOrderAndPreviousAndTheListGoBack() {
        final MainActivity activity = launchWithoutAutoplay();
        activity.findViewById(R.id.search_view).performClick();
        AppHost.waitUntil(() -> screen(activity) instanceof SearchFragment, 5_000);
        final EditText search = activity.findViewById(R.id.search_edit_text);
        search.setText("favourites");
        // The IME search action submits the typed query.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Looked up within the search screen's own view.
        final RecyclerView results = screen(activity).requireView().findViewById(R.id.items_list);
        AppHost.waitUntil(() -> results.getAdapter().getItemCount() > 0, 10_000);
        tapRow(results, "Nature Trails Favourites");
        // The header's play button works once the playlist has loaded, and its rows show.
        AppHost.waitUntil(() -> screen(activity) instanceof PlaylistFragment
                && !LibraryTest.rows(activity, R.id.items_list).isEmpty(), 10_000);
        activity.findViewById(R.id.actionPlayPlaylist).performClick();

        // Each clip ends at once here, so the queue plays through to its last video and stops there.
        AppHost.waitUntil(() -> screen(activity) instanceof VideoDetailFragment, 5_000);
        final View view = screen(activity).requireView();
        // The counter reads item 5 of 5; the long timeout leaves room for the queue to play
        // through every clip.
        AppHost.waitUntil(() -> "Nature Trails Favourites • 5/5".equals(text(view, R.id.txt_playlist_name)), 30_000);
        assertEquals("Morning Birdsong in the Wetlands", text(view, R.id.detail_video_title_view));
        // The next button is disabled on the queue's last item.
        assertFalse(view.findViewById(R.id.playNextButton).isEnabled());

        // Records each title change; added only after the last item shows, so earlier titles are
        // not captured.
        final List<String> shown = new ArrayList<>();
        ((TextView) view.findViewById(R.id.detail_video_title_view)).addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override public void afterTextChanged(Editable s) { shown.add(s.toString()); }
        });
        view.findViewById(R.id.playPreviousButton).performClick();
        // Expects exactly two changes: previous moves to item 4, and its clip ends at once, which
        // advances back to item 5.
        AppHost.waitUntil(() -> shown.size() == 2, 30_000);
        assertEquals(List.of("Alpine Lakes at Sunrise", "Morning Birdsong in the Wetlands"), shown);

        // The playlist card lists the queue; a tap on a video plays it.
        view.findViewById(R.id.card_playlist).performClick();
        // The card opens a dialog, and the latest dialog holds the queue list; five rows match the
        // 5/5 counter.
        final RecyclerView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.playlist_recyclerview);
        assertEquals(5, sheet.getAdapter().getItemCount());
        tapRow(sheet, "Walking Through an Old Forest");
        // The tap appends a third title; only index 2 is checked, so any later advance does not
        // matter.
        AppHost.waitUntil(() -> shown.size() > 2, 10_000);
        assertEquals("Walking Through an Old Forest", shown.get(2));
    }
}
