/*
 * Binds a list of short videos to full-item pages, each holder owning its own ExoPlayer, and fills
 * an overlay with channel name, title, like and dislike state, comment count and subscribe state.
 * On each bind, the holder's player is recorded on the model at that position and the overlay
 * request starts. The StreamInfo is then taken from the model or fetched, and setVideoData hands
 * it to a single-item queue whose MediaSourceManager prepares the player and wires the buttons.
 * Playback is driven from outside through list positions: pauseOtherVideo, onPauseExoplayer,
 * onResumeExoplayer, PauseAllPlayer and releaseAllPlayer reach each player through the model that
 * holds it. The context is cast to Activity, AppCompatActivity and MainActivity, so it must be a
 * MainActivity.
 */
package io.awesome.gagtube.util.shorts;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.grack.nanojson.JsonObject;

import de.hdodenhof.circleimageview.CircleImageView;

import io.awesome.gagtube.App;
import io.awesome.gagtube.R;
import io.awesome.gagtube.activities.MainActivity;
import io.awesome.gagtube.fragments.comments.CommentsFragment;
import io.awesome.gagtube.fragments.comments.CommentsInfo;
import io.awesome.gagtube.fragments.reels.PlayerModel;
import io.awesome.gagtube.models.request.channel.ChannelInfoRequest;
import io.awesome.gagtube.models.request.channel.SubscribeRequest;
import io.awesome.gagtube.models.request.channel.UnsubscribeRequest;
import io.awesome.gagtube.player.PlayerType;
import io.awesome.gagtube.player.helper.LoadController;
import io.awesome.gagtube.player.helper.PlayerDataSource;
import io.awesome.gagtube.player.helper.PlayerHelper;
import io.awesome.gagtube.player.playback.MediaSourceManager;
import io.awesome.gagtube.player.playback.PlaybackListener;
import io.awesome.gagtube.player.playqueue.PlayQueue;
import io.awesome.gagtube.player.playqueue.PlayQueueItem;
import io.awesome.gagtube.player.playqueue.SinglePlayQueue;
import io.awesome.gagtube.player.resolver.VideoPlaybackResolver;
import io.awesome.gagtube.retrofit.Retrofit2;
import io.awesome.gagtube.util.AppUtils;
import io.awesome.gagtube.util.Constants;
import io.awesome.gagtube.util.ExtractorHelper;
import io.awesome.gagtube.util.GlideUtils;
import io.awesome.gagtube.util.ImageUtils;
import io.awesome.gagtube.util.LikeVideo;
import io.awesome.gagtube.util.ListHelper;
import io.awesome.gagtube.util.Localization;
import io.awesome.gagtube.util.NavigationHelper;
import io.awesome.gagtube.util.ReelInfo;
import io.awesome.gagtube.util.ServiceHost;
import io.awesome.gagtube.util.SharedPrefsHelper;
import io.awesome.gagtube.util.SharedUtils;
import io.awesome.gagtube.util.dialog.DialogUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubeStreamLinkHandlerFactory;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.VideoStream;
import org.schabi.newpipe.extractor.utils.JsonUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Adapter state is shared across all holders: the model list, the disposables, the handler that
 * drives every seek bar, and the description expand flag.
 */
