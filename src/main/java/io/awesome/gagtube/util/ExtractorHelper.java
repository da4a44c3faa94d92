/*
 * Wraps content-extractor calls in lazy RxJava Singles, so callers choose the thread and receive
 * failures as error signals rather than thrown exceptions. Each loader looks up the service by id
 * and fetches either the first page of one kind of content or, given a Page marker, a further page
 * of the same list. The kinds are search, home, reels, channel tabs, playlists, kiosks,
 * subscriptions, feeds, history, watch later and comments. Only getStreamInfo goes through
 * checkCache, which shares one InfoCache with loadFromCache and isCached; every access passes
 * service id, URL and InfoType together. The remaining helpers test a throwable and its cause
 * chain against exception classes.
 */
package io.awesome.gagtube.util;

import io.awesome.gagtube.fragments.channel.channels.SubChannelInfo;
import io.awesome.gagtube.fragments.channel.live.ChannelLiveInfo;
import io.awesome.gagtube.fragments.channel.playlists.ChannelPlaylistInfo;
import io.awesome.gagtube.fragments.channel.shorts.ChannelShortInfo;
import io.awesome.gagtube.fragments.channel.videos.ChannelVideoInfo;
import io.awesome.gagtube.fragments.comments.CommentsInfo;
import io.awesome.gagtube.fragments.home.HomeInfo;
import io.awesome.gagtube.fragments.home.SuggestionModel;
import io.awesome.gagtube.fragments.library.history.HistoryInfo;
import io.awesome.gagtube.fragments.library.playlists.LibraryPlaylistInfo;
import io.awesome.gagtube.fragments.library.watchlater.WatchLaterInfo;
import io.awesome.gagtube.fragments.list.playlist.PrivatePlaylistInfo;
import io.awesome.gagtube.fragments.reels.ReelsInfo;
import io.awesome.gagtube.fragments.subscription.SubscriptionInfo;
import io.awesome.gagtube.fragments.subscription.feeds.FeedsInfo;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.io.InterruptedIOException;
import java.util.List;

import org.schabi.newpipe.extractor.Info;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.channel.ChannelInfo;
import org.schabi.newpipe.extractor.kiosk.KioskInfo;
import org.schabi.newpipe.extractor.playlist.PlaylistInfo;
import org.schabi.newpipe.extractor.search.SearchInfo;
import org.schabi.newpipe.extractor.stream.StreamInfo;

public final class ExtractorHelper {

    /**
     * Shared by every method here; each put, remove and lookup names the same three parts: service
     * id, URL and InfoType.
     */
    private static final InfoCache cache = InfoCache.getInstance();

    /**
     * Only static helpers exist, so the private constructor keeps the class from being
     * instantiated.
     */
    private ExtractorHelper() {
    }

    /**
     * Nothing runs until subscription. Then the service is looked up, the text and the content and
     * sort filters become a query handler, and the first page of results is fetched on whatever
     * thread the subscription runs on. An exception from the lookup or the fetch reaches the
     * subscriber as onError, and each new subscription repeats the whole request.
     */
    public static Single<SearchInfo> searchFor(final int serviceId,
                                               final String searchString,
                                               final List<String> contentFilter,
                                               final String sortFilter) {
        return Single.fromCallable(() ->
                SearchInfo.getInfo(NewPipe.getService(serviceId),
                        NewPipe.getService(serviceId).getSearchQHFactory()
                                .fromQuery(searchString, contentFilter, sortFilter)));
    }

    /**
     * contentCountry is passed through to HomeInfo unchanged; as with every loader here, the fetch
     * is deferred by fromCallable until someone subscribes.
     */
    public static Single<HomeInfo> getHomeInfo(final int serviceId,
                                               final String url, String contentCountry) {
        return Single.fromCallable(() ->
                HomeInfo.getInfo(NewPipe.getService(serviceId), url, contentCountry));
    }

    public static Single<ReelsInfo> getReelsInfo(final int serviceId,
                                                 final String url, String contentCountry) {
        return Single.fromCallable(() ->
                ReelsInfo.getInfo(NewPipe.getService(serviceId), url, contentCountry));
    }

