/*
 * Shows a vertical list of short videos with native-ad rows mixed in. Each item holder builds its
 * own ExoPlayer. Binding an item fetches its StreamInfo in the background, wraps it in a
 * single-item play queue and a MediaSourceManager, and that manager's unblock callback feeds the
 * resolved source to the player of the last-bound holder. The same bind fills in the title, like
 * and comment counts, description, images and subscription state. Each asynchronous answer is
 * dropped if the holder's url has changed. Adapter-wide fields (holder, playQueue,
 * playQueueManager, currentMetadata, expand) are shared by all rows and reflect the most recent
 * bind or event.
 */
package io.awesome.gagtube.util.shorts;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.core.math.MathUtils;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.grack.nanojson.JsonObject;

import de.hdodenhof.circleimageview.CircleImageView;

import io.awesome.gagtube.App;
import io.awesome.gagtube.R;
import io.awesome.gagtube.activities.MainActivity;
import io.awesome.gagtube.base.BaseActivity;
import io.awesome.gagtube.fragments.comments.CommentsFragment;
import io.awesome.gagtube.models.NativeAds;
import io.awesome.gagtube.models.request.channel.ChannelInfoRequest;
import io.awesome.gagtube.models.request.channel.SubscribeRequest;
import io.awesome.gagtube.models.request.channel.UnsubscribeRequest;
import io.awesome.gagtube.player.helper.AudioReactor;
import io.awesome.gagtube.player.helper.LoadController;
import io.awesome.gagtube.player.helper.PlayerDataSource;
import io.awesome.gagtube.player.helper.PlayerHelper;
import io.awesome.gagtube.player.mediaitem.MediaItemTag;
import io.awesome.gagtube.player.playback.MediaSourceManager;
import io.awesome.gagtube.player.playback.PlaybackListener;
import io.awesome.gagtube.player.playqueue.PlayQueue;
import io.awesome.gagtube.player.playqueue.PlayQueueItem;
import io.awesome.gagtube.player.playqueue.SinglePlayQueue;
import io.awesome.gagtube.player.resolver.AudioPlaybackResolver;
import io.awesome.gagtube.player.resolver.VideoPlaybackResolver;
import io.awesome.gagtube.retrofit.Retrofit2;
import io.awesome.gagtube.util.AppUtils;
import io.awesome.gagtube.util.ExtractorHelper;
import io.awesome.gagtube.util.GlideUtils;
import io.awesome.gagtube.util.ImageUtils;
import io.awesome.gagtube.util.ListHelper;
import io.awesome.gagtube.util.Localization;
import io.awesome.gagtube.util.SharedPrefsHelper;
import io.awesome.gagtube.util.SharedUtils;
import io.awesome.gagtube.util.text.TextLinkifier;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;
import java.util.stream.IntStream;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.stream.Description;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamType;
import org.schabi.newpipe.extractor.stream.VideoStream;
import org.schabi.newpipe.extractor.utils.JsonUtils;
import org.schabi.newpipe.extractor.utils.Utils;

/**
 * Also acts as the PlaybackListener of every MediaSourceManager it creates: sourceOf turns a
 * StreamInfo into a MediaSource through videoResolver, and onPlaybackUnblock hands that source to
 * changeVideo.
 */
