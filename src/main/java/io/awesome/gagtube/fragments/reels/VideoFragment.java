/*
 * Plays one short video on a full page with an ExoPlayer surface and an overlay showing the
 * channel, title, like, dislike and comment counts, plus subscribe, share, comments and menu
 * buttons. onCreateView builds the player at once, and then two loads run in parallel. Stream info
 * feeds a MediaSourceManager whose unblock callback prepares the player and wires up the buttons.
 * An overlay request fills the text and like state and then starts a background dislike fetch.
 * likeStatus is shared between that overlay reply, the like buttons and the dislike count, and
 * lifecycle callbacks restart, pause and release playback.
 */
package io.awesome.gagtube.fragments.reels;

import android.animation.ObjectAnimator;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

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
import io.awesome.gagtube.fragments.comments.CommentsFragment;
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
 * One instance per reel. Create it through newInstance so that videoId is in the arguments before
 * onCreate reads it.
 */
public class VideoFragment extends Fragment {

    /**
     * Posts the progress ticker. A Handler built with no argument binds to the looper of the
     * thread that constructs the fragment.
     */
    private Handler handler = new Handler();
    private Runnable runnable;
    /**
     * Holds the stream-info and comment-count subscriptions, while compositeDisposable below holds
     * the subscribe and channel-info ones. Both are cleared in onDestroyView, so their callbacks
     * stop before the views and the player go away.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * This field is never reassigned in this class, so videoPlayerSelected returns true and the
     * quality resolver uses the main-player resolution rules.
     */
    private PlayerType playerType = PlayerType.MAIN;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private PlayerView playerView;
    /**
     * Created in initPlayer during onCreateView and set to null by releasePlayer. onResume,
     * onPause and updateSeekBar check for null, so they do nothing once the player is released.
     */
    private SimpleExoPlayer player;
    private DefaultTrackSelector trackSelector;
    private LoadController loadController;
    private RenderersFactory renderFactory;
    private VideoPlaybackResolver videoResolver;
    /**
     * Stays null until stream info arrives, and onDestroyView disposes it only if that happened.
     */
    private MediaSourceManager mediaSourceManager;
    TextView txt_description;
    TextView txt_user_name;
    TextView txt_comment;
    ImageView img_like;
    ImageView btn_share;
    ImageView btn_comments;
    ImageView btn_more;
    ImageView img_dislike;
    ImageView ic_play;
    ProgressBar mProgressBar;
    ProgressBar progress;
    /**
     * Holds a video id even though it is stored under the argument key "videoUrl". It goes into
     * the stream-info URL, the overlay request and the dislike request.
     */
    String videoId;
    /**
     * Null until stream info arrives. The comments button listener is set in the same callback
     * right after this is assigned, so that listener never sees it null.
     */
    CommentsFragment commentsFragment;
    TextView txt_likes;
    TextView txt_dislikes;
    /**
     * Like state from the last overlay reply: "LIKE", "DISLIKE" or "INDIFFERENT", or null before
     * any reply. likeOrDislike reads it to choose between adding and removing, and the dislike
     * task reads it to adjust the shown count.
     */
    String likeStatus;
    CircleImageView img_user;
    TextView btn_subscribe;
    VideoView videoView1;
    /**
     * True while the description is expanded to 15 lines and false while it is collapsed to 2. It
     * is reset to false each time stream info arrives.
     */
    boolean expand;