    /**
     * Fetches the page that nextPage marks for the same reels URL. Unlike the other paging methods
     * here, it yields a whole ReelsInfo rather than a bare InfoItemsPage.
     */
    public static Single<ReelsInfo> getMoreReelsItems(final int serviceId,
                                                      final String url,
                                                      final Page nextPage) {
        return Single.fromCallable(() ->
                ReelsInfo.getMoreItems(NewPipe.getService(serviceId), url, nextPage));
    }

    /**
     * Rebuilds the query handler from the text and filters it is given, so passing the same values
     * as the searchFor call keeps this request tied to the same query as the first page.
     */
    public static Single<ListExtractor.InfoItemsPage> getMoreSearchItems(
            final int serviceId,
            final String searchString,
            final List<String> contentFilter,
            final String sortFilter,
            final Page nextPage) {
        return Single.fromCallable(() ->
                SearchInfo.getMoreItems(
                        NewPipe.getService(serviceId),
                        NewPipe.getService(serviceId).getSearchQHFactory()
                                .fromQuery(searchString, contentFilter, sortFilter),
                        nextPage));
    }

    /**
     * Returns the service's autocomplete list for a partial query; the query goes straight to the
     * suggestion extractor without any check here.
     */
    public static Single<List<String>> suggestionsFor(final int serviceId, final String query) {
        return Single.fromCallable(() ->
                NewPipe.getService(serviceId)
                        .getSuggestionExtractor()
                        .suggestionList(query));
    }

    /**
     * With forceLoad false, a StreamInfo already cached for this service and URL is emitted with
     * no network access. With forceLoad true, the entry is dropped and the fetched result is
     * stored once the fetch succeeds.
     */
    public static Single<StreamInfo> getStreamInfo(final int serviceId,
                                                   final String url,
                                                   boolean forceLoad) {

        // The network Single is only built here; it runs only if checkCache subscribes to it,
        // which happens on a cache miss or when forceLoad is set.
        return checkCache(forceLoad, serviceId, url, InfoItem.InfoType.STREAM,
                Single.fromCallable(() ->
                        StreamInfo.getInfo(NewPipe.getService(serviceId), url)));
    }

    /**
     * Returns the extractor's general ChannelInfo, whereas the two-argument overload below returns
     * the videos tab as ChannelVideoInfo.
     */
    public static Single<ChannelInfo> getChannelInfo(final int serviceId,
                                                     final String url,
                                                     boolean forceLoad) {
        return Single.fromCallable(() ->
                ChannelInfo.getInfo(NewPipe.getService(serviceId), url));
    }

    public static Single<ChannelVideoInfo> getChannelInfo(final int serviceId, final String url) {
        return Single.fromCallable(() ->
                ChannelVideoInfo.getInfo(NewPipe.getService(serviceId), url));
    }

    /**
     * Pages through the channel's videos: the same URL plus the Page marker yields a bare
     * InfoItemsPage rather than a new ChannelVideoInfo.
     */
    public static Single<ListExtractor.InfoItemsPage> getMoreChannelItems(final int serviceId,
                                                                          final String url,
                                                                          final Page nextPage) {
        return Single.fromCallable(() ->
                ChannelVideoInfo.getMoreItems(NewPipe.getService(serviceId), url, nextPage));
    }

    /**
     * The first page comes from PrivatePlaylistInfo, the same call getPrivatePlaylistInfo makes,
     * while getMorePlaylistItems fetches further pages through the extractor's PlaylistInfo.
     */
    public static Single<PrivatePlaylistInfo> getPlaylistInfo(final int serviceId,
                                                              final String url,
                                                              boolean forceLoad) {
        return Single.fromCallable(() ->
                PrivatePlaylistInfo.getInfo(NewPipe.getService(serviceId), url));
    }

    public static Single<ListExtractor.InfoItemsPage> getMorePlaylistItems(final int serviceId,
                                                                           final String url,
                                                                           final Page nextPage) {
        return Single.fromCallable(() ->
                PlaylistInfo.getMoreItems(NewPipe.getService(serviceId), url, nextPage));
    }