public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PlaybackListener {
    /**
     * Mixed list. NativeAds entries become ad rows, and every other entry is cast to InfoItem when
     * bound.
     */
    private List<Object> videoItems;
    private Context context;
    /**
     * Splits a url at "&t=" followed by digits, for example "abc&t=42" gives group 1 "abc" and
     * group 2 "42"; it only matches when digits follow "&t=".
     */
    private static final Pattern AMPERSAND_TIMESTAMP_PATTERN =
            Pattern.compile("(.*)&t=(\\d+)");
    // Playback
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Adapter-level player, assigned only by initPlayer and released by destroyPlayer. Every
     * method reading it checks for null first.
     */
    private SimpleExoPlayer simpleExoPlayer;
    /**
     * Replaced by reloadPlayQueueManager, which disposes the previous manager before building a
     * new one.
     */
    private MediaSourceManager playQueueManager;
    private AudioReactor audioReactor;
    /**
     * Tag of the media item last seen by a holder listener's onEvents; onPlaybackBlock clears it,
     * and getCurrentStreamInfo reads from it.
     */
    private MediaItemTag currentMetadata;
    private PlayQueueItem currentItem;
    /**
     * Reassigned on each successful bind to a SinglePlayQueue holding just that item's stream.
     */
    PlayQueue playQueue;
    /**
     * One selector shared by every player built here, so the parameter changes in useVideoSource
     * reach all of them at once.
     */
    private DefaultTrackSelector trackSelector;
    private VideoPlaybackResolver videoResolver;
    AudioPlaybackResolver audioResolver;
    private RenderersFactory renderFactory;
    /**
     * One load control shared by all players; destroyPlayer turns off its preloading of the
     * current track.
     */
    private LoadController loadController;
    private static final int VIEW_TYPE_ITEM = 0;
    private static final int VIEW_TYPE_NATIVE_AD = 1;
    /**
     * Length in milliseconds read from videoView1 by setDuration, used as the divisor in updateUI.
     */
    private int duration = 0;
    private Timer timer;
    /**
     * Gets one entry per ViewHolder created; entries are never removed here.
     */
    public List<SimpleExoPlayer> exoPlayers;
    /**
     * A single flag for all rows, reset to false on every bind, so it tracks the last description
     * toggled on any row.
     */
    boolean expand;
    BaseActivity activity;

    /**
     * Builds the shared playback pieces once per adapter: track selector with the configured
     * quality selector, load control, renderers factory and both resolvers. Both resolvers read
     * through the same PlayerDataSource.
     */
    public MyAdapter(List<Object> videoItems, Context context, BaseActivity activity) {
        this.videoItems = videoItems;
        this.context = context;
        this.activity = activity;
        exoPlayers = new ArrayList<>();
        this.trackSelector = new DefaultTrackSelector(context, PlayerHelper.getQualitySelector());
        PlayerDataSource dataSource = new PlayerDataSource(context, new DefaultBandwidthMeter.Builder(context).build());
        this.loadController = new LoadController();
        this.renderFactory = new DefaultRenderersFactory(context);
        this.videoResolver = new VideoPlaybackResolver(context, dataSource, getQualityResolver());
        this.audioResolver = new AudioPlaybackResolver(context, dataSource);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Each item holder owns the player built in its constructor, and recycling stops
            // that player, which the holder's next bind prepares again.
            viewHolder.player.stop();
        }
        super.onViewRecycled(holder);
    }

    /**
     * Always targets this.holder, the last-bound row, whichever row's stream produced the source.
     * The false flag keeps the current position instead of resetting it, and play-when-ready is
     * set before prepare so playback starts once buffered.
     */
    private void changeVideo(MediaSource mediaSource) {
        SimpleExoPlayer player = this.holder.player;
        player.setMediaSource(mediaSource, false);
        player.setPlayWhenReady(true);
        player.prepare();
    }


    /**
     * Acts only on the adapter-level player; the holders' own players are left as they are.
     */
    public void pausePlayer() {
        if (this.simpleExoPlayer != null) {
            this.simpleExoPlayer.setPlayWhenReady(false);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Pauses the adapter-level player created by initPlayer and the detached holder's own
        // player.
        pausePlayer();
        // Pauses without stopping, so the detached row keeps its buffered media unless it is later
        // recycled.
        if (holder instanceof ViewHolder) ((ViewHolder) holder).player.setPlayWhenReady(false);
    }

    /**
     * Builds an adapter-level player with the same settings as a holder's player, attaches it to
     * the last-bound holder's PlayerView in place of that holder's own player, and gives it an
     * AudioReactor.
     */
    private void initPlayer(final boolean playOnReady) {
        // Setup video view
        simpleExoPlayer = new SimpleExoPlayer.Builder(context, renderFactory)
                .setTrackSelector(trackSelector)
                .setLoadControl(loadController)
                .build();
        simpleExoPlayer.setPlayWhenReady(playOnReady);
        simpleExoPlayer.setSeekParameters(PlayerHelper.getSeekParameters(context));
        // Holds wake and Wi-Fi locks while playing so streaming continues with the screen off.
        simpleExoPlayer.setWakeMode(C.WAKE_MODE_NETWORK);
        // Pauses when audio output becomes noisy, for example when headphones are unplugged.
        simpleExoPlayer.setHandleAudioBecomingNoisy(true);
        this.holder.playerView.setPlayer(simpleExoPlayer);
        audioReactor = new AudioReactor(context, simpleExoPlayer);
    }

    /**
     * Called from a holder listener when the current stream's url changes; it does nothing until
     * initPlayer has created the adapter-level player.
     */
    private void updateMetadataWith(final StreamInfo info) {
        if (simpleExoPlayer == null) {
            return;
        }
        maybeAutoQueueNextStream(info);
    }

    /**
     * Reports REPEAT_MODE_OFF while no adapter-level player exists, which lets auto-queueing go
     * ahead.
     */
    public @Player.RepeatMode
    int getRepeatMode() {
        return simpleExoPlayer == null
                ? Player.REPEAT_MODE_OFF
                : simpleExoPlayer.getRepeatMode();
    }

    /**
     * Appends related streams only when the queue sits on its last item, repeat is off and
     * auto-queue is enabled in settings. A SinglePlayQueue at index 0 with size 1 passes the index
     * check.
     */
    private void maybeAutoQueueNextStream(final StreamInfo info) {
        if (playQueue == null || playQueue.getIndex() != playQueue.size() - 1
                || getRepeatMode() != Player.REPEAT_MODE_OFF
                || !PlayerHelper.isAutoQueueEnabled(context)) {
            return;
        }
        // auto queue items when needed
        final PlayQueue autoQueue = PlayerHelper.autoQueueOf(info, playQueue.getStreams());
        // autoQueueOf may give null, in which case the queue is left unchanged.
        if (autoQueue != null) {
            playQueue.append(autoQueue.getStreams());
        }
    }

    /**
     * Order matters: preloading is turned off and the view detached before the player is stopped
     * and released. The field is nulled last so later calls skip this block. The listener removed
     * is whatever playerListener holds, which is the one made by the most recently constructed
     * holder.
     */
    public void destroyPlayer() {
        if (simpleExoPlayer != null) {
            loadController.disablePreloadingOfCurrentTrack();
            holder.playerView.setPlayer(null);
            simpleExoPlayer.removeListener(playerListener);
            simpleExoPlayer.stop();
            simpleExoPlayer.release();
            simpleExoPlayer = null;
        }
        // The queue and manager are disposed but their fields keep the references;
        // reloadPlayQueueManager disposes the old manager again before replacing it.
        if (playQueue != null) {
            playQueue.dispose();
        }
        if (playQueueManager != null) {
            playQueueManager.dispose();
        }
    }


    /**
     * Installs the queue, initialises it, and then builds a fresh MediaSourceManager that observes
     * it.
     */
    public void initPlayback(@NonNull final PlayQueue queue,
                             @Player.RepeatMode final int repeatMode,
                             final boolean playOnReady,
                             int pos) {
        playQueue = queue;
        // The queue is initialised before the manager is created so the manager sees it ready.
        playQueue.init();
        reloadPlayQueueManager();
    }

    /**
     * Disposing first leaves only one manager listening. When playQueue is null, the old manager
     * is disposed and no new one replaces it.
     */
    public void reloadPlayQueueManager() {
        if (playQueueManager != null) {
            playQueueManager.dispose();
        }
        if (playQueue != null) {
            playQueueManager = new MediaSourceManager(this, playQueue);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The choice is made by the runtime class of the entry, not by position, so ads can sit
        // anywhere in the list.
        if (videoItems.get(position) instanceof NativeAds) {
            return VIEW_TYPE_NATIVE_AD;
        } else {
            return VIEW_TYPE_ITEM;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        if (viewType == VIEW_TYPE_NATIVE_AD) {
            View view = layoutInflater.inflate(R.layout.item_shorts_native, viewGroup, false);
            return new NativeHolder(view);
        }
        View view = layoutInflater.inflate(R.layout.layout_media_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Both callbacks return the popup default index from ListHelper, so a requested
     * playbackQuality does not change the chosen resolution.
     */
    private VideoPlaybackResolver.QualityResolver getQualityResolver() {
        return new VideoPlaybackResolver.QualityResolver() {
            @Override
            public int getDefaultResolutionIndex(final List<VideoStream> sortedVideos) {
                return ListHelper.getPopupDefaultResolutionIndex(context, sortedVideos);
            }

            @Override
            public int getOverrideResolutionIndex(final List<VideoStream> sortedVideos,
                                                  final String playbackQuality) {
                return ListHelper.getPopupDefaultResolutionIndex(context, sortedVideos);
            }
        };
    }

    PlayerDataSource dataSource;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Native ad holders have nothing bound here.
        if (holder instanceof NativeHolder) return;
        // The shared holder field is replaced on every bind. changeVideo, initPlayer and
        // destroyPlayer act on whichever holder was bound last.
        this.holder = (ViewHolder) holder;
        // Any other entry must be an InfoItem, or this cast throws ClassCastException.
        InfoItem info = (InfoItem) videoItems.get(position);
        // The spinner stays visible until the holder's player listener reports loading finished or
        // a non-buffering state.
        this.holder.mProgressBar.setVisibility(View.VISIBLE);
        // The holder keeps the url it shows, so late answers for an earlier item (stream info,
        // comment count, subscription state) are dropped.
        this.holder.url = info.getUrl();
        // The lookup runs on the io scheduler and its result is handled on the main thread;
        // failures are ignored, leaving the spinner and old texts in place.
        ExtractorHelper.getStreamInfo(info.getServiceId(), info.getUrl(), true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(streamInfo -> {
                    ViewHolder viewHolder = (ViewHolder) holder;
                    if (!info.getUrl().equals(viewHolder.url)) return;
                    // Building the manager here starts resolving the stream; its onPlaybackUnblock
                    // then calls changeVideo, which plays on the last-bound holder.
                    initPlayback(this.playQueue = new SinglePlayQueue(streamInfo), 0, true, position);
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    ((MainActivity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int height = displayMetrics.heightPixels;
                    // Half the screen height in pixels, for example 2400 gives 1200, passed to the
                    // comments sheet.
                    int halfway = height / 2;
                    // The comments button shows this item's sheet, not the latest one built.
                    CommentsFragment commentsFragment = CommentsFragment.getInstance(info.getServiceId(), info.getUrl(), info.getName(),halfway);

                    displayCommentSection(viewHolder, info);
                    prepareDescription(streamInfo, viewHolder);
                    viewHolder.txt_user_name.setText(streamInfo.getName());
                    // A positive count is shortened by Localization.shortCount; zero or a negative
                    // value shows "0".
                    if(streamInfo.getLikeCount() >0){
                        viewHolder.txt_likes.setText(Localization.shortCount(this.context, streamInfo.getLikeCount()));
                    }else{
                        viewHolder.txt_likes.setText("0");
                    }
                    // Listeners are set again on each successful bind, replacing those from the
                    // row's previous item.
                    viewHolder.btn_subscribe.setOnClickListener(v -> {
                        subscribeOrUnsubscribe(viewHolder, streamInfo);
                    });
                    viewHolder.btn_comments.setOnClickListener(v -> {
                        // The string is only the fragment tag used by the fragment manager.
                        commentsFragment.show(((MainActivity) context).getSupportFragmentManager(), "DownloadDialog");
                    });
                    viewHolder.btn_share.setOnClickListener(v -> {
                        if (streamInfo != null) {
                            SharedUtils.shareUrl(context, streamInfo.getName() + "\n" + streamInfo.getUrl());
                        }
                    });
                    viewHolder.btn_more.setOnClickListener(v -> {
                    });
                }, throwable -> {
                });
        // Resets the shared toggle so the first tap on this row expands it.
        expand = false;
        // Each tap animates maxLines over 100 ms, from 3 up to 15 or from 15 back to 3, depending
        // on the shared expand flag.
        this.holder.txt_description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!expand) {
                    expand = true;
                    ObjectAnimator.ofInt(((ViewHolder) holder).txt_description, "maxLines", 15).setDuration(100).start();
                } else {
                    expand = false;
                    ObjectAnimator.ofInt(((ViewHolder) holder).txt_description, "maxLines", 3).setDuration(100).start();
                }
            }
        });
    }

    /**
     * Both pause and resume do nothing while mediaPlayer is null.
     */
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public void resume() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    MediaPlayer mediaPlayer;
    /**
     * The most recently bound item row, overwritten on every bind of a video item.
     */
    ViewHolder holder;

    /**
     * Calls updateUI on the UI thread every 1000 ms, starting at once, until updateUI cancels the
     * timer. A new Timer replaces the field on each call.
     */
    private void timerCounter(ViewHolder viewHolder) {
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateUI(viewHolder);
                    }
                });
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * Reads the length in milliseconds from the row's VideoView; updateUI divides by this value.
     */
    private void setDuration(ViewHolder viewHolder) {
        duration = viewHolder.videoView1.getDuration();
    }

    /**
     * Cancels the timer once the bar has reached 100 but still updates it on that tick. Example:
     * at 15000 ms of a 60000 ms video, 15000 * 100 / 60000 gives 25.
     */
    private void updateUI(ViewHolder viewHolder) {
        if (viewHolder.progress.getProgress() >= 100) {
            timer.cancel();
        }
        int currentPosition = viewHolder.videoView1.getCurrentPosition();
        // Playback position as a percentage of the video duration
        int progress = currentPosition * 100 / duration;
        viewHolder.progress.setProgress(progress, true);

    }

    /**
     * Picks the action from the button's current text: if it shows the localized subscribe title,
     * a subscribe request is sent, otherwise an unsubscribe. On success the text flips and a toast
     * appears; on failure the text is left unchanged.
     */
    private void subscribeOrUnsubscribe(ViewHolder viewHolder, StreamInfo streamInfo) {
        if (AppUtils.isLoggedIn()) {
            if (viewHolder.btn_subscribe.getText().toString().equals(context.getString(R.string.subscribe_button_title))) {
                SubscribeRequest subscribeRequest = new SubscribeRequest();
                // The channel id comes from the uploader url of the stream shown in this row.
                String channelId = AppUtils.getChannelId(streamInfo.getUploaderUrl());
                subscribeRequest.channelIds = Collections.singletonList(channelId);
                Retrofit2.restApi().subscribe(subscribeRequest)
                        .compose(Retrofit2.applySchedulers())
                        .subscribe(responseBody -> {
                            // Set subscribed state
                            viewHolder.btn_subscribe.setText(R.string.subscribed_button_title);
                            Toast.makeText(context, R.string.subscription_added, Toast.LENGTH_SHORT).show();
                        }, throwable -> {

                        });
            } else {
                UnsubscribeRequest unsubscribeRequest = new UnsubscribeRequest();
                String channelId = AppUtils.getChannelId(streamInfo.getUploaderUrl());
                unsubscribeRequest.channelIds = Collections.singletonList(channelId);
                Retrofit2.restApi().unsubscribe(unsubscribeRequest)
                        .compose(Retrofit2.applySchedulers())
                        .subscribe(responseBody -> {
                            // Set unsubscribed state
                            viewHolder.btn_subscribe.setText(R.string.subscribe_button_title);
                            Toast.makeText(context, R.string.subscription_removed, Toast.LENGTH_SHORT).show();
                        }, throwable -> {

                        });
            }
        } else {
            // When not logged in, the only effect is to record the SUBSCRIBE_DIALOG_ASKED
            // preference the first time.
            if (!SharedPrefsHelper.getBooleanPrefs(context,  SharedPrefsHelper.Key.SUBSCRIBE_DIALOG_ASKED.name())) {

                SharedPrefsHelper.setBooleanPrefs(context, SharedPrefsHelper.Key.SUBSCRIBE_DIALOG_ASKED.name(), true);
            }
        }
    }

    /**
     * Fetches comment info off the main thread. Disabled comments show "0", otherwise the count is
     * shortened; errors leave the previous text.
     */
    private void displayCommentSection(ViewHolder viewHolder, InfoItem infoItem) {
        ExtractorHelper.getCommentsInfo(infoItem.getServiceId(), infoItem.getUrl(), true, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commentsInfo -> {
                    if (!infoItem.getUrl().equals(viewHolder.url)) return;
                    if (commentsInfo.isCommentsDisabled()) {
                        viewHolder.txt_comment.setText("0");
                    } else {
                        viewHolder.txt_comment.setText(Localization.shortCount(this.context, commentsInfo.getCommentsCount()));
                    }
                }, throwable -> {
                });
    }

    /**
     * Fills description, images and subscription state for one row. A null StreamInfo returns
     * before any of these views are touched.
     */
    private void prepareDescription(final StreamInfo currentInfo, ViewHolder viewHolder) {
        if (currentInfo == null) return;
        final Description description = currentInfo.getDescription();
        // Only the description text depends on it: an item with no description clears the text
        // and still gets its thumbnail, avatar and subscription check below.
        if (description == null || TextUtils.isEmpty(description.getContent())
                || description == Description.EMPTY_DESCRIPTION) {
            viewHolder.txt_description.setText("");
        } else {
            // TextLinkifier renders the HTML description with links enabled; its work is tracked
            // in the adapter-wide disposables.
            TextLinkifier.fromDescription(viewHolder.txt_description, currentInfo.getDescription(),
                    HtmlCompat.FROM_HTML_MODE_LEGACY, currentInfo.getService(),
                    currentInfo.getUrl(), disposables,
                    TextLinkifier.SET_LINK_MOVEMENT_METHOD);
        }
        // set thumbnail
        if (!TextUtils.isEmpty(ImageUtils.choosePreferredImage(currentInfo.getThumbnails()))) {
            GlideUtils.loadThumbnail(App.getAppContext(), viewHolder.img_user, ImageUtils.choosePreferredImage(currentInfo.getThumbnails()));
        }
        // Load uploader avatar
        if (!TextUtils.isEmpty(ImageUtils.choosePreferredImage(currentInfo.getUploaderAvatars()))) {
            // Every "s48" in the chosen avatar url is replaced with "s720" before loading.
            GlideUtils.loadAvatar(App.getAppContext(), viewHolder.img_user, ImageUtils.choosePreferredImage(currentInfo.getUploaderAvatars()).replace("s48", "s720"));
        }
        // Check is subscribed
        ChannelInfoRequest channelInfoRequest = new ChannelInfoRequest();
        channelInfoRequest.browseId = AppUtils.getChannelId(currentInfo.getUploaderUrl());
        // The url is captured now, so the answer is applied only if the row still shows the same
        // item when it arrives.
        final String url = viewHolder.url;
        Retrofit2.restApi().getChannelInfo(channelInfoRequest)
                .compose(Retrofit2.applySchedulers()).subscribe(responseBody -> {
                    if (!url.equals(viewHolder.url)) return;
                    try {
                        JsonObject response = JsonUtils.toJsonObject(responseBody.string());
                        // Reads the subscribed flag from a nested path in the channel response. A
                        // parse or read failure is caught and leaves the button text as it was.
                        boolean subscribed = response.getObject("header")
                                .getObject("c4TabbedHeaderRenderer")
                                .getObject("subscribeButton")
                                .getObject("subscribeButtonRenderer")
                                .getBoolean("subscribed");

                        // Set subscribed state
                        viewHolder.btn_subscribe.setText(subscribed ?
                                R.string.subscribed_button_title :
                                R.string.subscribe_button_title);
                    } catch (ParsingException | IOException ignored) {
                    }
                }, throwable -> {
                });
    }

    @Override
    public int getItemCount() {
        // Counts ad rows and video rows alike.
        return videoItems.size();
    }

    @Override
    public void onPlaybackShutdown() {
    }

    /**
     * Clearing currentMetadata lets the next onEvents treat any media item tag as new.
     */
    @Override
    public void onPlaybackBlock() {
        currentItem = null;
        currentMetadata = null;
    }


    @Override
    public void onPlaybackUnblock(final MediaSource mediaSource) {
        // Runs once the manager has a source ready; see changeVideo for which player receives it.
        changeVideo(mediaSource);
    }

    @Override
    public void onPlaybackSynchronize(@NonNull final PlayQueueItem item, final boolean wasBlocked) {
    }

    @Override
    public MediaSource sourceOf(final PlayQueueItem item, final StreamInfo info) {
        return videoResolver.resolve(info);
    }

    /**
     * Empty while no tag has been seen, or after onPlaybackBlock has cleared it.
     */
    public Optional<StreamInfo> getCurrentStreamInfo() {
        return Optional.ofNullable(currentMetadata).flatMap(MediaItemTag::getMaybeStreamInfo);
    }

    /**
     * Example: renderers ordered video, audio, text, where renderer 0 has track groups and is of
     * video type, give 0. With no mapped info yet, the result is -1.
     */
    private int getVideoRendererIndex() {
        final MappingTrackSelector.MappedTrackInfo mappedTrackInfo =
                trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null) {
            return -1;
        }
        // Check every available tracks and return first available video renderer
        return IntStream.range(0, mappedTrackInfo.getRendererCount())
                .filter(i -> {
                    return !mappedTrackInfo.getTrackGroups(i).isEmpty()
                            && simpleExoPlayer.getRendererType(i) == C.TRACK_TYPE_VIDEO;
                })
                .findFirst()
                // -1 means there is no video renderer and we are playing audio only
                .orElse(-1);
    }

    /**
     * Java applies && before ||, so the final expression reads (A && B) || !isVideo. For a video
     * stream with VIDEO_WITH_SEPARATED_AUDIO, A is false and isVideo holds, so no reload is
     * needed. With VIDEO_WITH_AUDIO_OR_AUDIO_ONLY, B depends on the audio list: an empty one gives
     * false, a non-empty one gives true and forces a reload.
     */
    private boolean playQueueManagerReloadingNeeded(
            final VideoPlaybackResolver.SourceType newSourceType,
            final StreamInfo newStreamInfo,
            final int newVideoRendererIndex) {
        final StreamType streamType = newStreamInfo.getStreamType();
        if (PlayerHelper.isAudio(streamType)) {
            // Nothing to be checked for audio streams
            return false;
        } else if (newVideoRendererIndex == -1
                && !PlayerHelper.isAudio(streamType)) {
            // There is no available video renderer for this kind of stream, we must reload
            // everything
            return true;
        } else if (streamType == StreamType.LIVE_STREAM
                && newSourceType == VideoPlaybackResolver.SourceType.LIVE_STREAM) {
            // Nothing to do more for live streams
            return false;
        } else {
            // Check if both separated audio stream and video-only stream are null or not
            // In this case, we can re-use the same extractor, otherwise we must reload everything
            return newSourceType != VideoPlaybackResolver.SourceType.VIDEO_WITH_SEPARATED_AUDIO
                    && (newSourceType != VideoPlaybackResolver.SourceType.VIDEO_WITH_AUDIO_OR_AUDIO_ONLY
                    || !Utils.isNullOrEmpty(newStreamInfo.getAudioStreams()))
                    // It seems that we can keep sources as they are. But ensure that renderer index
                    // doesn't have to be changed
                    || !PlayerHelper.isVideo(streamType);
        }
    }

    /**
     * Records the audio-only flag, then either reloads the manager, toggles video and text tracks
     * on the shared selector, or for audio streams does neither. Every path ends by calling
     * setRecovery to store the current queue position and play position.
     */
    public void useVideoSource(final boolean video) {
        isAudioOnly = !video;
        getCurrentStreamInfo().ifPresentOrElse(streamInfo -> {
            // With no known source type, the resolver is treated as giving combined video and
            // audio.
            final VideoPlaybackResolver.SourceType newSourceType = videoResolver.getStreamSourceType()
                    .orElse(VideoPlaybackResolver.SourceType.VIDEO_WITH_AUDIO_OR_AUDIO_ONLY);
            final int newVideoRendererIndex = getVideoRendererIndex();

            if (playQueueManagerReloadingNeeded(newSourceType, streamInfo, newVideoRendererIndex)) {
                reloadPlayQueueManager();
            } else if (!PlayerHelper.isAudio(streamInfo.getStreamType())) {
                final DefaultTrackSelector.Parameters.Builder builder
                        = trackSelector.buildUponParameters();
                // Text and video tracks are switched together, so subtitles go off whenever video
                // does.
                builder.setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !video);
                builder.setTrackTypeDisabled(C.TRACK_TYPE_VIDEO, !video);
                trackSelector.setParameters(builder);
            } else {
                setRecovery();
                return;
            }
            setRecovery();
        }, () -> {
            // No stream info, so we have nothing to resolve. Reload play queue manager to let it
            // resolve
            reloadPlayQueueManager();
            setRecovery();
        });
    }

    /**
     * Needs both a queue and the adapter-level player. The position is clamped to the duration, so
     * -200 becomes 0 and 70000 in a 60000 ms video becomes 60000.
     */
    public void setRecovery() {
        if (playQueue == null || simpleExoPlayer == null) {
            return;
        }
        final int queuePos = playQueue.getIndex();
        final long windowPos = MathUtils.clamp(simpleExoPlayer.getCurrentPosition(),
                0L, simpleExoPlayer.getDuration());
        setRecovery(queuePos, windowPos);
    }

    private void setRecovery(final int queuePos, final long windowPos) {
        // Rejects positions outside the queue, for example queuePos 1 in a queue of size 1.
        if (playQueue == null || playQueue.size() <= queuePos) {
            return;
        }

        playQueue.setRecovery(queuePos, windowPos);
    }

    @Override
    public boolean isApproachingPlaybackEdge(final long timeToEndMillis) {
        return false;
    }

    @Override
    public void onPlayQueueEdited() {
    }

    /**
     * Row for one short video. Its constructor builds a dedicated player with the same shared
     * selector, load control and renderers as the adapter-level player. The listener it installs
     * drives the spinner and updates currentMetadata.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView txt_user_name, txt_description, txt_comment, btn_subscribe, txt_likes;
        ProgressBar mProgressBar;
        VideoView videoView1;
        CircleImageView img_user;
        ImageView btn_share, btn_comments, btn_more;
        ImageView ic_play;
        ProgressBar progress;
        SimpleExoPlayer player;
        /**
         * Url of the item this row currently shows, set at bind time and compared by the
         * asynchronous callbacks.
         */
        String url;
        private PlayerView playerView;

        public ViewHolder(View view) {
            super(view);
            txt_user_name = view.findViewById(R.id.txt_user_name);
            txt_description = view.findViewById(R.id.txt_description);
            txt_comment = view.findViewById(R.id.txt_comment);
            btn_subscribe = view.findViewById(R.id.btn_subscribe);
            txt_likes = view.findViewById(R.id.txt_likes);
            mProgressBar = view.findViewById(R.id.progressBar);
            videoView1 = view.findViewById(R.id.videoView1);
            img_user = view.findViewById(R.id.img_user);
            btn_share = view.findViewById(R.id.btn_share);
            btn_comments = view.findViewById(R.id.btn_comments);
            btn_more = view.findViewById(R.id.btn_more);
            ic_play = view.findViewById(R.id.ic_play);
            progress = view.findViewById(R.id.progress);

            playerView = view.findViewById(R.id.player_view);

            // Setup video view
            this.player = new SimpleExoPlayer.Builder(context, renderFactory)
                    .setTrackSelector(trackSelector)
                    .setLoadControl(loadController)
                    .build();
            this.player.setPlayWhenReady(true);
            this.player.setSeekParameters(PlayerHelper.getSeekParameters(context));
            this.player.setWakeMode(C.WAKE_MODE_NETWORK);
            this.player.setHandleAudioBecomingNoisy(true);
            // Keeps a reference to every holder player in the adapter's list.
            exoPlayers.add(this.player);
            this.playerView.setPlayer(player);
            // The listener is stored in the adapter-wide field, so each new holder overwrites the
            // previous holder's reference.
            playerListener = new Player.Listener() {
                @Override
                public void onIsLoadingChanged(boolean isLoading) {
                    if (!isLoading) {
                        mProgressBar.setVisibility(View.GONE);
                    } else {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onPlaybackStateChanged(int state) {
                    if (state == Player.STATE_BUFFERING) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    } else {
                        mProgressBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onEvents(Player player, Player.Events events) {
                    Player.Listener.super.onEvents(player, events);
                    MediaItemTag.from(player.getCurrentMediaItem()).ifPresent(tag -> {
                        if (tag == currentMetadata) {
                            return;
                        }
                        final StreamInfo oldInfo = Optional.ofNullable(currentMetadata)
                                .flatMap(MediaItemTag::getMaybeStreamInfo).orElse(null);
                        currentMetadata = tag;
                        currentMetadata.getMaybeStreamInfo().ifPresent(newInfo -> {
                            if (oldInfo == null || !oldInfo.getUrl().equals(newInfo.getUrl())) {
                                updateMetadataWith(newInfo);
                            }
                        });
                    });
                }
            };

            this.player.addListener(playerListener);
        }
    }

    /**
     * Listener made by the most recently constructed ViewHolder; destroyPlayer removes this one
     * from the adapter-level player.
     */
    Player.Listener playerListener;

    /**
     * Set by useVideoSource to the opposite of its argument.
     */
    boolean isAudioOnly;

    /**
     * Holds the views of an ad row; onBindViewHolder returns early for it, so nothing is bound to
     * these views there.
     */
    public class NativeHolder extends RecyclerView.ViewHolder {
        LinearLayout linearLayout;
        TextView textView;

        public NativeHolder(View view) {
            super(view);
            linearLayout = view.findViewById(R.id.linearLayout);
            textView = view.findViewById(R.id.textView);
        }
    }
}