    /**
     * The id goes under "videoUrl", which is the key onCreate reads back. Any other key would
     * leave videoId null.
     */
    public static VideoFragment newInstance(String videoId) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putString("videoUrl", videoId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets keep-screen-on on the host activity window. getActivity() is non-null here because
        // a fragment is attached before onCreate runs.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Without arguments, videoId stays null, and string concatenation in initPlayer then
        // appends the text null to the stream URL.
        if (getArguments() != null) {
            videoId = getArguments().getString("videoUrl");
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before the click listener below, because that listener reads player,
        // which initPlayer creates inside initView.
        View view = inflater.inflate(R.layout.layout_media_list_item, container, false);

        initView(view);

        // Tapping anywhere on the page toggles playback and shows the play icon only while paused.
        // isPlaying is also false while buffering, so a tap during buffering requests play and
        // hides the icon.
        view.setOnClickListener(v -> {
            if (player.isPlaying()) {
                player.setPlayWhenReady(false);
                ic_play.setVisibility(View.VISIBLE);
            } else {
                player.setPlayWhenReady(true);
                ic_play.setVisibility(View.GONE);
            }
        });


        return view;
    }

    /**
     * Binds every overlay view first, because the stream-info callback and the overlay reply both
     * write to them. The spinner starts visible, and the player listener hides it once loading
     * stops.
     */
    private void initView(View itemView) {

        playerView = itemView.findViewById(R.id.player_view);
        txt_user_name = itemView.findViewById(R.id.txt_user_name);
        txt_description = itemView.findViewById(R.id.txt_description);
        txt_comment = itemView.findViewById(R.id.txt_comment);
        btn_subscribe = itemView.findViewById(R.id.btn_subscribe);
        txt_likes = itemView.findViewById(R.id.txt_likes);
        txt_dislikes = itemView.findViewById(R.id.txt_dislikes);
        img_like = itemView.findViewById(R.id.img_like);
        img_dislike = itemView.findViewById(R.id.img_dislike);
        mProgressBar = itemView.findViewById(R.id.progressBar);
        videoView1 = itemView.findViewById(R.id.videoView1);
        img_user = itemView.findViewById(R.id.img_user);
        btn_share = itemView.findViewById(R.id.btn_share);
        btn_comments = itemView.findViewById(R.id.btn_comments);
        btn_more = itemView.findViewById(R.id.btn_more);
        ic_play = itemView.findViewById(R.id.ic_play);
        progress = itemView.findViewById(R.id.progress);

        mProgressBar.setVisibility(View.VISIBLE);

        // Only the synchronous part has a required order: the player exists before onCreateView
        // installs its tap handler. The stream-info load started in initPlayer and the overlay
        // load started here finish in any order.
        initPlayer();
        getVideoInfo();


    }

    /**
     * Sets the 0–100 bar from position over duration in milliseconds. For example, 4500 ms into a
     * 15000 ms video gives 4500*100/15000 = 30. The multiply comes first so that integer division
     * does not truncate the ratio to 0.
     */
    private void updateSeekBar() {
        if (player != null) {
            long duration = player.getDuration();
            long currentPosition = player.getCurrentPosition();
            int progress = (int) (currentPosition * 100 / duration);
            this.progress.setProgress(progress);
        }
    }

    /**
     * Uses the button label as the subscription state: if it reads the subscribe title, a
     * subscribe call is sent, otherwise an unsubscribe call. The label and a toast change only on
     * success. Errors are dropped and the label stays as it was.
     */
    private void subscribeOrUnsubscribe(StreamInfo result) {
        if (AppUtils.isLoggedIn()) {
            if (btn_subscribe.getText().toString().equals(getActivity().getString(R.string.subscribe_button_title))) {
                SubscribeRequest subscribeRequest = new SubscribeRequest();
                // Both requests send a single-element list holding the channel id that AppUtils
                // derives from the uploader URL.
                subscribeRequest.channelIds = Collections.singletonList(AppUtils.getChannelId(result.getUploaderUrl()));
                compositeDisposable.add(Retrofit2.restApi().subscribe(subscribeRequest).compose(Retrofit2.applySchedulers()).subscribe(response -> {
                    btn_subscribe.setText(R.string.subscribed_button_title);
                    Toast.makeText(getActivity(), R.string.subscription_added, Toast.LENGTH_SHORT).show();
                }, throwable -> {
                }));
            } else {
                UnsubscribeRequest unsubscribeRequest = new UnsubscribeRequest();
                unsubscribeRequest.channelIds = Collections.singletonList(AppUtils.getChannelId(result.getUploaderUrl()));
                compositeDisposable.add(Retrofit2.restApi().unsubscribe(unsubscribeRequest).compose(Retrofit2.applySchedulers()).subscribe(response -> {
                    btn_subscribe.setText(R.string.subscribe_button_title);
                    Toast.makeText(getActivity(), R.string.subscription_removed, Toast.LENGTH_SHORT).show();
                }, throwable -> {
                }));
            }
        } else {
            // Signed-out users see the explanation dialog once. The flag stored below sends later
            // taps straight to the pre-login screen in the child fragment manager.
            if (SharedPrefsHelper.getBooleanPrefs(getActivity(), SharedPrefsHelper.Key.SUBSCRIBE_DIALOG_ASKED.name())) {
                NavigationHelper.openPreLoginFragment(getChildFragmentManager());
            } else {
                DialogUtils.show(getActivity(), getActivity().getString(R.string.subscribe_dialog_title),
                        getActivity().getString(R.string.subscribe_dialog_message), getActivity().getString(R.string.sign_in),
                        (dialog, which) -> NavigationHelper.openPreLoginFragment(getChildFragmentManager()),
                        getActivity().getString(R.string.cancel), (dialog, which) -> dialog.cancel());
                // Stored right after the dialog is shown, not when it is answered, so cancelling
                // still counts as asked.
                SharedPrefsHelper.setBooleanPrefs(getActivity(), SharedPrefsHelper.Key.SUBSCRIBE_DIALOG_ASKED.name(), true);
            }
        }
    }

    /**
     * Loads comment info for the stream on an IO thread and writes the count on the main thread,
     * shortened by Localization.shortCount. Disabled comments show 0, and a failure leaves the
     * text as it was.
     */
    private void displayCommentSection(StreamInfo result) {
        disposables.add(ExtractorHelper.getCommentsInfo(result.getServiceId(), result.getUrl(), true, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commentsInfo -> {
                    if (commentsInfo.isCommentsDisabled()) {
                        txt_comment.setText("0");
                    } else {
                        txt_comment.setText(Localization.shortCount(getActivity(), commentsInfo.getCommentsCount()));
                    }
                }, throwable -> {
                }));
    }

    /**
     * Sets the subscribe label from the subscribed flag under header, c4TabbedHeaderRenderer,
     * subscribeButton and subscribeButtonRenderer in the channel reply. Parse and request failures
     * are swallowed, which leaves the label unchanged. The like and dislike listeners are attached
     * after the try block, so they are set even if building the request throws.
     */
    private void getSubscribeInfo(StreamInfo result) {

        try {
            ChannelInfoRequest channelInfoRequest = new ChannelInfoRequest();
            channelInfoRequest.browseId = AppUtils.getChannelId(result.getUploaderUrl());
            compositeDisposable.add(Retrofit2.restApi().getChannelInfo(channelInfoRequest)
                    .compose(Retrofit2.applySchedulers())
                    .subscribe(response -> {
                        try {
                            JsonObject object = JsonUtils.toJsonObject(response.string());
                            boolean isSubscribed = object.getObject("header")
                                    .getObject("c4TabbedHeaderRenderer")
                                    .getObject("subscribeButton")
                                    .getObject("subscribeButtonRenderer").getBoolean("subscribed");

                            btn_subscribe.setText(isSubscribed ? R.string.subscribed_button_title : R.string.subscribe_button_title);
                        } catch (ParsingException | IOException ignored) {
                        }

                    }, throwable -> {
                    }));
        } catch (Exception ignored) {

        }

        img_like.setOnClickListener(view -> likeOrDislike(true, result));
        img_dislike.setOnClickListener(view -> likeOrDislike(false, result));

    }


    /**
     * Builds the ExoPlayer synchronously with the quality-aware track selector, custom load
     * control and default renderers, then requests stream info. No media is set here. The source
     * comes later through the MediaSourceManager callback, and until then the player stays idle.
     */
    private void initPlayer() {
        trackSelector = new DefaultTrackSelector(getActivity(), PlayerHelper.getQualitySelector());
        loadController = new LoadController();
        renderFactory = new DefaultRenderersFactory(getActivity());
        PlayerDataSource dataSource = new PlayerDataSource(getActivity(), new DefaultBandwidthMeter.Builder(getActivity()).build());
        // The resolver calls getQualityResolver's methods to pick a resolution index when it later
        // turns StreamInfo into a MediaSource.
        videoResolver = new VideoPlaybackResolver(getActivity(), dataSource, getQualityResolver());

        player = new SimpleExoPlayer.Builder(getActivity(), renderFactory)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadController)
                .build();
        // WAKE_MODE_NETWORK holds CPU and Wi-Fi locks during playback. Handling audio becoming
        // noisy makes ExoPlayer pause when output switches from headphones to the speaker.
        player.setSeekParameters(PlayerHelper.getSeekParameters(getActivity()));
        player.setWakeMode(C.WAKE_MODE_NETWORK);
        player.setHandleAudioBecomingNoisy(true);


        // videoId is appended to the watch URL here, and used again as
        // playerRequest.videoId in getVideoInfo. The comments, subscribe, share, menu and like
        // buttons get their listeners only when this call delivers a result.
        disposables.add(ExtractorHelper.getStreamInfo(
                        Constants.YOUTUBE_SERVICE_ID,
                        "https://www.youtube.com/watch?v=" + videoId,
                        true
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {

                    // A one-item queue built from the loaded stream, so the manager has exactly
                    // one item to resolve.
                    PlayQueue playQueue = new SinglePlayQueue(result);
                    playQueue.init();

                    // Only sourceOf and onPlaybackUnblock do work here. sourceOf turns the stream
                    // info into a MediaSource through videoResolver, and onPlaybackUnblock hands
                    // that source to initializePlayer, which sets and prepares it. The other
                    // callbacks are empty, and isApproachingPlaybackEdge returns false.
                    mediaSourceManager = new MediaSourceManager(new PlaybackListener() {
                        @Override
                        public void onPlaybackShutdown() {
                        }

                        @Override
                        public void onPlaybackSynchronize(PlayQueueItem item, boolean wasBlocked) {

                        }

                        @Override
                        public MediaSource sourceOf(PlayQueueItem item, StreamInfo info) {
                            return videoResolver.resolve(info);
                        }

                        @Override
                        public void onPlaybackBlock() {
                        }

                        @Override
                        public void onPlaybackUnblock(MediaSource mediaSource) {
                            initializePlayer(mediaSource);
                        }

                        @Override
                        public void onPlayQueueEdited() {
                        }

                        @Override
                        public boolean isApproachingPlaybackEdge(long timeToEndMillis) {
                            return false;

                        }
                    }, playQueue);

                    DisplayMetrics displayMetrics = new DisplayMetrics();

                    // The comments sheet gets half the screen height in pixels, so a 1920-pixel
                    // display gives 960. If the fragment is detached when stream info arrives, the
                    // sheet gets 500.
                    int height = 500;
                    if (getActivity() != null) {
                        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        height = displayMetrics.heightPixels;
                        height = (height / 2);
                    }

                    // Created once per stream result and reused by the comments button, so every
                    // tap shows this same instance.
                    commentsFragment = CommentsFragment.getInstance(
                            result.getServiceId(),
                            result.getUrl(),
                            result.getName(),
                            height);

                    // Both need the loaded StreamInfo. The first fills the comment count, and the
                    // second fills the subscribe label and attaches the like and dislike
                    // listeners.
                    displayCommentSection(result);
                    getSubscribeInfo(result);


                    // The listener captures this result, so subscribe requests always target the
                    // uploader loaded for this page.
                    btn_subscribe.setOnClickListener(view -> subscribeOrUnsubscribe(result));
                    // "DownloadDialog" is the tag under which the comments sheet is added to the
                    // activity's fragment manager.
                    btn_comments.setOnClickListener(view -> commentsFragment.show(getActivity().getSupportFragmentManager(), "DownloadDialog"));
                    btn_share.setOnClickListener(view -> {
                        if (result != null) {
                            // Shares the title and URL as one text, separated by a newline.
                            SharedUtils.shareUrl(getActivity(), result.getName() + "\n" + result.getUrl());
                        }
                    });

                    // Builds a minimal StreamInfoItem from service id, URL, name and stream type
                    // and passes it to the app-wide menu dialog.
                    btn_more.setOnClickListener(v -> {
                        StreamInfoItem streamInfoItem = new StreamInfoItem(result.getServiceId(),
                                result.getUrl(), result.getName(), result.getStreamType());
                        (App.getInstance()).showMenuDialog(((AppCompatActivity) requireActivity()), streamInfoItem, null);
                    });

                    expand = false;

                    // Switches maxLines with a 100 ms animation between 15 when expanded and 2
                    // when collapsed. expand records which state is current.
                    txt_description.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!expand) {
                                expand = true;
                                ObjectAnimator.ofInt(txt_description, "maxLines", 15).setDuration(100).start();
                            } else {
                                expand = false;
                                ObjectAnimator.ofInt(txt_description, "maxLines", 2).setDuration(100).start();
                            }
                        }
                    });


                }, throwable -> {
                }));

        // The ticker reschedules itself every 1000 ms until it is removed. onResume starts it only
        // when the player was not playing, and onPause removes it.
        runnable = new Runnable() {
            @Override
            public void run() {
                updateSeekBar();
                handler.postDelayed(this, 1000); // 1 second delay
            }
        };

    }


    /**
     * Called from onPlaybackUnblock once the stream's MediaSource is ready. It sets and prepares
     * the source, registers the state listener, and only then attaches the player to playerView,
     * so the view shows nothing before the first source arrives.
     */
    private void initializePlayer(MediaSource videoUri) {
        player.setMediaSource(videoUri);
        player.prepare();

        player.addListener(new Player.Listener() {
            @Override
            public void onIsLoadingChanged(boolean isLoading) {
                // The spinner follows the loading flag here and the playback state below, so
                // whichever event arrives last decides its visibility.
                if (!isLoading) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_BUFFERING) {
                    // Show loading indicator
                    mProgressBar.setVisibility(View.VISIBLE);

                } else {
                    // Hide loading indicator
                    mProgressBar.setVisibility(View.GONE);
                }

                // Loops the reel: when playback ends, it jumps back to 0 and requests play again.
                if (state == Player.STATE_ENDED) {
                    // Video playback has ended, seek to the start and set playWhenReady to true
                    player.seekTo(0);
                    player.setPlayWhenReady(true);
                }
            }


            @Override
            public void onPlayerError(PlaybackException error) {
            }
        });

        playerView.setPlayer(player);


    }

    /**
     * Chooses a resolution index from a sorted stream list. Both methods delegate to ListHelper
     * and pick main-player or popup preferences through videoPlayerSelected.
     */
    private VideoPlaybackResolver.QualityResolver getQualityResolver() {
        return new VideoPlaybackResolver.QualityResolver() {
            @Override
            public int getDefaultResolutionIndex(final List<VideoStream> sortedVideos) {
                return videoPlayerSelected()
                        ? ListHelper.getDefaultResolutionIndex(getActivity(), sortedVideos)
                        : ListHelper.getPopupDefaultResolutionIndex(getActivity(), sortedVideos);
            }

            @Override
            public int getOverrideResolutionIndex(final List<VideoStream> sortedVideos,
                                                  final String playbackQuality) {
                return videoPlayerSelected()
                        ? ListHelper.getResolutionIndex(getActivity(), sortedVideos, playbackQuality)
                        : ListHelper.getPopupResolutionIndex(getActivity(), sortedVideos, playbackQuality);
            }
        };
    }

    public boolean videoPlayerSelected() {
        return playerType == PlayerType.MAIN;
    }


    /**
     * Each resume of a player that is not playing restarts the reel from 0 and starts the progress
     * ticker. On the first resume the player has no source yet, so playback begins once it is
     * prepared. A player that is already playing is left alone, and its ticker is not reposted.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            if (!player.isPlaying()) {
                player.seekTo(0);
                player.setPlayWhenReady(true); // Resume playback
                handler.postDelayed(runnable, 0);
            }
        }
    }

    /**
     * Pauses playback and removes the ticker. The ticker is removed even when playback was already
     * paused, so no update runs while the page is not resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            if (player.isPlaying()) {
                player.setPlayWhenReady(false); // Pause playback
            }
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Clears both subscription sets first, so the stream and channel callbacks stop before the
     * manager and player are disposed. releasePlayer then sets player to null for the lifecycle
     * checks.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
        compositeDisposable.clear();
        if (mediaSourceManager != null) mediaSourceManager.dispose();
        releasePlayer();
    }

    /**
     * A second call does nothing, because player is null after the first.
     */
    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Requests the reel overlay for videoId and fills the channel name, title, like status and
     * like count, then starts ApiRequestTask for the dislike count. It runs again after each
     * successful like or dislike change to refresh these fields.
     */
    private void getVideoInfo() {

        // requireActivity throws IllegalStateException if the fragment is detached when this is
        // called.
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ReelInfo.PlayerRequest playerRequest = new ReelInfo.PlayerRequest();
                playerRequest.videoId = videoId;

                ReelInfo reelInfo = new ReelInfo();
                // Asks the endpoint to leave out the player response. Only the overlay part of the
                // reply is read below.
                reelInfo.disablePlayerResponse = true;
                reelInfo.playerRequest = playerRequest;

                // Retrofit's enqueue delivers these callbacks on the Android main thread, so the
                // views below are updated directly.
                Retrofit2.restApi().getReelWatchInfo(reelInfo).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A reply that comes after the view is gone is dropped.
                        if (response.body() == null || getView() == null) return;
                        try {
                            JsonObject object = JsonUtils.toJsonObject(response.body().string());
                            object = object.getObject("overlay");

                            JsonObject jsonObject = object
                                    .getObject("reelPlayerOverlayRenderer")
                                    .getObject("likeButton")
                                    .getObject("likeButtonRenderer");

                            // LIKE, INDIFFERENT or DISLIKE
                            likeStatus = jsonObject.getString("likeStatus");
                            // likeCount holds likeCountText's simpleText and feeds
                            // txt_likes. A value of "0" hides txt_likes.
                            String likeCount = jsonObject.getObject("likeCountText").getString("simpleText");

                            // The channel name is the text of the first run in channelTitleText.
                            txt_user_name.setText(object
                                    .getObject("reelPlayerOverlayRenderer")
                                    .getObject("reelPlayerHeaderSupportedRenderers")
                                    .getObject("reelPlayerHeaderRenderer")
                                    .getObject("channelTitleText")
                                    .getArray("runs")
                                    .getObject(0)
                                    .getString("text"));

                            // The title arrives split into runs, and their texts are joined
                            // without separators. For example, runs "Cat " and "#shorts" give "Cat
                            // #shorts".
                            StringBuilder message = new StringBuilder();
                            for (int i = 0; i < object
                                    .getObject("reelPlayerOverlayRenderer")
                                    .getObject("reelPlayerHeaderSupportedRenderers")
                                    .getObject("reelPlayerHeaderRenderer")
                                    .getObject("reelTitleText")
                                    .getArray("runs")
                                    .size(); i++) {
                                message.append(object
                                        .getObject("reelPlayerOverlayRenderer")
                                        .getObject("reelPlayerHeaderSupportedRenderers")
                                        .getObject("reelPlayerHeaderRenderer")
                                        .getObject("reelTitleText")
                                        .getArray("runs")
                                        .getObject(i).getString("text"));
                            }

                            txt_description.setText(message.toString());

                            setLikeOrDislikeIcons(likeStatus);
                            // A null likeCount leaves txt_likes exactly as it was.
                            if (likeCount != null) {
                                if (likeCount.equals("0")) {
                                    txt_likes.setVisibility(View.GONE);
                                } else {
                                    if (txt_likes.getVisibility() == View.GONE) {
                                        txt_likes.setVisibility(View.VISIBLE);
                                    }
                                    txt_likes.setText(likeCount);
                                }
                            }


                            // A new task is created on each call because an AsyncTask instance can
                            // be executed only once. It is reached only if every parse step above
                            // succeeded.
                            ApiRequestTask apiRequestTask = new ApiRequestTask();
                            apiRequestTask.execute("https://pipedapi.kavin.rocks/streams/" + videoId);

                        } catch (ParsingException | IOException exception) {
                            // Parse or read errors are only logged. Fields set before the failure
                            // keep their new values, and the dislike task is not started.
                            Log.e("MainActivity", "Error: " + exception.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A network failure is only logged, and the overlay keeps its previous
                        // values.
                        Log.e("MainActivity", "Error: " + t.getMessage());
                    }
                });
            }
        });
    }

    /**
     * Shortens a count to one decimal with a suffix. value is the digit count minus one, and base
     * picks the suffix. For example, 2500 gives value 3, base 1 and "2.5k", and 1234567 gives
     * value 6, base 2 and "1.2M". Counts below 1000 take the grouped branch, so 999 gives "999".
     */
    public String prettyCount(Number number) {
        char[] suffix = {' ', 'k', 'M', 'B', 'T', 'P', 'E'};
        long numValue = number.longValue();
        int value = (int) Math.floor(Math.log10(numValue));
        int base = value / 3;
        if (value >= 3 && base < suffix.length) {
            return new DecimalFormat("#0.0").format(numValue / Math.pow(10, base * 3)) + suffix[base];
        } else {
            return new DecimalFormat("#,##0").format(numValue);
        }
    }

    /**
     * Only the three known statuses change the icons. Null or any other value leaves both images
     * as they were.
     */
    private void setLikeOrDislikeIcons(String likeStatus) {
        if (likeStatus != null && likeStatus.equals("LIKE")) {
            img_like.setImageResource(R.drawable.ic_shorts_like_fill);
            img_dislike.setImageResource(R.drawable.ic_shorts_unlike);
        } else if (likeStatus != null && likeStatus.equals("DISLIKE")) {
            img_like.setImageResource(R.drawable.ic_shorts_like);
            img_dislike.setImageResource(R.drawable.ic_shorts_dislike_fill);
        } else if (likeStatus != null && likeStatus.equals("INDIFFERENT")) {
            img_like.setImageResource(R.drawable.ic_shorts_like);
            img_dislike.setImageResource(R.drawable.ic_shorts_unlike);
        }
    }

    /**
     * Concatenating with an empty string shows a null message as the text null.
     */
    private void showLikeOrDislikeMSG(String message) {
        Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Each button sends one of four requests chosen by likeStatus: liking when already LIKE
     * removes it, liking otherwise saves a like, disliking when already DISLIKE removes it, and
     * disliking otherwise saves a dislike. On a reply with a body, it sets the expected icons at
     * once and calls getVideoInfo, whose later reply overwrites likeStatus, the counts and the
     * icons with the server's state.
     */
    private void likeOrDislike(boolean isLike, StreamInfo result) {
        if (AppUtils.isLoggedIn()) {

            if (isLike) {
                if (likeStatus != null && likeStatus.equals("LIKE")) {
                    try {
                        LikeVideo.Target target = new LikeVideo.Target();
                        // The id is parsed from the stream URL. A ParsingException is rethrown
                        // unchecked, synchronously inside the click handler.
                        target.videoId = YoutubeStreamLinkHandlerFactory.getInstance().getId(result.getUrl());

                        LikeVideo like = new LikeVideo();
                        like.target = target;

                        Retrofit2.restApi().removeLike(like).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                // Replies that arrive after the view is gone are dropped, because
                                // the handlers below touch views.
                                if (getView() == null) return;
                                if (response.body() != null) {
                                    Log.e("MainActivity", response.body().toString());
                                    // Refreshes likeStatus so the next tap picks the right add or
                                    // remove call. Until that reply arrives, likeStatus still
                                    // holds the old value.
                                    getVideoInfo();
                                    setLikeOrDislikeIcons("INDIFFERENT");
                                    showLikeOrDislikeMSG("You have removed like from this video");
                                } else {
                                    // Retrofit gives no body for a non-2xx status, so such a reply
                                    // only shows a toast and leaves the icons and likeStatus
                                    // unchanged.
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
                } else {
                    try {
                        LikeVideo.Target target = new LikeVideo.Target();
                        target.videoId = YoutubeStreamLinkHandlerFactory.getInstance().getId(result.getUrl());

                        LikeVideo like = new LikeVideo();
                        like.target = target;

                        Retrofit2.restApi().saveLike(like).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                if (getView() == null) return;
                                if (response.body() != null) {
                                    Log.e("MainActivity", response.body().toString());
                                    getVideoInfo();
                                    setLikeOrDislikeIcons("LIKE");
                                    showLikeOrDislikeMSG("You have liked this video");
                                } else {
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
            } else {
                if (likeStatus != null && likeStatus.equals("DISLIKE")) {
                    try {
                        LikeVideo.Target target = new LikeVideo.Target();
                        target.videoId = YoutubeStreamLinkHandlerFactory.getInstance().getId(result.getUrl());

                        LikeVideo like = new LikeVideo();
                        like.target = target;

                        // Removing a dislike uses the same removeLike call as removing a like.
                        // Only the icons and the toast text differ.
                        Retrofit2.restApi().removeLike(like).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                if (getView() == null) return;
                                if (response.body() != null) {
                                    Log.e("MainActivity", response.body().toString());
                                    getVideoInfo();
                                    setLikeOrDislikeIcons("INDIFFERENT");
                                    showLikeOrDislikeMSG("You have removed dislike from this video");
                                } else {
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
                } else {
                    try {
                        LikeVideo.Target target = new LikeVideo.Target();
                        target.videoId = YoutubeStreamLinkHandlerFactory.getInstance().getId(result.getUrl());

                        LikeVideo like = new LikeVideo();
                        like.target = target;

                        // Reached when the status is LIKE, INDIFFERENT or null, so a dislike also
                        // replaces an existing like.
                        Retrofit2.restApi().saveDisLike(like).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                if (getView() == null) return;
                                if (response.body() != null) {
                                    Log.e("MainActivity", response.body().toString());
                                    getVideoInfo();
                                    setLikeOrDislikeIcons("DISLIKE");
                                    showLikeOrDislikeMSG("You have disliked this video");
                                } else {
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
            // Signed-out users get a sign-in popup whose confirm action opens the pre-login screen
            // in the activity's fragment manager. subscribeOrUnsubscribe uses the child fragment
            // manager instead.
            DialogUtils.showLoginPopup(requireActivity(),
                    "Signing in required", "To like or dislike videos you must sign in first", "Sign in", "Cancel",
                    view -> NavigationHelper.openPreLoginFragment(getActivity().getSupportFragmentManager()), false);
        }

    }

    /**
     * Fetches dislike data off the main thread and updates txt_dislikes in onPostExecute. As an
     * inner class, it reads likeStatus and the views of the enclosing fragment.
     */
    public class ApiRequestTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // Only the first argument is used, passed through ServiceHost.resolve before the URL
            // is built.
            String apiUrl = params[0];

            try {
                URL url = new URL(ServiceHost.resolve(apiUrl));
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                // Set up the connection
                connection.setRequestMethod("GET");
                // Only the connect phase is limited to 5000 ms here. No read timeout is set.
                connection.setConnectTimeout(5000);

                int responseCode = connection.getResponseCode();
                // On 200 the body lines are joined without newlines. Any other status returns text
                // such as "Error: 404".
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    String inputLine;
                    StringBuilder response = new StringBuilder();

                    while ((inputLine = in.readLine()) != null) {
                        response.append(inputLine);
                    }
                    in.close();

                    return response.toString();
                } else {
                    return "Error: " + responseCode;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return "Error: " + e.getMessage();
            }
        }

        /**
         * Failures in doInBackground arrive as "Error: ..." text, not JSON. A ParsingException
         * here is ignored, and txt_dislikes keeps its previous state. This runs on the main
         * thread, so views are touched directly, unless the view is gone by then.
         */
        @Override
        protected void onPostExecute(String result) {
            if (getView() == null) return;
            try {
                JsonObject object = JsonUtils.toJsonObject(result);
                // A reply without a dislikes key leaves txt_dislikes unchanged.
                if (object.has("dislikes")) {
                    // Zero or a negative count hides the view. A positive count shows it, so 2500
                    // dislikes display as 2.5k.
                    if (object.getInt("dislikes") <= 0) {
                        txt_dislikes.setVisibility(View.GONE);
                    } else {
                        if (txt_dislikes.getVisibility() == View.GONE) {
                            txt_dislikes.setVisibility(View.VISIBLE);
                        }
                        // When likeStatus is DISLIKE the shown count is one higher, so 41 in the
                        // reply displays as 42.
                        if ("DISLIKE".equals(likeStatus)) {
                            txt_dislikes.setText(prettyCount(object.getInt("dislikes") + 1));
                        } else {
                            txt_dislikes.setText(prettyCount(object.getInt("dislikes")));
                        }
                    }
                }
            } catch (ParsingException ignored) {
            }

        }
    }

}