    public static Single<PrivatePlaylistInfo> getPrivatePlaylistInfo(final int serviceId,
                                                                     final String url,
                                                                     boolean forceLoad) {
        return Single.fromCallable(() ->
                PrivatePlaylistInfo.getInfo(NewPipe.getService(serviceId), url));
    }

    public static Single<ListExtractor.InfoItemsPage> getMorePrivatePlaylistItems(
            final int serviceId,
            final String url,
            final Page nextPage) {
        return Single.fromCallable(() ->
                PrivatePlaylistInfo.getMoreItems(NewPipe.getService(serviceId), url, nextPage));
    }

    /**
     * Kiosk lists are looked up by URL on the chosen service; getMoreKioskItems continues the list
     * from a Page marker.
     */
    public static Single<KioskInfo> getKioskInfo(final int serviceId,
                                                 final String url,
                                                 boolean forceLoad) {
        return Single.fromCallable(() ->
                KioskInfo.getInfo(NewPipe.getService(serviceId), url));
    }

    public static Single<ListExtractor.InfoItemsPage> getMoreKioskItems(final int serviceId,
                                                                        final String url,
                                                                        final Page nextPage) {
        return Single.fromCallable(() ->
                KioskInfo.getMoreItems(NewPipe.getService(serviceId), url, nextPage));
    }

    public static Single<ListExtractor.InfoItemsPage> getMoreHomeItems(final int serviceId,
                                                                       final String url,
                                                                       final Page nextPage) {
        return Single.fromCallable(() ->
                HomeInfo.getMoreItems(NewPipe.getService(serviceId), url, nextPage));
    }

    /**
     * Subscriptions, feeds, channel live, playlist and short tabs, sub-channels, history, watch
     * later and library playlists all follow the same pattern: getInfo for the first page, then
     * getMoreItems with URL and Page.
     */
    public static Single<SubscriptionInfo> getSubscriptionInfo(final int serviceId,
                                                               final String url) {
        return Single.fromCallable(() ->
                SubscriptionInfo.getInfo(NewPipe.getService(serviceId), url));
    }

    public static Single<ListExtractor.InfoItemsPage> getMoreSubscriptionItems(
            final int serviceId,
            final String url,
            final Page nextPage
    ) {
        return Single.fromCallable(() ->
                SubscriptionInfo.getMoreItems(NewPipe.getService(serviceId), url, nextPage));
    }

    public static Single<FeedsInfo> getFeedsInfo(final int serviceId,
                                                 final String url) {
        return Single.fromCallable(() ->
                FeedsInfo.getInfo(NewPipe.getService(serviceId), url));
    }

    public static Single<ListExtractor.InfoItemsPage> getMoreFeedsItems(
            final int serviceId,
            final String url,
            final Page nextPage
    ) {
        return Single.fromCallable(() ->
                FeedsInfo.getMoreItems(NewPipe.getService(serviceId), url, nextPage));
    }

    public static Single<ChannelLiveInfo> getChannelLiveInfo(final int serviceId,
                                                             final String url) {
        return Single.fromCallable(() ->
                ChannelLiveInfo.getInfo(NewPipe.getService(serviceId), url));
    }

    public static Single<ListExtractor.InfoItemsPage> getMoreLiveItems(
            final int serviceId,
            final String url,
            final Page nextPage) {
        return Single.fromCallable(() ->
                ChannelLiveInfo.getMoreItems(NewPipe.getService(serviceId), url, nextPage));
    }

    public static Single<ChannelPlaylistInfo> getChannelPlaylistsInfo(final int serviceId,
                                                                      final String url) {
        return Single.fromCallable(() ->
                ChannelPlaylistInfo.getInfo(NewPipe.getService(serviceId), url));
    }

    public static Single<ListExtractor.InfoItemsPage> getMorePlaylistsItems(
            final int serviceId,
            final String url,
            final Page nextPage) {
        return Single.fromCallable(() ->
                ChannelPlaylistInfo.getMoreItems(NewPipe.getService(serviceId), url, nextPage));
    }

    public static Single<SubChannelInfo> getSubChannelInfo(final int serviceId,
                                                           final String url) {
        return Single.fromCallable(() ->
                SubChannelInfo.getInfo(NewPipe.getService(serviceId), url));
    }

