/*
 * Robolectric tests for the search screen. Typing shows suggestions, picking one runs a search
 * whose results arrive a page at a time, the filter chips narrow the results, and a channel result
 * opens its channel. A second test checks that a query of only spaces starts no search. openSearch
 * opens the search fragment from the home search view and returns its root view. results reads the
 * list adapter's items rather than laid-out rows, so its counts include items that are off screen.
 */
package io.awesome.gagtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import org.schabi.newpipe.extractor.InfoItem;

import io.awesome.gagtube.activities.MainActivity;
import io.awesome.gagtube.fragments.channel.ChannelPagerFragment;
import io.awesome.gagtube.fragments.list.search.SearchFragment;
import io.awesome.gagtube.info_list.InfoListAdapter;
import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private static View openSearch(final MainActivity activity) {
        activity.findViewById(R.id.search_view).performClick();
        AppHost.waitUntil(() -> VideoTest.screen(activity) instanceof SearchFragment, 5_000);
        return VideoTest.screen(activity).requireView();
    }

    private static List<InfoItem> results(final View view) {
        // The adapter's item list, not the attached views, so sizes count every loaded result.
        return ((InfoListAdapter) ((RecyclerView) view.findViewById(R.id.items_list)).getAdapter()).getItemsList();
    }

    @Test
    public void typingSuggestsAndSubmittingListsResultsThatLoadMoreFilterAndOpen() {
        final MainActivity activity = AppHost.<MainActivity>launch().get();
        final View view = openSearch(activity);
        ((EditText) view.findViewById(R.id.search_edit_text)).setText("nat");
        final ListView suggestions = view.findViewById(R.id.suggestions_list);
        AppHost.waitUntil(() -> suggestions.getVisibility() == View.VISIBLE, 5_000);
        assertEquals("nature trails", suggestions.getAdapter().getItem(0));

        // The channel, its seven videos and shorts, and its playlist: a page of 8, then one more.
        shadowOf(suggestions).performItemClick(0);
        AppHost.waitUntil(() -> results(view).size() == 8, 10_000);
        // Submitting a suggestion also hides the suggestion list.
        assertEquals(View.GONE, suggestions.getVisibility());
        assertEquals("Nature Trails", results(view).get(0).getName());
        ((RecyclerView) view.findViewById(R.id.items_list)).scrollBy(0, 10_000);
        AppHost.waitUntil(() -> results(view).size() == 9, 10_000);
        assertEquals("Nature Trails Favourites", results(view).get(8).getName());

        // The videos filter leaves the 7 stream results and drops the channel and the playlist.
        view.findViewById(R.id.videos).performClick();
        AppHost.waitUntil(() -> results(view).size() == 7, 10_000);
        assertTrue(results(view).stream().allMatch(item -> item.getInfoType() == InfoItem.InfoType.STREAM));
        view.findViewById(R.id.channel).performClick();
        // The channel filter leaves only the channel, and tapping it opens the channel pager.
        AppHost.waitUntil(() -> results(view).size() == 1, 10_000);
        VideoTest.tapRow(view.findViewById(R.id.items_list), "Nature Trails");
        AppHost.waitUntil(() -> VideoTest.screen(activity) instanceof ChannelPagerFragment, 5_000);
    }

    @Test
    public void anEmptyQuerySearchesNothing() {
        final MainActivity activity = AppHost.<MainActivity>launch().get();
        final View view = openSearch(activity);
        final EditText search = view.findViewById(R.id.search_edit_text);
        assertEquals("", search.getText().toString());
        // Spaces only: neither the keyboard's search action nor tapping a filter chip may start a
        // search.
        search.setText("   ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        view.findViewById(R.id.playlist).performClick();
        // A search that started would show its progress at once.
        assertTrue(results(view).isEmpty());
        // No progress, empty-state, error or suggestion view shows, so no search started.
        assertEquals(View.GONE, view.findViewById(R.id.loading_progress_bar).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.empty_state_view).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.error_panel).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.suggestions_list).getVisibility());
    }
}
