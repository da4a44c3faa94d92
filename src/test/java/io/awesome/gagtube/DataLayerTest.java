/*
 * Calls the data layer directly rather than through the screens: ExtractorHelper loaders and
 * Retrofit2 restApi calls go through load, which subscribes on the io scheduler, observes on the
 * main thread and waits for either the value or the error. The tests check that continuation pages
 * are followed to the end without repeated URLs, that failures queued with failNext reach the
 * caller, and that subscribe and unsubscribe writes change what the subscription and feed reads
 * return. Each test launches the home screen first and waits for its list.
 */
package io.awesome.gagtube;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.schabi.newpipe.extractor.ListExtractor.InfoItemsPage;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.SearchQueryHandlerFactory;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.function.Function;

import io.awesome.gagtube.activities.MainActivity;
import io.awesome.gagtube.models.request.channel.SubscribeRequest;
import io.awesome.gagtube.models.request.channel.UnsubscribeRequest;
import io.awesome.gagtube.models.request.explore.ExploreRequest;
import io.awesome.gagtube.models.response.explore.ExploreResponse;
import io.awesome.gagtube.retrofit.Retrofit2;
import io.awesome.gagtube.util.ExtractorHelper;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;
import standin.AppHost;

/** The data layer's rules: paging, signed-in requests, server errors, writes seen by reads. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private static final String HOME = "https://www.youtube.com/";
    /**
     * Passed to both the subscription loader and the feed loader.
     */
    private static final String FEED = "https://www.youtube.com/feed/subscriptions/";
    private static final String CHANNEL_ID = "UCDailyScienceStandIn000";

    /** Runs the load as the screens do (io, then main thread); the value or the error. */
    private static Object load(final Single<?> single) {
        // A one-element array lets the lambdas write the result; the error goes into the same
        // slot, so callers tell the two apart by type, and null means still pending.
        final Object[] result = new Object[1];
        single.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> result[0] = value, error -> result[0] = error);
        AppHost.waitUntil(() -> result[0] != null, 15_000);
        return result[0];
    }

    private static Object call(final Observable<?> observable) {
        // applySchedulers is composed first, then firstOrError turns the Observable into the
        // Single that load expects.
        return load(observable.compose(Retrofit2.applySchedulers()).firstOrError());
    }

    private static MainActivity launchHome() {
        final MainActivity activity = AppHost.<MainActivity>launch().get();
        final RecyclerView list = activity.findViewById(R.id.items_list);
        // More than three items in the home list means the app has loaded before the test makes
        // its own calls.
        AppHost.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 3, 20_000);
        return activity;
    }

    /** The URLs of every page: the loader's first, then its more-loader until no next page. */
    private static List<String> allPages(final Single<? extends ListInfo<?>> first,
                                         final Function<Page, Single<InfoItemsPage>> more) {
        final ListInfo<?> info = (ListInfo<?>) load(first);
        final List<String> urls = new ArrayList<>();
        info.getRelatedItems().forEach(item -> urls.add(item.getUrl()));
        // The first load counts as page 1, and each continuation followed adds one; a first page
        // plus two continuations leaves pages at 3.
        int pages = 1;
        for (Page next = info.getNextPage(); next != null; pages++) {
            final InfoItemsPage<?> page = (InfoItemsPage<?>) load(more.apply(next));
            page.getItems().forEach(item -> urls.add(item.getUrl()));
            next = page.getNextPage();
        }
        // At least one continuation must have been followed for the paging check to mean anything.
        assertTrue("more than one page", pages > 1);
        return urls;
    }

    private static void assertFails(final Object result, final int status) {
        // Retrofit calls fail with an HttpException carrying the status; extractor calls fail with
        // a ParsingException whose message ends in, for example, "HTTP 500".
        if (result instanceof HttpException) {
            assertEquals(status, ((HttpException) result).code());
        } else {
            assertTrue(String.valueOf(result), result instanceof ParsingException
                    && ((Throwable) result).getMessage().endsWith("HTTP " + status));
        }
    }

    @Test
    public void pagesFollowContinuationsToTheEndWithoutRepeats() {
        launchHome();
        final List<String> home = allPages(ExtractorHelper.getHomeInfo(0, HOME, ""),
                page -> ExtractorHelper.getMoreHomeItems(0, HOME, page));
        // Equal sizes of the list and the set mean that no URL appeared twice across all pages.
        assertEquals(home.size(), new HashSet<>(home).size());
        assertTrue(home.size() > 20);

        final List<String> filter = Collections.singletonList(SearchQueryHandlerFactory.VIDEOS);
        final List<String> found = allPages(ExtractorHelper.searchFor(0, "the", filter, ""),
                page -> ExtractorHelper.getMoreSearchItems(0, "the", filter, "", page));
        assertEquals(found.size(), new HashSet<>(found).size());
        // With the VIDEOS filter, every result is a watch URL.
        assertTrue(found.stream().allMatch(url -> url.startsWith("https://www.youtube.com/watch?v=")));
    }

    @Test
    public void serverErrorsReachTheCaller() {
        launchHome();
        final ExploreRequest explore = new ExploreRequest();
        explore.browseId = "FEtrending";
        // One failed browse request: the first call gets 500 and the next succeeds, so a failure
        // affects only the request it hit.
        AppHost.server().failNext("/youtubei/v1/browse", 1);
        assertFails(call(Retrofit2.restApi().explore(explore)), 500);
        assertTrue(call(Retrofit2.restApi().explore(explore)) instanceof ExploreResponse);

        final List<String> all = Collections.singletonList(SearchQueryHandlerFactory.ALL);
        AppHost.server().failNext("/youtubei/v1/search", 1);
        assertFails(load(ExtractorHelper.searchFor(0, "nature", all, "")), 500);
        final ListInfo<?> first = (ListInfo<?>) load(ExtractorHelper.searchFor(0, "nature", all, ""));
        AppHost.server().failNext("/youtubei/v1/search", 1);
        // The more-loader is given the real next page from a successful first search, so only the
        // queued failure can make it fail.
        assertFails(load(ExtractorHelper.getMoreSearchItems(0, "nature", all, "", first.getNextPage())), 500);
    }

    /**
     * Signed in, subscribing to one channel makes the subscription list hold exactly that channel
     * and every feed item come from it; unsubscribing empties the list again.
     */
    @Test
    public void subscribingShowsInTheSubscriptionListsAndFeed() throws Exception {
        final MainActivity activity = launchHome();
        AppHost.signIn(activity, "data.writer@example.com");
        final SubscribeRequest subscribe = new SubscribeRequest();
        subscribe.channelIds = Collections.singletonList(CHANNEL_ID);
        call(Retrofit2.restApi().subscribe(subscribe));

        final ListInfo<?> channels = (ListInfo<?>) load(ExtractorHelper.getSubscriptionInfo(0, FEED));
        assertEquals(1, channels.getRelatedItems().size());
        assertEquals("Daily Science", channels.getRelatedItems().get(0).getName());
        final ListInfo<?> feed = (ListInfo<?>) load(ExtractorHelper.getFeedsInfo(0, FEED));
        assertFalse(feed.getRelatedItems().isEmpty());
        assertTrue(feed.getRelatedItems().stream().allMatch(item ->
                ((StreamInfoItem) item).getUploaderUrl().endsWith("/channel/" + CHANNEL_ID)));

        final UnsubscribeRequest unsubscribe = new UnsubscribeRequest();
        unsubscribe.channelIds = subscribe.channelIds;
        call(Retrofit2.restApi().unsubscribe(unsubscribe));
        assertTrue(((ListInfo<?>) load(ExtractorHelper.getSubscriptionInfo(0, FEED))).getRelatedItems().isEmpty());
    }
}