    public static Single<ListExtractor.InfoItemsPage> getMoreSubChannelItems(
            final int serviceId,
            final String url,
            final Page nextPage) {
        return Single.fromCallable(() ->
                SubChannelInfo.getMoreItems(NewPipe.getService(serviceId), url, nextPage));
    }

    public static Single<ChannelShortInfo> getChannelShortInfo(final int serviceId,
                                                               final String url) {
        return Single.fromCallable(() ->
                ChannelShortInfo.getInfo(NewPipe.getService(serviceId), url));
    }

    public static Single<ListExtractor.InfoItemsPage> getMoreShortItems(
            final int serviceId,
            final String url,
            final Page nextPage) {
        return Single.fromCallable(() ->
                ChannelShortInfo.getMoreItems(NewPipe.getService(serviceId), url, nextPage));
    }

    public static Single<HistoryInfo> getWatchHistoryInfo(final int serviceId,
                                                          final String url) {
        return Single.fromCallable(() ->
                HistoryInfo.getInfo(NewPipe.getService(serviceId), url));
    }

    public static Single<ListExtractor.InfoItemsPage> getMoreWatchHistoryItems(
            final int serviceId,
            final String url,
            final Page nextPage) {
        return Single.fromCallable(() ->
                HistoryInfo.getMoreItems(NewPipe.getService(serviceId), url, nextPage));
    }

    public static Single<WatchLaterInfo> getWatchLaterInfo(final int serviceId,
                                                           final String url,
                                                           boolean forceLoad) {
        return Single.fromCallable(() ->
                WatchLaterInfo.getInfo(NewPipe.getService(serviceId), url));
    }

    public static Single<ListExtractor.InfoItemsPage> getMoreWatchLaterItems(
            final int serviceId,
            final String url,
            final Page nextPage) {
        return Single.fromCallable(() ->
                WatchLaterInfo.getMoreItems(NewPipe.getService(serviceId), url, nextPage));
    }

    public static Single<LibraryPlaylistInfo> getLibraryPlaylistInfo(final int serviceId,
                                                                     final String url,
                                                                     boolean forceLoad) {
        return Single.fromCallable(() ->
                LibraryPlaylistInfo.getInfo(NewPipe.getService(serviceId), url));
    }

    public static Single<ListExtractor.InfoItemsPage> getMoreLibraryPlaylistItems(
            final int serviceId,
            final String url,
            final Page nextPage) {
        return Single.fromCallable(() ->
                LibraryPlaylistInfo.getMoreItems(NewPipe.getService(serviceId), url, nextPage));
    }

    /**
     * suggestionModel is passed through to CommentsInfo together with the video URL.
     */
    public static Single<CommentsInfo> getCommentsInfo(final int serviceId,
                                                       final String url,
                                                       final boolean forceLoad,
                                                       SuggestionModel suggestionModel) {
        return Single.fromCallable(() ->
                CommentsInfo.getInfo(NewPipe.getService(serviceId), url, suggestionModel));
    }

    /**
     * There are two ways to page comments: this one rebuilds the request from the URL, while
     * getMoreCommentItems below continues from a CommentsInfo that is already loaded.
     */
    public static Single<ListExtractor.InfoItemsPage> getMoreCommentsInfo(
            final int serviceId,
            final String url,
            final Page nextPage) {
        return Single.fromCallable(() ->
                CommentsInfo.getMoreItems(NewPipe.getService(serviceId), url, nextPage));
    }

    public static Single<ListExtractor.InfoItemsPage> getMoreCommentItems(
            final int serviceId,
            final CommentsInfo info,
            final Page nextPage) {
        return Single.fromCallable(() ->
                CommentsInfo.getMoreItems(NewPipe.getService(serviceId), info, nextPage));
    }

