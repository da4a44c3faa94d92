/*
 * Exercises the comments sheet opened from the first Shorts page: the first page of ten comments,
 * load-more on scrolling, changing the sort with a chip, the replies panel with copy on long
 * press, the sign-in prompt on like, a failed replies load, and per-row likes when signed in. Each
 * test sets activity and then calls openComments, which sets the sheet field that the other
 * helpers read.
 */
package io.awesome.gagtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.awesome.gagtube.activities.MainActivity;
import io.awesome.gagtube.fragments.comments.CommentsFragment;
import io.awesome.gagtube.info_list.InfoListAdapter;
import standin.AppHost;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest {
    /**
     * Set by each test before openComments runs.
     */
    private MainActivity activity;
    /**
     * Root view of the CommentsFragment; set by openComments.
     */
    private View sheet;

    private void openComments() {
        final ViewPager2 pager = ShortsTest.openShorts(activity);
        final View page = ShortsTest.page(pager, 0);
        // Waits until the comment count on the Shorts page is filled before pressing its comments
        // button.
        AppHost.waitUntil(() -> !((TextView) page.findViewById(R.id.txt_comment)).getText().toString().isEmpty(), 10_000);
        page.findViewById(R.id.btn_comments).performClick();
        // The fragment must both be added and have a view before the sheet is read.
        AppHost.waitUntil(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof CommentsFragment && f.getView() != null), 5_000);
        sheet = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CommentsFragment).findFirst().get().getView();
        // The first page holds ten comments.
        AppHost.waitUntil(() -> comments() == 10, 10_000);
    }

    /**
     * Counts the adapter's items rather than the laid-out rows, so rows off screen are counted
     * too; 0 before an adapter is attached.
     */
    private int comments() {
        final RecyclerView list = sheet.findViewById(R.id.items_list);
        return list.getAdapter() == null ? 0 : ((InfoListAdapter) list.getAdapter()).getItemsList().size();
    }

    private String firstComment() {
        final RecyclerView.ViewHolder first = ((RecyclerView) sheet.findViewById(R.id.items_list))
                .findViewHolderForAdapterPosition(0);
        // Empty while the first row has no view holder, such as during a reload, so waits can poll
        // this safely.
        return first == null ? "" : ((TextView) first.itemView.findViewById(R.id.itemCommentContentView))
                .getText().toString();
    }

    private static View row(final RecyclerView list, final int position) {
        // Callers make sure the position is laid out first, since a missing holder throws here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The sheet shows 33 as the total; the first page is ten and scrolling to the end loads five
     * more, giving 15. The Newest chip at position 1 reloads ten with a different first comment,
     * and load-more works again after the switch.
     */
    @Test
    public void sheetLoadsLoadsMoreAndAChipSwitchesTheSort() {
        activity = AppHost.<MainActivity>launch().get();
        openComments();
        assertEquals("33", ((TextView) sheet.findViewById(R.id.txt_count_comment)).getText().toString());
        final String top = firstComment();
        final RecyclerView list = sheet.findViewById(R.id.items_list);
        list.scrollBy(0, 100_000);
        AppHost.waitUntil(() -> comments() == 15, 10_000);

        final RecyclerView chips = sheet.findViewById(R.id.filterRecyclerview);
        AppHost.waitUntil(() -> chips.findViewHolderForAdapterPosition(1) != null, 5_000);
        assertEquals("Newest", ((TextView) row(chips, 1).findViewById(R.id.tab_txt)).getText().toString());
        row(chips, 1).performClick();
        AppHost.waitUntil(() -> comments() == 10 && !firstComment().isEmpty(), 10_000);
        assertNotEquals(top, firstComment());
        list.scrollBy(0, 100_000);
        AppHost.waitUntil(() -> comments() == 15, 10_000);
    }

    /** The replies button of the first comment that has replies. */
    private View repliesButton() {
        final RecyclerView list = sheet.findViewById(R.id.items_list);
        View withReplies = null;
        // Scrolls to each position in turn so its holder exists before its replies view is read;
        // the loop ends at the first row whose replies view is visible.
        for (int i = 0; withReplies == null; i++) {
            list.scrollToPosition(i);
            AppHost.waitUntil(() -> true, 100);
            final View replies = row(list, i).findViewById(R.id.itemRepliesView);
            withReplies = replies.getVisibility() == View.VISIBLE ? replies : null;
        }
        return withReplies;
    }

    private RecyclerView openReplies() {
        final RecyclerView list = sheet.findViewById(R.id.items_list);
        repliesButton().performClick();
        final RecyclerView replies = sheet.findViewById(R.id.item_comment_replies);
        // Waits for the panel to be visible with more than one item and row 1 bound, because the
        // tests use row 1 as a reply.
        AppHost.waitUntil(() -> replies.getVisibility() == View.VISIBLE && replies.getAdapter().getItemCount() > 1
                && replies.findViewHolderForAdapterPosition(1) != null, 10_000);
        // The comment list is hidden while the replies show.
        assertEquals(View.GONE, list.getVisibility());
        return replies;
    }

    /**
     * A long press copies the reply's text to the clipboard; a like while signed out shows a
     * dialog; the hide button brings the comment list back.
     */
    @Test
    public void repliesPanelOpensCopiesOnLongPressAsksToSignInAndCloses() {
        activity = AppHost.<MainActivity>launch().get();
        openComments();
        final RecyclerView replies = openReplies();
        final View reply = row(replies, 1);
        final String text = ((TextView) reply.findViewById(R.id.itemCommentContentView)).getText().toString();
        assertTrue(reply.performLongClick());
        final ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        reply.findViewById(R.id.detail_thumbs_up_img_view).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        sheet.findViewById(R.id.btn_hide_replies).performClick();
        AppHost.waitUntil(() -> replies.getVisibility() == View.GONE, 5_000);
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.items_list).getVisibility());
    }

    @Test
    public void failedRepliesLoadStopsTheLoaderAndSaysSo() {
        activity = AppHost.<MainActivity>launch().get();
        openComments();
        final View button = repliesButton();
        // Only the next request to this path fails, which is the replies load started by the
        // click.
        AppHost.server().failNext("/youtubei/v1/next", 1);
        button.performClick();
        final View loader = sheet.findViewById(R.id.replies_loader);
        // The loader shows at once and is hidden once the load has failed, and a toast reports the
        // failure.
        assertEquals(View.VISIBLE, loader.getVisibility());
        AppHost.waitUntil(() -> loader.getVisibility() == View.GONE, 10_000);
        assertEquals(activity.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Signed in, liking reply rows 1 and 2 leaves both filled, so each row keeps its own like
     * state.
     */
    @Test
    public void signedInLikesOfRepliesAreLocalToEachRow() throws Exception {
        activity = AppHost.<MainActivity>launch().get();
        ShortsTest.signIn(activity);
        openComments();
        final RecyclerView replies = openReplies();
        for (int i = 1; i <= 2; i++) {
            row(replies, i).findViewById(R.id.detail_thumbs_up_img_view).performClick();
        }
        for (int i = 1; i <= 2; i++) {
            assertEquals(R.drawable.ic_like_fill, shadowOf(((ImageView) row(replies, i)
                    .findViewById(R.id.detail_thumbs_up_img_view)).getDrawable()).getCreatedFromResId());
        }
    }
}