public class NewMyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;

    /**
     * Held by reference, not copied. Every position passed to the playback methods indexes this
     * list, and a model carries the player of the holder currently bound to it, or null.
     */
    List<PlayerModel> reels;
    /**
     * Returned by getItemViewType for every position, so all items use one layout and one holder
     * type.
     */
    public int TYPE_ORIGANAL=1;
    /**
     * Collects the channel-info subscriptions made in prepareDescription.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Private and never reassigned here, so videoPlayerSelected is true and the quality resolver
     * takes the main-player branch.
     */
    private PlayerType playerType = PlayerType.MAIN;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * the adapter. Every holder's seek-bar runnable is posted to this one handler.
     */
    private Handler handler = new Handler();

    public NewMyAdapter(Context context ,List<PlayerModel> reels) {
        this.context = context;

        this.reels = reels;


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself; the parent is
        // passed only so layout params are resolved.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_media_list_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder myHolder = (ViewHolder) holder;
        // The spinner shows on every bind and is hidden only by the player listener, when loading
        // stops or the state leaves buffering.
        myHolder.mProgressBar.setVisibility(View.VISIBLE);


        PlayerModel reel = reels.get(position);
        // Records the holder's player on this model alone (the models a recycled holder showed
        // before drop it), so the pause, resume and release loops reach it by list position.
        for (PlayerModel model : reels) {
            if (model.getSimpleExoPlayer() == myHolder.player) model.setSimpleExoPlayer(null);
        }
        reel.setSimpleExoPlayer(myHolder.player);




        // The overlay request runs on every bind, whether or not the stream info is already
        // cached. The holder keeps the id it shows, so late answers for an earlier short are
        // dropped.
        myHolder.videoId = reel.getVideoId();
        getVideoInfo(reel.getVideoId(),myHolder);

        StreamInfo info = reel.getStreamInfo();

        // A cached StreamInfo is bound at once. Otherwise it is fetched on the io scheduler and
        // bound on the main thread, unless the holder shows another short by then.
        if (info!=null){
            setVideoData(myHolder,info);
        }else {
            // The model keeps only the id, so a watch URL is built from it for the extractor.
            String url = "https://www.youtube.com/watch?v=" + reel.getVideoId();
            ExtractorHelper.getStreamInfo(
                    Constants.YOUTUBE_SERVICE_ID,url, true
            ).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((@NonNull StreamInfo result) -> {
                        // Failures are ignored, so a short whose info cannot be fetched keeps its
                        // spinner and gets no media source or button listeners from this bind.
                        if (reel.getVideoId().equals(myHolder.videoId)) setVideoData(myHolder,result);

                    }, (@NonNull Throwable throwable) -> {
                    });
        }

    }

    /**
     * Builds a one-item play queue for the stream and lets a MediaSourceManager resolve it into
     * the holder's player. It then wires every overlay button to this stream and starts the
     * comment-count and channel/subscribe requests. Each call replaces the listeners that an
     * earlier bind of the same holder set.
     */
    private void setVideoData(ViewHolder myHolder, StreamInfo result) {

        PlayQueue queue = new SinglePlayQueue(result,0L);

        queue.init();


        MediaSourceManager sourceManager;
        // Only two callbacks do work here. sourceOf resolves the stream, and onPlaybackUnblock
        // loads the result into the player. The other hooks are empty, and the manager is not kept
        // beyond this method.
        sourceManager = new MediaSourceManager(new PlaybackListener() {
            @Override
            public void onPlaybackBlock() {

            }

            @Override
            public void onPlaybackUnblock(MediaSource mediaSource) {
                // resetPosition is false, and prepare() only loads the source. Playback begins
                // once playWhenReady is true, which pauseOtherVideo, onResumeExoplayer or a tap on
                // the item sets.
                myHolder.player.setMediaSource(mediaSource,false);
                myHolder.player.prepare();

            }

            @Override
            public void onPlaybackSynchronize(@NonNull PlayQueueItem item, boolean wasBlocked) {

            }

            @Override
            public MediaSource sourceOf(@NonNull PlayQueueItem item, @NonNull StreamInfo info) {
                // Resolution goes through the holder's resolver, so the quality rules from
                // getQualityResolver pick the video stream.
                return myHolder.videoResolver.resolve(info);
            }

            @Override
            public boolean isApproachingPlaybackEdge(long timeToEndMillis) {
                // Reporting the edge as never near means the manager never treats playback as
                // close to the end of the queue.
                return false;
            }

            @Override
            public void onPlaybackShutdown() {

            }

            @Override
            public void onPlayQueueEdited() {

            }
        },queue);



        // The comments sheet is given half the screen height, e.g. a 2400 px tall display gives
        // 1200.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((MainActivity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final int halfHeight= displayMetrics.heightPixels/2;


        // Opens the comments sheet for this stream over the activity's fragment manager.
        myHolder.btn_comments.setOnClickListener(view -> {
            CommentsFragment.getInstance(
                    result.getServiceId(),
                    result.getUrl(),
                    result.getName(),
                    halfHeight
            ).show(((MainActivity)context).getSupportFragmentManager(), "DownloadDialog");

        });

        // Runs on every bind, so the comment count is refetched even when the StreamInfo was
        // cached.
        displayCommentSection(myHolder,result);

        prepareDescription(result,myHolder);


        // Like and dislike read holder.likeStatus at tap time, so they act on whatever status the
        // latest overlay response stored.
        myHolder.img_like.setOnClickListener(v -> {
            likeOrDislike(true,result,myHolder);
        });

        myHolder.img_dislike.setOnClickListener(v -> {

            likeOrDislike(false,result,myHolder);
        });

        // Subscribe or unsubscribe is chosen from the button's current label, which
        // prepareDescription sets from the channel info.
        myHolder.btn_subscribe.setOnClickListener(v -> {

            subscribeOrUnsubscribe(myHolder, result);
        });


        myHolder.btn_share.setOnClickListener(view -> {
            // Shares the title and URL as one text, separated by a newline.
            if (result != null) SharedUtils.shareUrl(context, result.getName() + "\n" + result.getUrl());

        });


        myHolder.btn_more.setOnClickListener(view -> {


            // A StreamInfoItem is built from the full info for the menu dialog. The menu also gets
            // the like count as currently displayed.
            StreamInfoItem item = new StreamInfoItem(
                    result.getServiceId(),
                    result.getUrl(),
                    result.getName(),
                    result.getStreamType()
            );
            App.getInstance().showShortMenuDialog(
                    (AppCompatActivity) context,
                    item,result,myHolder.txt_likes.getText().toString());

        });



        // The flag is reset on every bind, so the next tap on any description expands it.
        expand = false;
        myHolder.txt_description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!expand)
                {
                    expand = true;
                    // Animates the maxLines property over 100 ms, from the current value to 15
                    // here or back to 2 below.
                    ObjectAnimator.ofInt(myHolder.txt_description, "maxLines", 15).setDuration(100).start();
                }
                else
                {
                    expand = false;
                    ObjectAnimator.ofInt(myHolder.txt_description, "maxLines", 2).setDuration(100).start();
                }
            }
        });

    }

    /**
     * A single flag for the whole adapter, not one per holder. A tap on one description flips the
     * state that the next tap on another description reads.
     */
    boolean expand;


    /**
     * True while playerType is MAIN, which selects the main-player resolution rules over the popup
     * ones.
     */
    public boolean videoPlayerSelected() {
        return playerType == PlayerType.MAIN;
    }


    /**
     * Picks the default resolution index and the index for a requested quality from the sorted
     * video list. The ListHelper variant used follows videoPlayerSelected.
     */
    private VideoPlaybackResolver.QualityResolver getQualityResolver() {
        return new VideoPlaybackResolver.QualityResolver() {
            @Override
            public int getDefaultResolutionIndex(final List<VideoStream> sortedVideos) {

                return videoPlayerSelected()
                        ? ListHelper.getDefaultResolutionIndex(context, sortedVideos)
                        : ListHelper.getPopupDefaultResolutionIndex(context, sortedVideos);
            }

            @Override
            public int getOverrideResolutionIndex(final List<VideoStream> sortedVideos,
                                                  final String playbackQuality) {

                return videoPlayerSelected()
                        ? ListHelper.getResolutionIndex(context, sortedVideos, playbackQuality)
                        : ListHelper.getPopupResolutionIndex(context, sortedVideos, playbackQuality);
            }
        };
    }

    /**
     * Releases every player currently recorded on a model. Bind keeps a player on at most one
     * model, so none is released twice by this loop. A released player cannot play again, so call
     * this only when the list is torn down.
     */
    public void releaseAllPlayer() {
        if (reels != null && reels.size()>0) {
            for (int i = 0; i < reels.size(); i++) {
                SimpleExoPlayer exoPlayer = reels.get(i).getSimpleExoPlayer();
                if (exoPlayer != null) {
                    exoPlayer.release();
                }
            }
        }
    }

    /**
     * Only clears playWhenReady, so every recorded player keeps its position and buffer and can
     * resume where it stopped.
     */
    public void PauseAllPlayer() {
        if (reels != null && reels.size()>0) {
            for (int i = 0; i < reels.size(); i++) {
                SimpleExoPlayer exoPlayer = reels.get(i).getSimpleExoPlayer();
                if (exoPlayer != null) {
                    exoPlayer.setPlayWhenReady(false);
                }
            }
        }
    }

    /**
     * playPos indexes reels directly, and the list must not be null. The chosen player
     * restarts from 0, paused when isPause is true and playing otherwise. All other players are
     * paused without seeking.
     */
    public void pauseOtherVideo(int playPos,boolean isPause) {
        for (int i = 0; i < reels.size(); i++) {
            SimpleExoPlayer exoPlayer = reels.get(i).getSimpleExoPlayer();
            if (exoPlayer != null) {
                if (i != playPos) {
                    exoPlayer.setPlayWhenReady(false);
                    exoPlayer.getPlaybackState();
                } else {
                    if (isPause) {
                        exoPlayer.setPlayWhenReady(false);
                        exoPlayer.seekTo(0);
                    } else {
                        exoPlayer.setPlayWhenReady(true);
                        exoPlayer.seekTo(0);
                    }
                }
            }
        }
    }

    /**
     * position indexes reels directly, so it must be below the list size.
     */
    public void onPauseExoplayer(int position) {
        if (reels != null && reels.size() > 0) {
            // Only a player recorded on this model is paused; a position whose model holds no
            // player is skipped.
            SimpleExoPlayer currentPlayer = reels.get(position).getSimpleExoPlayer();
            if (currentPlayer != null) {
                currentPlayer.setPlayWhenReady(false);
            }
        }
    }

    /**
     * position indexes reels directly, so it must be below the list size. Unlike pauseOtherVideo,
     * this continues from the current position without seeking.
     */
    public void onResumeExoplayer(int position) {
        if (reels != null && reels.size() > 0) {
            SimpleExoPlayer currentPlayer = reels.get(position).getSimpleExoPlayer();
            if (currentPlayer != null) {
                // A player that is already playing is left as it is.
                if (!currentPlayer.isPlaying()) {
                    currentPlayer.setPlayWhenReady(true);
                }
            }
        }
    }

    /**
     * Each holder owns one player, with its own track selector, load controller and renderers
     * factory. The player lives as long as the holder and is recorded on the model it shows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{


        TextView txt_user_name;
        TextView txt_description;
        TextView txt_dislikes;
        TextView txt_comment;
        TextView btn_subscribe;
        TextView  txt_likes;
        ProgressBar mProgressBar;
        VideoView videoView1;
        CircleImageView img_user;
        ImageView btn_share,btn_comments,btn_more,ic_play,img_like,img_dislike;
        ProgressBar  progress;
        private PlayerView playerView;
        /**
         * Each player gets its own selector built with the app's quality selector.
         */
        private DefaultTrackSelector trackSelector = new DefaultTrackSelector(context, PlayerHelper.getQualitySelector());
        private LoadController loadController = new LoadController();
        private RenderersFactory renderFactory = new DefaultRenderersFactory(context);
        /**
         * Built in the constructor because it needs the data source created there, and
         * setVideoData resolves streams through it.
         */
        private VideoPlaybackResolver videoResolver;
        SimpleExoPlayer player;
        /**
         * The overlay response's like state for the short shown, such as LIKE, DISLIKE or
         * INDIFFERENT. It is read by like/dislike and by the dislike count.
         */
        String likeStatus;
        /**
         * Id of the short this holder shows now. Set on bind and compared by async callbacks so
         * answers for an earlier short are dropped.
         */
        String videoId;
        /**
         * Reposts itself every 1000 ms on the shared handler to refresh the progress bar. The
         * player listener posts it while playing and removes it otherwise.
         */
        Runnable runnable;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The bandwidth meter is built per holder and fed to the data source used for all of
            // this holder's streams.
            PlayerDataSource dataSource = new PlayerDataSource(context, new DefaultBandwidthMeter.Builder(context).build());
            videoResolver = new VideoPlaybackResolver(context, dataSource, getQualityResolver());
            player = new SimpleExoPlayer.Builder(context, renderFactory)
                    .setTrackSelector(trackSelector)
                    .setLoadControl(loadController)
                    .build();

            // Seek parameters follow the app's player preference.
            player.setSeekParameters(PlayerHelper.getSeekParameters(context));
            // WAKE_MODE_NETWORK keeps the CPU and Wi-Fi awake while this player plays.
            player.setWakeMode(C.WAKE_MODE_NETWORK);
            // Pauses the player when audio output becomes noisy, such as headphones being
            // unplugged.
            player.setHandleAudioBecomingNoisy(true);



            txt_user_name = itemView.findViewById(R.id.txt_user_name);
            txt_description = itemView.findViewById(R.id.txt_description);
            txt_dislikes = itemView.findViewById(R.id.txt_dislikes);
            txt_comment = itemView.findViewById(R.id.txt_comment);
            btn_subscribe = itemView.findViewById(R.id.btn_subscribe);
            txt_likes = itemView.findViewById(R.id.txt_likes);
            mProgressBar = itemView.findViewById(R.id.progressBar);
            videoView1 = itemView.findViewById(R.id.videoView1);
            img_user = itemView.findViewById(R.id.img_user);
            btn_share = itemView.findViewById(R.id.btn_share);
            btn_comments=itemView.findViewById(R.id.btn_comments);
            btn_more=itemView.findViewById(R.id.btn_more);
            ic_play = itemView.findViewById(R.id.ic_play);
            img_like = itemView.findViewById(R.id.img_like);
            img_dislike = itemView.findViewById(R.id.img_dislike);
            progress = itemView.findViewById(R.id.progress);
            playerView = itemView.findViewById(R.id.player_view);




            runnable = new Runnable() {
                @Override
                public void run() {
                    updateSeekBar(player,progress);
                    handler.postDelayed(this, 1000);
                }
            };

            // A tap toggles playback. Pausing shows the play icon and clears the screen flag;
            // resuming hides the icon and adds the flag back.
            itemView.setOnClickListener(v -> {

                if (player.isPlaying()) {
                    player.setPlayWhenReady(false);
                    ic_play.setVisibility(View.VISIBLE);
                    App.getInstance().clearScreenFlag((MainActivity)context);
                } else {
                    player.setPlayWhenReady(true);
                    ic_play.setVisibility(View.GONE);
                    App.getInstance().addScreenFlag((MainActivity)context);
                }
            });




            player.addListener(new Player.Listener() {
                @Override
                public void onIsLoadingChanged(boolean isLoading) {
                    // The spinner and play icon are hidden as soon as loading stops, even if
                    // playback has not started.
                    if (!isLoading) {
                        mProgressBar.setVisibility(View.GONE);
                        ic_play.setVisibility(View.GONE);
                    } else {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                }

                // The progress bar follows its own player: the runnable reposts itself every
                // 1000 ms while that player plays, and stops when it pauses.
                @Override
                public void onIsPlayingChanged(boolean isPlaying) {
                    handler.removeCallbacks(runnable);
                    if (isPlaying) {
                        handler.post(runnable);
                    }
                }

                @Override
                public void onPlaybackStateChanged(int state) {
                    // Every state other than buffering, including idle, ready and ended, hides the
                    // spinner and the play icon.
                    if (state == Player.STATE_BUFFERING) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    } else {
                        mProgressBar.setVisibility(View.GONE);
                        ic_play.setVisibility(View.GONE);
                    }
                    // Loops playback: an ended video seeks to 0 and starts again, unless it was
                    // paused (a swipe) before the end was reported.
                    if (state == Player.STATE_ENDED && player.getPlayWhenReady()){
                        player.seekTo(0);
                        player.setPlayWhenReady(true);
                    }

                }

                @Override
                public void onPlayerError(PlaybackException error) {
                    // The empty-string prefix turns a null message into the text "null" instead of
                    // passing null to the toast.
                    Toast.makeText(context, ""+error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });


            // Links the view to the player so the video frames and controls render in this item.
            playerView.setPlayer(player);

        }
    }

    @Override
    public int getItemCount() {

        // The item count is read live from the shared list, so the owner must notify the adapter
        // after changing the list.
        return reels.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ORIGANAL;
    }





    /**
     * Requests the overlay data for videoId and, when it still matches the holder, fills the
     * channel name, title, like state, icons and like count. It then starts the dislike-count
     * task. The request is started on the UI thread; runOnUiThread runs it at once when already
     * there.
     */
    private void getVideoInfo(String videoId,ViewHolder holder) {
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ReelInfo.PlayerRequest playerRequest = new ReelInfo.PlayerRequest();
                playerRequest.videoId = videoId;


                ReelInfo reelInfoModel = new ReelInfo();
                // Only the overlay part of the answer is read below.
                reelInfoModel.disablePlayerResponse = true;
                reelInfoModel.playerRequest = playerRequest;


                Retrofit2.restApi().getReelWatchInfo(reelInfoModel)
                        .enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                // A missing body, as Retrofit gives for an unsuccessful response,
                                // leaves the overlay as it was.
                                if (response.body() == null) return;
                                try {

                                    JsonObject myResponse = JsonUtils.toJsonObject(response.body().string());
                                    // Parsing comes first and the id check after it. A response
                                    // that arrives after the holder moved to another short is
                                    // still parsed, but its values are dropped.
                                    if (!videoId.equals(holder.videoId)) return;
                                    JsonObject reelPlayerOverlayRenderer = myResponse.getObject("overlay").getObject("reelPlayerOverlayRenderer");
                                    // The channel name is the text of the first run of the
                                    // header's channel title.
                                    holder.txt_user_name.setText(myResponse.getObject("overlay").getObject("reelPlayerOverlayRenderer").getObject("reelPlayerHeaderSupportedRenderers").getObject("reelPlayerHeaderRenderer").getObject("channelTitleText").getArray("runs").getObject(0).getString("text"));





                                    JsonObject likeButtonRenderer = reelPlayerOverlayRenderer.getObject("likeButton").getObject("likeButtonRenderer");


                                    // Set before the dislike task starts, because
                                    // ApiRequestTask.onPostExecute and likeOrDislike both read it.
                                    holder.likeStatus = likeButtonRenderer.getString("likeStatus");

                                    // A null count is shown as 0 further down.
                                    String likeCount = likeButtonRenderer.getObject("likeCountText").getString("simpleText");



                                    holder.txt_user_name.setText(myResponse.getObject("overlay").getObject("reelPlayerOverlayRenderer").getObject("reelPlayerHeaderSupportedRenderers").getObject("reelPlayerHeaderRenderer").getObject("channelTitleText").getArray("runs").getObject(0).getString("text"));


                                    // The title is the concatenation of every run in the header's
                                    // title. For example, runs "Hello " and "#shorts" give "Hello
                                    // #shorts".
                                    StringBuilder builder = new StringBuilder();
                                    for (int i=0;i<myResponse.getObject("overlay").getObject("reelPlayerOverlayRenderer").getObject("reelPlayerHeaderSupportedRenderers").getObject("reelPlayerHeaderRenderer").getObject("reelTitleText").getArray("runs").size();i++){
                                        builder.append(myResponse.getObject("overlay").getObject("reelPlayerOverlayRenderer").getObject("reelPlayerHeaderSupportedRenderers").getObject("reelPlayerHeaderRenderer").getObject("reelTitleText").getArray("runs").getObject(i).getString("text"));
                                    }

                                    holder.txt_description.setText(builder.toString());


                                    // An unrecognized or null status leaves the icons from
                                    // whatever this holder showed before.
                                    setLikeOrDislikeIcons(holder.likeStatus,holder);


                                    if (likeCount != null) {

                                        holder.txt_likes.setText(likeCount);

                                    }else {
                                        holder.txt_likes.setText("0");
                                    }


                                    // Started only after likeStatus is stored. A DISLIKE status
                                    // makes the task add one to the fetched count.
                                    ApiRequestTask apiRequestTask = new ApiRequestTask(holder);
                                    apiRequestTask.execute("https://pipedapi.kavin.rocks/streams/" + videoId);



                                } catch (ParsingException e) {
                                    Log.e("MainActivity", "Error: " + e.getMessage());
                                } catch (IOException e) {
                                    Log.e("MainActivity", "Error: " + e.getMessage());
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {
                                // Network failure is logged only, and the overlay keeps its
                                // previous text.
                                Log.e("MainActivity", "Error: " + t.getMessage());

                            }
                        });
            }
        });

    }

    /**
     * Sets the bar to the percentage played. For example, 15000 ms of a 60000 ms clip gives
     * 15000*100/60000 = 25. The multiplication is done in long before dividing.
     */
    private void updateSeekBar(SimpleExoPlayer player,ProgressBar progressBar) {
        progressBar.setProgress((int) ((player.getCurrentPosition() * 100) / player.getDuration())) ;
    }

    /**
     * Logged-in users toggle the subscription to the uploader's channel, and the label flips only
     * after the server call succeeds. Logged-out users are sent to sign-in, with an explanation
     * dialog the first time.
     */
    private void subscribeOrUnsubscribe(ViewHolder myHolder, StreamInfo result) {
        if (AppUtils.isLoggedIn()) {
            // Any label other than the subscribe title, including the subscribed title, leads to
            // an unsubscribe.
            if (myHolder.btn_subscribe.getText().toString().equals(context.getString(R.string.subscribe_button_title))) {
                final SubscribeRequest subscribeRequest = new SubscribeRequest();
                // The channel id is taken from the uploader URL and sent as a one-element list.
                subscribeRequest.channelIds = Collections.singletonList(AppUtils.getChannelId(result.getUploaderUrl()));
                Retrofit2.restApi().subscribe(subscribeRequest)
                        .compose(Retrofit2.applySchedulers())
                        .subscribe(body -> {
                            myHolder.btn_subscribe.setText(R.string.subscribed_button_title);
                            Toast.makeText(context, R.string.subscription_added,
                                    Toast.LENGTH_SHORT)
                                    .show();

                        }, e -> {
                        });
            } else {
                final UnsubscribeRequest unsubscribeRequest = new UnsubscribeRequest();
                unsubscribeRequest.channelIds = Collections.singletonList(AppUtils.getChannelId(result.getUploaderUrl()));
                Retrofit2.restApi().unsubscribe(unsubscribeRequest)
                        .compose(Retrofit2.applySchedulers())
                        .subscribe(body -> {
                            myHolder.btn_subscribe.setText(R.string.subscribe_button_title);
                            Toast.makeText(context, R.string.subscription_removed,
                                    Toast.LENGTH_SHORT).show();

                        }, e -> {

                        });
            }
        } else {
            // Once the dialog has been shown, later taps go straight to the pre-login screen.
            if (SharedPrefsHelper.getBooleanPrefs(context, SharedPrefsHelper.Key.SUBSCRIBE_DIALOG_ASKED.name())) {

                NavigationHelper.openPreLoginFragment(  ( (AppCompatActivity) context).getSupportFragmentManager());

            } else {
                DialogUtils.show(context,
                        context.getString(R.string.subscribe_dialog_title),
                        context.getString(R.string.subscribe_dialog_message),
                        context.getString(R.string.sign_in),
                        (dialogInterface, i) ->    NavigationHelper.openPreLoginFragment(  ( (AppCompatActivity) context).getSupportFragmentManager())
                        ,
                        context.getString(R.string.cancel),
                        (dialogInterface, i) -> dialogInterface.cancel());
                // The flag is stored as soon as the dialog is shown, whichever button is then
                // chosen.
                SharedPrefsHelper.setBooleanPrefs(context,
                        SharedPrefsHelper.Key.SUBSCRIBE_DIALOG_ASKED.name(), true);
            }
        }
    }


    /**
     * Fetches the comments info on the io scheduler and shows the count on the main thread.
     * Disabled comments show "0", otherwise a short localized count. Errors leave the previous
     * text.
     */
    private void displayCommentSection(ViewHolder myHolder, StreamInfo infoItem) {
        ExtractorHelper.getCommentsInfo(infoItem.getServiceId(),
                infoItem.getUrl(), true, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((@NonNull CommentsInfo result) -> {
                    if (result.isCommentsDisabled()){
                        myHolder.txt_comment.setText("0");
                    }else {
                        myHolder.txt_comment.setText(Localization.shortCount(context, result.getCommentsCount()));
                    }

                }, (@NonNull Throwable throwable) -> {
                });

    }



    /**
     * Loads the user image and asks the channel info whether the user is subscribed, then sets the
     * subscribe label from the answer. A null info does nothing.
     */
    private void prepareDescription(StreamInfo currentInfo,ViewHolder viewHolder) {
        if (currentInfo == null) return;

        // The stream thumbnail is loaded into img_user first, and the uploader avatar below
        // targets the same view.
        if (!TextUtils.isEmpty(ImageUtils.choosePreferredImage(currentInfo.getThumbnails()))){

            GlideUtils.loadThumbnail(App.getAppContext(), viewHolder.img_user,  ImageUtils.choosePreferredImage(currentInfo.getThumbnails()));
        }
        if (!TextUtils.isEmpty(ImageUtils.choosePreferredImage(currentInfo.getUploaderAvatars()))){

            // The avatar URL is rewritten with String.replace, which changes every occurrence,
            // before it is loaded.
            GlideUtils.loadAvatar(App.getAppContext(), viewHolder.img_user,  ImageUtils.choosePreferredImage(currentInfo.getUploaderAvatars()).replace("s48", "s720"));
        }

        // The outer catch covers failures while building the request, such as extracting the
        // channel id. Failures of the request or of parsing leave the label as it was.
        try {
            final ChannelInfoRequest channelInfoRequest = new ChannelInfoRequest();
            channelInfoRequest.browseId = AppUtils.getChannelId(currentInfo.getUploaderUrl());

            compositeDisposable.add(Retrofit2.restApi().getChannelInfo(channelInfoRequest)
                    .compose(Retrofit2.applySchedulers()).subscribe(body -> {
                        try {
                            final JsonObject responseObject = JsonUtils.toJsonObject(body.string());
                            // The subscribed flag is read from the channel header's subscribe
                            // button renderer.
                            final boolean isSubscribed = responseObject.getObject("header")
                                    .getObject("c4TabbedHeaderRenderer")
                                    .getObject("subscribeButton")
                                    .getObject("subscribeButtonRenderer")
                                    .getBoolean("subscribed");
                            viewHolder.btn_subscribe.setText(isSubscribed
                                    ? R.string.subscribed_button_title
                                    : R.string.subscribe_button_title);

                        } catch (ParsingException | IOException ignored) {

                        }
                    }, ignored -> { }));
        } catch (Exception ignored) {

        }
    }

    /**
     * Formats a count with one decimal and a magnitude suffix from 1000 up, and as a grouped
     * integer below that. For example, 1500 gives "1.5k", 1234567 gives "1.2M", and 999 gives
     * "999".
     */
    public String prettyCount(Number number) {
        char[] suffix = {' ', 'k', 'M', 'B', 'T', 'P', 'E'};
        long numValue = number.longValue();
        // value is the number of digits minus one; base is how many groups of three digits to
        // divide out.
        int value = (int) Math.floor(Math.log10(numValue));
        int base = value / 3;
        // value >= 3 makes base at least 1, so the blank suffix at index 0 is never appended. Zero
        // gives a negative value and falls through to "0". A long has at most 19 digits, so base
        // stays at 6 or less and within the suffix array.
        if (value >= 3 && base < suffix.length) {
            return new DecimalFormat("#0.0").format(numValue / Math.pow(10, base * 3)) + suffix[base];
        } else {
            return new DecimalFormat("#,##0").format(numValue);
        }
    }


    /**
     * Sets both icons for LIKE, DISLIKE or INDIFFERENT. Any other value, including null, leaves
     * both icons unchanged.
     */
    private void setLikeOrDislikeIcons(String likeStatus, ViewHolder holder) {
        if (likeStatus != null && likeStatus.equals("LIKE")) {
            holder.img_like.setImageResource(R.drawable.ic_shorts_like_fill);
            holder.img_dislike.setImageResource(R.drawable.ic_shorts_unlike);
        } else if (likeStatus != null && likeStatus.equals("DISLIKE")) {
            holder.img_like.setImageResource(R.drawable.ic_shorts_like);
            holder.img_dislike.setImageResource(R.drawable.ic_shorts_dislike_fill);
        }else if (likeStatus != null && likeStatus.equals("INDIFFERENT")) {
            holder.img_like.setImageResource(R.drawable.ic_shorts_like);
            holder.img_dislike.setImageResource(R.drawable.ic_shorts_unlike);
        }
    }

    /**
     * The empty-string prefix turns a null message into the text "null".
     */
    private void showLikeOrDislikeMSG(String message) {
        Toast.makeText(context, ""+message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Needs a signed-in user, else it shows the sign-in popup. Each branch takes the video id from
     * the stream URL, sends one request, and on a body sets the icons at once. It then refetches
     * the overlay, which replaces holder.likeStatus with the server's state.
     */
    private void likeOrDislike(boolean isLike, StreamInfo currentInfo, ViewHolder holder) {
        if (AppUtils.isLoggedIn()) {



            // There are four outcomes. Like while LIKE removes the like; like otherwise saves a
            // like. Dislike while DISLIKE removes the dislike through the same removeLike call;
            // dislike otherwise saves a dislike. The choice rests on the page's likeStatus.
            if (isLike){
                if (holder.likeStatus!=null && holder.likeStatus.equals("LIKE")){
                    try {

                        LikeVideo.Target target = new LikeVideo.Target();
                        // A URL the link handler cannot read throws ParsingException, which is
                        // rethrown unchecked below.
                        target.videoId = YoutubeStreamLinkHandlerFactory.getInstance().getId(currentInfo.getUrl());
                        LikeVideo likeVideo = new LikeVideo();
                        likeVideo.target = target;
                        Retrofit2.restApi().removeLike(likeVideo)
                                .enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        // A null body, as for an unsuccessful response, shows only
                                        // the error toast and leaves icons and status alone.
                                        if (response.body()!=null){
                                            Log.e("MainActivity", response.body().toString());
                                            // The refresh is applied only if holder.videoId still
                                            // equals this stream's id when the answer arrives.
                                            getVideoInfo(currentInfo.getId(),holder);
                                            // The icon is set here without waiting for the
                                            // refresh, so the tap shows its effect immediately.
                                            setLikeOrDislikeIcons("INDIFFERENT",holder);
                                            showLikeOrDislikeMSG("You have removed like from this video");
                                        }
                                        else {
                                            showLikeOrDislikeMSG("Something wrong");

                                        }


                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        // Network failure is only logged, with no toast and no
                                        // icon change.
                                        Log.e("MainActivity", "Error: " + t.getMessage());
                                    }
                                });
                    } catch (ParsingException e) {
                        // Wraps the id-parsing failure in an unchecked exception, which propagates
                        // out of the click listener.
                        throw new RuntimeException(e);
                    }


                }  else {
                    try {

                        LikeVideo.Target target = new LikeVideo.Target();
                        target.videoId = YoutubeStreamLinkHandlerFactory.getInstance().getId(currentInfo.getUrl());
                        LikeVideo likeVideo = new LikeVideo();
                        likeVideo.target = target;
                        Retrofit2.restApi().saveLike(likeVideo)
                                .enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        if (response.body()!=null){
                                            Log.e("MainActivity", response.body().toString());
                                            getVideoInfo(currentInfo.getId(),holder);
                                            setLikeOrDislikeIcons("LIKE",holder);
                                            showLikeOrDislikeMSG("You have liked this video");
                                        }
                                        else {
                                            showLikeOrDislikeMSG("Something wrong");

                                        }


                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        Log.e("MainActivity", "Error: " + t.getMessage());
                                    }
                                });
                    } catch (ParsingException e) {
                        throw new RuntimeException(e);
                    }

                }
            }
            else {
                if (holder.likeStatus!=null && holder.likeStatus.equals("DISLIKE")){
                    try {

                        LikeVideo.Target target = new LikeVideo.Target();
                        target.videoId = YoutubeStreamLinkHandlerFactory.getInstance().getId(currentInfo.getUrl());
                        LikeVideo likeVideo = new LikeVideo();
                        likeVideo.target = target;
                        // Removing a dislike uses the same removeLike call as removing a like;
                        // only the icons and message differ.
                        Retrofit2.restApi().removeLike(likeVideo)
                                .enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        if (response.body()!=null){
                                            Log.e("MainActivity", response.body().toString());
                                            getVideoInfo(currentInfo.getId(),holder);
                                            setLikeOrDislikeIcons("INDIFFERENT",holder);
                                            showLikeOrDislikeMSG("You have removed dislike from this video");
                                        }
                                        else {
                                            showLikeOrDislikeMSG("Something wrong");

                                        }


                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        Log.e("MainActivity", "Error: " + t.getMessage());
                                    }
                                });
                    } catch (ParsingException e) {
                        throw new RuntimeException(e);
                    }


                }
                else {
                    try {

                        LikeVideo.Target target = new LikeVideo.Target();
                        target.videoId = YoutubeStreamLinkHandlerFactory.getInstance().getId(currentInfo.getUrl());
                        LikeVideo likeVideo = new LikeVideo();
                        likeVideo.target = target;
                        Retrofit2.restApi().saveDisLike(likeVideo)
                                .enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        if (response.body()!=null){
                                            Log.e("MainActivity", response.body().toString());
                                            getVideoInfo(currentInfo.getId(),holder);
                                            setLikeOrDislikeIcons("DISLIKE",holder);
                                            showLikeOrDislikeMSG("You have disliked this video");
                                        }
                                        else {
                                            showLikeOrDislikeMSG("Something wrong");

                                        }


                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        Log.e("MainActivity", "Error: " + t.getMessage());
                                    }
                                });
                    } catch (ParsingException e) {
                        throw new RuntimeException(e);
                    }
                }
            }

        } else {
            // Logged-out users get a popup whose sign-in action opens the pre-login screen.
            DialogUtils.showLoginPopup(context,
                    "Signing in required",
                    "To like or dislike videos you must sign in first",
                    "Sign in",
                    "Cancel",
                    view -> {
                        NavigationHelper.openPreLoginFragment(((AppCompatActivity)context).getSupportFragmentManager());

                    },false);
        }
    }



    // Fetches the stream data and shows its dislike count
    public class ApiRequestTask extends AsyncTask<String, Void, String> {
        /**
         * The holder whose dislike text is updated. The task does not check which short the holder
         * shows when it finishes.
         */
        ViewHolder holder;

        public ApiRequestTask(ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        protected String doInBackground(String... urls) {
                // Only the first URL is used, and it is passed through ServiceHost.resolve before
                // connecting.
                String urlString = urls[0];
                try {
                URL url = new URL(ServiceHost.resolve(urlString));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                // Only the connect timeout is set here, to 5000 ms.
                connection.setConnectTimeout(5000);
                int responseCode = connection.getResponseCode();
                // A non-200 code comes back as an "Error: " string instead of a body.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuilder response = new StringBuilder();
                    String line;
                    // Lines are joined without separators, which leaves JSON content intact.
                    while ((line = in.readLine()) != null) {
                        response.append(line);
                    }
                    in.close();
                    return response.toString();
                } else {
                    return "Error: " + responseCode;
                }
            } catch ( IOException e) {
                e.printStackTrace();
                return "Error: " + e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String response) {

            try {
                // An "Error: " string is not JSON, so parsing throws and the empty catch leaves
                // the dislike text as it was.
                JsonObject jsonObject = JsonUtils.toJsonObject(response);
                if (jsonObject.has("dislikes")){

                    // Zero or negative counts show "0" and skip prettyCount.
                    if (jsonObject.getInt("dislikes")<=0){
                        holder.txt_dislikes.setText("0");
                    }
                    else {
                        // A hidden dislike label is made visible only when there is a positive
                        // count to show.
                        if (holder.txt_dislikes.getVisibility() == View.GONE) {
                            holder.txt_dislikes.setVisibility(View.VISIBLE);
                        }

                        // When likeStatus is DISLIKE, one is added to the fetched count before
                        // formatting, so 41 is shown as 42.
                        if ("DISLIKE".equals(holder.likeStatus)) {
                            holder.txt_dislikes.setText(prettyCount(jsonObject.getInt("dislikes") + 1));
                        } else {
                            holder.txt_dislikes.setText(prettyCount(jsonObject.getInt("dislikes")));
                        }
                    }

                }else {

                    // A response without a dislikes key shows "0".
                    holder.txt_dislikes.setText("0");
                }
            } catch (ParsingException e) {
            }


        }
    }
}