    @SuppressWarnings({"unchecked", "TypeParameterUnusedInFormals" })
    private static <I extends Info> Single<I> checkCache(boolean forceLoad,
                                                         int serviceId,
                                                         String url,
                                                         InfoItem.InfoType infoType,
                                                         Single<I> loadFromNetwork) {

        Single<I> single = loadFromNetwork
                .doOnSuccess(info -> cache.putInfo(serviceId, url, info, infoType));

        // The removal runs as soon as checkCache is called, not on subscription, so the old entry
        // is gone even if the returned Single is never subscribed.
        if (forceLoad) { // We are always forced to load it
            cache.removeInfo(serviceId, url, infoType);
        } else { // Maybe the cache already contains our Info
            // concat subscribes to the network source only after the cache Maybe completes empty,
            // and firstElement stops after the first value: a hit skips the network, and a miss
            // fetches and caches. A Single turned into a Maybe always either emits or errors, so
            // toSingle never sees an empty source here.
            single = Maybe.concat(loadFromCache(serviceId, url, infoType), single.toMaybe())
                    .firstElement()
                    .toSingle();
        }
        return single;
    }

    @SuppressWarnings({"TypeParameterUnusedInFormals", "unchecked"})
    public static <I extends Info> Maybe<I> loadFromCache(final int serviceId,
                                                          final String url,
                                                          InfoItem.InfoType infoType) {
        return Maybe.defer(() -> {
            Info info = ExtractorHelper.cache.getFromKey(serviceId, url, infoType);
            // A miss completes empty instead of emitting null, because RxJava 2 does not allow
            // null values.
            if (info == null) {
                return Maybe.empty();
            }

            return Maybe.just((I) info);
        });
    }

    /**
     * Matches by subtype. Checking against IOException, a RuntimeException whose cause is a
     * SocketTimeoutException returns true on the second step of the walk, because
     * SocketTimeoutException is an IOException. An empty causesToCheck returns false after the
     * whole chain has been walked, and a null throwable throws NullPointerException.
     */
    public static boolean hasAssignableCauseThrowable(final Throwable throwable,
                                                      final Class<?>... causesToCheck) {
        // First check if there is a directly assignable cause
        final Class<?> throwableClass = throwable.getClass();
        for (final Class<?> causeToCheck : causesToCheck) {
            if (causeToCheck.isAssignableFrom(throwableClass)) {
                return true;
            }
        }
        // If this is not the case then also check if any cause in the chain is assignable to any of
        // the given causes to check
        Throwable lastParent = throwable;
        Throwable currentParent = throwable.getCause();
        // The walk ends when getCause returns null, and the lastParent test also ends it when a
        // throwable reports itself as its own cause.
        while (currentParent != null && lastParent != currentParent) {
            final Class<?> parentClass = currentParent.getClass();
            for (final Class<?> causeToCheck : causesToCheck) {
                if (causeToCheck.isAssignableFrom(parentClass)) {
                    return true;
                }
            }
            lastParent = currentParent;
            currentParent = currentParent.getCause();
        }
        return false;
    }

    /**
     * Same walk as hasAssignableCauseThrowable, but classes are compared with equals, so
     * subclasses do not match. The RuntimeException wrapping a SocketTimeoutException returns
     * false when checked against IOException.
     */
    public static boolean hasExactCauseThrowable(final Throwable throwable,
                                                 final Class<?>... causesToCheck) {
        for (final Class<?> causeToCheck : causesToCheck) {
            if (throwable.getClass().equals(causeToCheck)) {
                return true;
            }
        }

        Throwable lastParent = throwable;
        Throwable currentParent = throwable.getCause();
        while (currentParent != null && lastParent != currentParent) {
            for (final Class<?> causeToCheck : causesToCheck) {
                if (currentParent.getClass().equals(causeToCheck)) {
                    return true;
                }
            }
            lastParent = currentParent;
            currentParent = currentParent.getCause();
        }
        return false;
    }

    /**
     * Because the match is exact, a SocketTimeoutException does not count as interrupted here,
     * even though it extends InterruptedIOException.
     */
    public static boolean isInterruptedCaused(final Throwable throwable) {
        return hasExactCauseThrowable(
                throwable,
                InterruptedIOException.class,
                InterruptedException.class);
    }


    public static boolean isCached(final int serviceId,
                                   final String url,
                                   final InfoItem.InfoType infoType) {
        // blockingGet runs the deferred lookup at once on the calling thread and yields null for
        // an empty Maybe. The result is true only if an entry exists at this moment for this
        // service id, URL and type.
        return loadFromCache(serviceId, url, infoType).blockingGet() != null;
    }
}
