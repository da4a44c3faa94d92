/*
 * Declares the InnerTube calls as a Retrofit interface. Each method posts its request object as
 * the JSON body to a path relative to the client's base URL. The Gson converter maps the answer to
 * the declared type, or leaves it as a raw ResponseBody for callers that parse it themselves.
 * Observable methods run when subscribed, so callers add Retrofit2.applySchedulers; Call methods
 * are executed or enqueued, and enqueue callbacks run on the main thread. Several methods share
 * one path and differ only in the body they send.
 */
package io.awesome.gagtube.retrofit;

import com.grack.nanojson.JsonObject;

import io.awesome.gagtube.models.request.account.AccountInfoRequest;
import io.awesome.gagtube.models.request.account.AccountRequest;
import io.awesome.gagtube.models.request.channel.ChannelInfoRequest;
import io.awesome.gagtube.models.request.channel.SubscribeRequest;
import io.awesome.gagtube.models.request.channel.UnsubscribeRequest;
import io.awesome.gagtube.models.request.explore.ExploreRequest;
import io.awesome.gagtube.models.request.history.WatchHistoryRequest;
import io.awesome.gagtube.models.request.playlists.CreateNewPlaylistRequest;
import io.awesome.gagtube.models.request.playlists.DeletePlaylistRequest;
import io.awesome.gagtube.models.request.playlists.GetAddToPlaylistsRequest;
import io.awesome.gagtube.models.request.playlists.PlaylistInfoRequest;
import io.awesome.gagtube.models.request.playlists.PlaylistRequest;
import io.awesome.gagtube.models.request.playlists.PrivatePlaylistRequest;
import io.awesome.gagtube.models.request.playlists.RenamePrivatePlaylistRequest;
import io.awesome.gagtube.models.request.subscriptions.SubscriptionsRequest;
import io.awesome.gagtube.models.request.watchlater.AddWatchLaterRequest;
import io.awesome.gagtube.models.request.watchlater.WatchLaterRequest;
import io.awesome.gagtube.models.response.account.AccountResponse;
import io.awesome.gagtube.models.response.account2.AccountOverviewResponse;
import io.awesome.gagtube.models.response.explore.ExploreResponse;
import io.awesome.gagtube.models.response.playlists.createplaylist.CreatePlaylistResponse;
import io.awesome.gagtube.models.response.playlists.getplaylist.PlaylistEditEndpoint;
import io.awesome.gagtube.models.response.playlists.getplaylist.PrivatePlaylistsResponse;
import io.awesome.gagtube.models.response.subscriptions.SubscriptionsResponse;
import io.awesome.gagtube.util.LikeVideo;
import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * InnerTube endpoints under youtubei/v1/ that the screens call. Retrofit2's client adds the
 * context, key, cookies and host.
 */
public interface RestApi {

    /**
     * Four methods post to browse, and the server picks the page (channel, playlist, explore,
     * account overview) from the body alone, so the request type decides what comes back.
     */
    @POST("browse")
    Observable<ResponseBody> getChannelInfo(@Body ChannelInfoRequest request);

    @POST("browse")
    Observable<ResponseBody> getPlaylistInfo(@Body PlaylistInfoRequest request);

    @POST("browse")
    Observable<ExploreResponse> explore(@Body ExploreRequest request);

    @POST("browse")
    Observable<AccountOverviewResponse> getAccountOverview(@Body AccountInfoRequest request);

    @POST("account/account_menu")
    Observable<AccountResponse> getAccount(@Body AccountRequest request);

    @POST("guide")
    Observable<SubscriptionsResponse> subscriptions(@Body SubscriptionsRequest request);

    /**
     * Subscribe and unsubscribe answers are not mapped; an HTTP error status still arrives as
     * onError, so a caller that only needs success can ignore the body.
     */
    @POST("subscription/subscribe")
    Observable<ResponseBody> subscribe(@Body SubscribeRequest request);

    @POST("subscription/unsubscribe")
    Observable<ResponseBody> unsubscribe(@Body UnsubscribeRequest request);

    /**
     * The like calls return a Call rather than an Observable, so they can be enqueued without
     * RxJava, and their callbacks run on the main thread through the client's callback executor.
     */
    @POST("like/like")
    Call<ResponseBody> saveLike(@Body LikeVideo likeVideo);

    @POST("like/dislike")
    Call<ResponseBody> saveDisLike(@Body LikeVideo likeVideo);

    @POST("like/removelike")
    Call<ResponseBody> removeLike(@Body LikeVideo likeVideo);

    /**
     * Saving and removing a playlist reuse the like and removelike endpoints, with a
     * PlaylistRequest body instead of a LikeVideo.
     */
    @POST("like/like")
    Observable<ResponseBody> savePlaylist(@Body PlaylistRequest request);

    @POST("like/removelike")
    Observable<ResponseBody> removePlaylist(@Body PlaylistRequest request);

    /**
     * The body is a ReelInfo or a nanojson JsonObject.
     */
    @POST("reel/reel_item_watch")
    Call<ResponseBody> getReelWatchInfo(@Body Object body);

    /**
     * Takes a nanojson JsonObject, which the Gson converter serializes as a map; the interceptor
     * adds a context only if the object has none.
     */
    @POST("reel/reel_watch_sequence")
    Call<ResponseBody> getReelSequence(@Body JsonObject body);

    @POST("playlist/get_add_to_playlist")
    Observable<PrivatePlaylistsResponse> getAddToPlaylists(@Body GetAddToPlaylistsRequest request);

    @POST("playlist/create")
    Observable<CreatePlaylistResponse> createNewPlaylist(@Body CreateNewPlaylistRequest request);

    @POST("playlist/delete")
    Observable<ResponseBody> deleteOwnPlaylist(@Body DeletePlaylistRequest request);

    /**
     * Five methods post to browse/edit_playlist, and only the body decides whether a video is
     * added or removed or a playlist is renamed or edited.
     */
    @POST("browse/edit_playlist")
    Observable<ResponseBody> addVideoToWatchLater(@Body AddWatchLaterRequest request);

    @POST("browse/edit_playlist")
    Observable<ResponseBody> removeVideoFromWatchLater(@Body WatchLaterRequest request);

    @POST("browse/edit_playlist")
    Observable<ResponseBody> removeVideoFromPrivatePlaylist(@Body PrivatePlaylistRequest request);

    @POST("browse/edit_playlist")
    Observable<ResponseBody> renameVideoFromPrivatePlaylist(@Body RenamePrivatePlaylistRequest request);

    @POST("browse/edit_playlist")
    Observable<ResponseBody> editPlaylist(@Body PlaylistEditEndpoint request);

    /**
     * Clearing the watch history goes through the feedback endpoint, and the answer is left raw.
     */
    @POST("feedback")
    Observable<ResponseBody> clearWatchHistory(@Body WatchHistoryRequest request);
}
