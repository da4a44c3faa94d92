package io.awesome.gagtube.fragments.detail;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonParser;

import io.awesome.gagtube.App;
import io.awesome.gagtube.R;
import io.awesome.gagtube.activities.MainActivity;
import io.awesome.gagtube.base.BaseFragment;
import io.awesome.gagtube.databinding.DialogPlaylistDropdownBinding;
import io.awesome.gagtube.databinding.FragmentVideoDetailBinding;
import io.awesome.gagtube.databinding.PlayerBinding;
import io.awesome.gagtube.databinding.RelatedVideosHeaderBinding;
import io.awesome.gagtube.dialogs.FetchSegmentsData;
import io.awesome.gagtube.download.ui.DownloadDialog;
import io.awesome.gagtube.fragments.BackPressable;
import io.awesome.gagtube.fragments.comments.CommentsFragment;
import io.awesome.gagtube.fragments.comments.CommentsInfoItem;
import io.awesome.gagtube.fragments.list.playlist.PrivatePlaylistInfo;
import io.awesome.gagtube.info_list.InfoListAdapter;
import io.awesome.gagtube.local.dialog.PlaylistAppendDialog2;
import io.awesome.gagtube.models.request.channel.ChannelInfoRequest;
import io.awesome.gagtube.models.request.channel.SubscribeRequest;
import io.awesome.gagtube.models.request.channel.UnsubscribeRequest;
import io.awesome.gagtube.newmodel.segmentModel.SegmentData;
import io.awesome.gagtube.player.helper.AudioReactor;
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
import io.awesome.gagtube.util.AppInterstitialAd;
import io.awesome.gagtube.util.AppUtils;
import io.awesome.gagtube.util.Constants;
import io.awesome.gagtube.util.ExtractorHelper;
import io.awesome.gagtube.util.GlideUtils;
import io.awesome.gagtube.util.ImageUtils;
import io.awesome.gagtube.util.ListHelper;
import io.awesome.gagtube.util.Localization;
import io.awesome.gagtube.util.NavigationHelper;
import io.awesome.gagtube.util.OnClickGesture;
import io.awesome.gagtube.util.PermissionHelper;
import io.awesome.gagtube.util.ServiceHost;
import io.awesome.gagtube.util.SharedUtils;
import io.awesome.gagtube.util.text.TextLinkifier;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.stream.Description;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;
import org.schabi.newpipe.extractor.stream.VideoStream;

/**
 * The video screen: details of the current queue item and the main player. The queue plays in
 * order from its index; at its end the auto-queue setting may append a related video. Leaving the
 * screen releases the player.
 */
public class VideoDetailFragment extends BaseFragment implements BackPressable, PlaybackListener {
    private static final long PROGRESS_INTERVAL_MS = 500;

    private int serviceId;
    private String url;
    private String name;
    /**
     * Kept in fields (a queue does not go into a Bundle); after recreation only the url plays.
     */
    private PlayQueue playQueue;
    @Nullable
    private PrivatePlaylistInfo playlistInfo;
    private int queueIndex;

    private FragmentVideoDetailBinding binding;
    private PlayerBinding playerBinding;
    private RelatedVideosHeaderBinding relatedHeader;
    private InfoListAdapter relatedAdapter;
    private SimpleExoPlayer player;
    private LoadController loadController;
    private VideoPlaybackResolver videoResolver;
    private MediaSourceManager playQueueManager;
    private StreamInfo currentInfo;
    private boolean subscribed;
    private boolean isFullscreen;
    private int playerHeight;
    private List<SegmentData.Segment> segments = Collections.emptyList();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public static VideoDetailFragment getInstance(final int serviceId, final String url,
                                                  final String name,
                                                  @Nullable final PlayQueue playQueue,
                                                  final boolean resumePlayback,
                                                  @Nullable final PrivatePlaylistInfo playlistInfo) {
        final VideoDetailFragment fragment = new VideoDetailFragment();
        final Bundle args = new Bundle();
        args.putInt(Constants.KEY_SERVICE_ID, serviceId);
        args.putString(Constants.KEY_URL, url);
        args.putString(Constants.KEY_TITLE, name);
        fragment.setArguments(args);
        fragment.playQueue = playQueue;
        fragment.playlistInfo = playlistInfo;
        return fragment;
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Lifecycle
    //////////////////////////////////////////////////////////////////////////*/

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = requireArguments();
        serviceId = args.getInt(Constants.KEY_SERVICE_ID);
        url = args.getString(Constants.KEY_URL);
        name = args.getString(Constants.KEY_TITLE);
        if (playQueue == null) {
            playQueue = new SinglePlayQueue(
                    new StreamInfoItem(serviceId, url, name, StreamType.VIDEO_STREAM));
        }
        queueIndex = playQueue.getIndex();
        playQueue.init();
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        binding = FragmentVideoDetailBinding.inflate(inflater, container, false);
        playerBinding = PlayerBinding.inflate(inflater, binding.playerPlaceholder, true);
        return binding.getRoot();
    }

    @Override
    protected void initViews(final View rootView, final Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        binding.detailVideoTitleView.setText(name);
        // There is no background or popup player, nor quality, speed, resize or caption menus.
        for (final View unused : new View[]{binding.detailControlsBackground,
                binding.detailControlsPopup, playerBinding.minimizeButton,
                playerBinding.qualityTextView, playerBinding.playbackSpeedTextView,
                playerBinding.resizeModeTextView, playerBinding.captionTextView,
                playerBinding.btnCaption, playerBinding.btnSetting,
                playerBinding.screenRotationButton}) {
            unused.setVisibility(View.GONE);
        }
        playerBinding.playNextButton.setImageResource(android.R.drawable.ic_media_next);
        playerBinding.playPreviousButton.setImageResource(android.R.drawable.ic_media_previous);
        playerBinding.switchAutoPlay.setChecked(PlayerHelper.isAutoQueueEnabled(activity));
        initRelatedList();
        playerHeight = binding.frameVideoPlayer.getLayoutParams().height;
        if (playlistInfo != null) {
            binding.cardPlaylist.setVisibility(View.VISIBLE);
            binding.txtPlaylistName.setText(playlistInfo.getName());
        }
        initPlayer();
        selectQueueItem(queueIndex);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        binding.detailTitleRootLayout.setOnClickListener(v -> toggleDescription());
        binding.unfoldMore.setOnClickListener(v -> toggleDescription());
        binding.detailUploaderRootLayout.setOnClickListener(v -> {
            if (currentInfo != null && currentInfo.getUploaderUrl() != null) {
                NavigationHelper.openChannelFragment(getFM(), currentInfo.getServiceId(),
                        currentInfo.getUploaderUrl(), currentInfo.getUploaderName());
            }
        });
        binding.subscribeButton.setOnClickListener(v -> subscribeOrUnsubscribe());
        binding.detailControlsShare.setOnClickListener(v -> {
            if (currentInfo != null) {
                SharedUtils.shareUrl(activity, currentInfo.getName() + "\n" + currentInfo.getUrl());
            }
        });
        binding.detailControlsDownload.setOnClickListener(v -> {
            if (currentInfo != null && PermissionHelper.checkStoragePermissions(activity, 9001)) {
                DownloadDialog.newInstance(activity, currentInfo).show(getFM(), "DownloadDialog");
            }
        });
        binding.detailControlsPlaylistAppend.setOnClickListener(v -> {
            if (!AppUtils.isLoggedIn()) {
                NavigationHelper.openPreLoginFragment(getFM());
            } else if (currentInfo != null) {
                PlaylistAppendDialog2.getInstance(currentInfo.getId())
                        .show(getFM(), "PlaylistAppendDialog2");
            }
        });
        binding.commentSection.setOnClickListener(v -> {
            if (currentInfo != null) {
                CommentsFragment.getInstance(currentInfo.getServiceId(), currentInfo.getUrl(),
                        currentInfo.getName(), getResources().getDisplayMetrics().heightPixels / 2)
                        .show(getFM(), "CommentsFragment");
            }
        });
        binding.cardPlaylist.setOnClickListener(v -> showPlaylistDropdown());
        binding.errorPanel.errorButtonRetry.setOnClickListener(v -> selectQueueItem(queueIndex));

        // A tap on the video shows or hides the controls.
        playerBinding.getRoot().setOnClickListener(v -> playerBinding.playbackControlRoot
                .setVisibility(playerBinding.playbackControlRoot.getVisibility() == View.VISIBLE
                        ? View.GONE : View.VISIBLE));
        playerBinding.playPauseButton.setOnClickListener(v -> {
            // At the end the player still wants to play: the button replays from the start.
            final boolean ended = player.getPlaybackState() == Player.STATE_ENDED;
            if (ended) {
                player.seekTo(0);
            }
            player.setPlayWhenReady(ended || !player.getPlayWhenReady());
        });
        playerBinding.playNextButton.setOnClickListener(v -> selectQueueItem(queueIndex + 1));
        playerBinding.playPreviousButton.setOnClickListener(v -> selectQueueItem(queueIndex - 1));
        playerBinding.fullScreenButton.setOnClickListener(v -> setFullscreen(!isFullscreen));
        // The player's and the related list's autoplay switches show one setting.
        final CompoundButton.OnCheckedChangeListener autoPlay = (button, checked) -> {
            playerBinding.switchAutoPlay.setChecked(checked);
            relatedHeader.switchAutoPlay.setChecked(checked);
            PreferenceManager.getDefaultSharedPreferences(activity).edit()
                    .putBoolean(getString(R.string.auto_queue_key), checked).apply();
        };
        playerBinding.switchAutoPlay.setOnCheckedChangeListener(autoPlay);
        relatedHeader.switchAutoPlay.setOnCheckedChangeListener(autoPlay);
        playerBinding.playbackSeekBar.setOnSeekBarChangeListener(
                new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(final SeekBar seekBar, final int progress,
                                                  final boolean fromUser) {
                        if (fromUser) {
                            showTime(progress, player.getDuration());
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(final SeekBar seekBar) {
                        handler.removeCallbacks(progressUpdater);
                    }

                    @Override
                    public void onStopTrackingTouch(final SeekBar seekBar) {
                        player.seekTo(seekBar.getProgress());
                        if (player.isPlaying()) {
                            handler.post(progressUpdater);
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).custom_toolbar.setVisibility(View.GONE);
            ((MainActivity) activity).bottom_navigation.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        player.setPlayWhenReady(false);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).custom_toolbar.setVisibility(View.VISIBLE);
            ((MainActivity) activity).bottom_navigation.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The player goes with the view; the queue remembers the position, so coming back to this
     * screen resumes there.
     */
    @Override
    public void onDestroyView() {
        setFullscreen(false);
        handler.removeCallbacks(progressUpdater);
        disposables.clear();
        if (playQueueManager != null) {
            playQueueManager.dispose();
        }
        playQueue.setRecovery(queueIndex, player.getCurrentPosition());
        loadController.disablePreloadingOfCurrentTrack();
        player.setPlayWhenReady(false);
        player.release();
        App.getInstance().clearScreenFlag(activity);
        binding = null;
        playerBinding = null;
        relatedHeader = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        playQueue.dispose();
    }

    @Override
    public boolean onBackPressed() {
        if (isFullscreen) {
            setFullscreen(false);
            return true;
        }
        return false;
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Details
    //////////////////////////////////////////////////////////////////////////*/

    /**
     * Loads the queue item at index, shows it and plays it. An index outside the queue does nothing.
     */
    private void selectQueueItem(final int index) {
        if (index < 0 || index >= playQueue.size()) {
            return;
        }
        queueIndex = index;
        final PlayQueueItem item = playQueue.getStreams().get(index);
        disposables.clear();
        if (playQueueManager != null) {
            playQueueManager.dispose();
        }
        // The item left stops at once: its end must not move the queue on.
        player.stop();
        handler.removeCallbacks(progressUpdater);
        segments = Collections.emptyList();
        binding.errorPanel.getRoot().setVisibility(View.GONE);
        binding.loadingProgressBar.setVisibility(View.VISIBLE);
        updateQueueButtons();
        disposables.add(ExtractorHelper.getStreamInfo(item.getServiceId(), item.getUrl(), true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> handleResult(item, info), throwable -> {
                    binding.loadingProgressBar.setVisibility(View.GONE);
                    binding.errorPanel.errorMessageView.setText(isConnected()
                            ? R.string.something_went_wrong : R.string.no_internet_connection);
                    binding.errorPanel.getRoot().setVisibility(View.VISIBLE);
                }));
    }

    private void handleResult(final PlayQueueItem item, final StreamInfo info) {
        currentInfo = info;
        binding.loadingProgressBar.setVisibility(View.GONE);
        binding.detailVideoTitleView.setText(info.getName());
        playerBinding.titleTextView.setText(info.getName());
        binding.detailViewCountView.setText(Localization.concatenateStrings(
                Localization.shortViewCount(activity, info.getViewCount()),
                info.getUploadDate() == null ? null
                        : Localization.relativeTime(info.getUploadDate().date())));
        binding.detailsPlayerLikeTxt.setText(info.getLikeCount() < 0 ? ""
                : Localization.shortCount(activity, info.getLikeCount()));
        binding.detailsPlayerDislikeTxt.setText("");
        binding.detailUploaderTextView.setText(info.getUploaderName());
        binding.detailUploaderSubscriberTextView.setText("");
        final String avatar = ImageUtils.choosePreferredImage(info.getUploaderAvatars());
        if (!TextUtils.isEmpty(avatar)) {
            GlideUtils.loadAvatar(activity, binding.detailUploaderThumbnailView, avatar);
        }
        final Description description = info.getDescription();
        binding.detailDescriptionView.setText("");
        if (description != null && !TextUtils.isEmpty(description.getContent())) {
            TextLinkifier.fromDescription(binding.detailDescriptionView, description, 0,
                    info.getService(), info.getUrl(), disposables,
                    TextLinkifier.SET_LINK_MOVEMENT_METHOD);
        }
        if (playlistInfo != null) {
            binding.txtPlaylistName.setText(Localization.concatenateStrings(
                    playlistInfo.getName(), (queueIndex + 1) + "/" + playQueue.size()));
        }
        loadChannelState(info);
        loadDislikes(info);
        loadComments(info);
        loadSegments(info);
        relatedAdapter.clearStreamItemList();
        relatedAdapter.addInfoItemList(info.getRelatedItems());
        playQueueManager = new MediaSourceManager(this,
                new SinglePlayQueue(info, item.getRecoveryPosition()));
    }

    private void toggleDescription() {
        final boolean show = binding.detailDescriptionRootLayout.getVisibility() != View.VISIBLE;
        binding.detailDescriptionRootLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.detailVideoTitleView.setMaxLines(show ? Integer.MAX_VALUE : 2);
        binding.detailToggleDescriptionView.setRotation(show ? 180 : 0);
    }

    /**
     * The channel's subscriber text and, for the signed-in account, whether it is subscribed.
     */
    private void loadChannelState(final StreamInfo info) {
        subscribed = false;
        binding.subscribeText.setText(R.string.subscribe_button_title);
        final ChannelInfoRequest request = new ChannelInfoRequest();
        request.browseId = AppUtils.getChannelId(info.getUploaderUrl());
        disposables.add(Retrofit2.restApi().getChannelInfo(request)
                .compose(Retrofit2.applySchedulers())
                .subscribe(body -> {
                    final JsonObject header = JsonParser.object().from(body.string())
                            .getObject("header");
                    binding.detailUploaderSubscriberTextView.setText(header
                            .getObject("pageHeaderRenderer").getObject("content")
                            .getObject("pageHeaderViewModel").getObject("metadata")
                            .getObject("contentMetadataViewModel").getArray("metadataRows")
                            .getObject(1).getArray("metadataParts").getObject(0)
                            .getObject("text").getString("content"));
                    subscribed = header.getObject("c4TabbedHeaderRenderer")
                            .getObject("subscribeButton").getObject("subscribeButtonRenderer")
                            .getBoolean("subscribed");
                    binding.subscribeText.setText(subscribed
                            ? R.string.subscribed_button_title : R.string.subscribe_button_title);
                }, throwable -> { }));
    }

    private void subscribeOrUnsubscribe() {
        if (currentInfo == null) {
            return;
        }
        if (!AppUtils.isLoggedIn()) {
            NavigationHelper.openPreLoginFragment(getFM());
            return;
        }
        final List<String> channelIds =
                Collections.singletonList(AppUtils.getChannelId(currentInfo.getUploaderUrl()));
        final boolean subscribe = !subscribed;
        final Observable<ResponseBody> call;
        if (subscribe) {
            final SubscribeRequest request = new SubscribeRequest();
            request.channelIds = channelIds;
            call = Retrofit2.restApi().subscribe(request);
        } else {
            final UnsubscribeRequest request = new UnsubscribeRequest();
            request.channelIds = channelIds;
            call = Retrofit2.restApi().unsubscribe(request);
        }
        disposables.add(call.compose(Retrofit2.applySchedulers()).subscribe(body -> {
            subscribed = subscribe;
            binding.subscribeText.setText(subscribe
                    ? R.string.subscribed_button_title : R.string.subscribe_button_title);
            Toast.makeText(activity, subscribe ? R.string.subscription_added
                    : R.string.subscription_removed, Toast.LENGTH_SHORT).show();
        }, throwable -> Toast.makeText(activity, R.string.something_went_wrong,
                Toast.LENGTH_SHORT).show()));
    }

    /**
     * The dislike count of the Piped streams API; a count of zero or less shows "0".
     */
    private void loadDislikes(final StreamInfo info) {
        disposables.add(Single.fromCallable(() -> {
                    final Request request = new Request.Builder().url(ServiceHost.resolve(
                            Constants.LIBRETUBE_BASE_URL + "streams/" + info.getId())).build();
                    try (Response response = Constants.getInstance().getOkHttpBuilder()
                            .build().newCall(request).execute()) {
                        return JsonParser.object().from(response.body().string())
                                .getInt("dislikes");
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dislikes -> binding.detailsPlayerDislikeTxt.setText(dislikes <= 0 ? "0"
                        : Localization.shortCount(activity, dislikes)), throwable -> { }));
    }

    /**
     * The comment count and the first comment; disabled comments show "0".
     */
    private void loadComments(final StreamInfo info) {
        binding.comment.setText("");
        binding.userComment.setText("");
        disposables.add(ExtractorHelper.getCommentsInfo(info.getServiceId(), info.getUrl(), true,
                        null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isCommentsDisabled()) {
                        binding.comment.setText("0");
                        return;
                    }
                    binding.comment.setText(Localization.shortCount(activity,
                            result.getCommentsCount()));
                    if (!result.getRelatedItems().isEmpty()) {
                        final CommentsInfoItem first = result.getRelatedItems().get(0);
                        if (first.getCommentText() != null) {
                            binding.userComment.setText(first.getCommentText().getContent());
                        }
                        GlideUtils.loadAvatar(activity, binding.userCommentAvatar,
                                first.getUploaderAvatarUrl());
                    }
                }, throwable -> { }));
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Related videos
    //////////////////////////////////////////////////////////////////////////*/

    /**
     * The pager's one page: the stream's related items under the "Up next" header; a tap plays
     * one here.
     */
    private void initRelatedList() {
        final RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        relatedHeader = RelatedVideosHeaderBinding.inflate(getLayoutInflater(), list, false);
        relatedHeader.switchAutoPlay.setChecked(PlayerHelper.isAutoQueueEnabled(activity));
        AppInterstitialAd.getInstance().showMaxSmallNativeAd(activity, relatedHeader.nativeAdLayout);
        relatedAdapter = new InfoListAdapter(activity);
        relatedAdapter.useMiniItemVariants(true);
        relatedAdapter.setHeader(relatedHeader.getRoot());
        relatedAdapter.setOnStreamSelectedListener(new OnClickGesture<StreamInfoItem>() {
            @Override
            public void selected(final StreamInfoItem selectedItem) {
                playStream(selectedItem);
            }

            @Override
            public void more(final StreamInfoItem selectedItem, final View view) {
                App.getInstance().showMenuDialog(activity, selectedItem,
                        v -> playStream(selectedItem));
            }
        });
        list.setAdapter(relatedAdapter);
        binding.viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public boolean isViewFromObject(@NonNull final View view, @NonNull final Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
                container.addView(list);
                return list;
            }

            @Override
            public void destroyItem(@NonNull final ViewGroup container, final int position,
                                    @NonNull final Object object) {
                container.removeView((View) object);
            }
        });
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Playlist panel
    //////////////////////////////////////////////////////////////////////////*/

    private void showPlaylistDropdown() {
        if (playlistInfo == null) {
            return;
        }
        final BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
        final DialogPlaylistDropdownBinding sheet =
                DialogPlaylistDropdownBinding.inflate(getLayoutInflater());
        dialog.setContentView(sheet.getRoot());
        final List<InfoItem> items = new ArrayList<>(playlistInfo.getRelatedItems());
        sheet.txtNamePlaylist.setText(playlistInfo.getName());
        sheet.txtVideoCount.setText(Localization.localizeStreamCount(activity, items.size()));
        // Repeat, shuffle, share and more act on a whole playlist; the queue already plays it.
        sheet.childLayout.setVisibility(View.GONE);
        final PlaylistDropdownAdapter adapter = new PlaylistDropdownAdapter(activity, items,
                new PlaylistDropdownAdapter.AdapterItemClickListener() {
                    @Override
                    public void onMorePlayItem(final StreamInfoItem streamInfoItem,
                                               final int position) {
                        App.getInstance().showMenuDialog(activity, streamInfoItem, v -> {
                            dialog.dismiss();
                            playStream(streamInfoItem);
                        });
                    }

                    @Override
                    public void clickOnItem(final StreamInfoItem streamInfoItem,
                                            final int position) {
                        dialog.dismiss();
                        playStream(streamInfoItem);
                    }
                });
        final String currentUrl = playQueue.getStreams().get(queueIndex).getUrl();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getUrl().equals(currentUrl)) {
                adapter.setSelectPosition(i);
            }
        }
        sheet.playlistRecyclerview.setLayoutManager(new LinearLayoutManager(activity));
        sheet.playlistRecyclerview.setAdapter(adapter);
        sheet.closePlaylist.setOnClickListener(v -> dialog.dismiss());
        sheet.btnSwipeClose.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Plays the stream's place in the queue, appending it when the queue does not hold it.
     */
    private void playStream(final StreamInfoItem item) {
        final List<PlayQueueItem> streams = playQueue.getStreams();
        for (int i = 0; i < streams.size(); i++) {
            if (streams.get(i).getUrl().equals(item.getUrl())) {
                selectQueueItem(i);
                return;
            }
        }
        playQueue.append(new SinglePlayQueue(item).getStreams());
        selectQueueItem(playQueue.size() - 1);
    }

    /*//////////////////////////////////////////////////////////////////////////
    // Player
    //////////////////////////////////////////////////////////////////////////*/

    private void initPlayer() {
        loadController = new LoadController();
        videoResolver = new VideoPlaybackResolver(activity, new PlayerDataSource(activity,
                new DefaultBandwidthMeter.Builder(activity).build()),
                new VideoPlaybackResolver.QualityResolver() {
                    @Override
                    public int getDefaultResolutionIndex(final List<VideoStream> videos) {
                        return ListHelper.getDefaultResolutionIndex(activity, videos);
                    }

                    @Override
                    public int getOverrideResolutionIndex(final List<VideoStream> videos,
                                                          final String playbackQuality) {
                        return ListHelper.getResolutionIndex(activity, videos, playbackQuality);
                    }
                });
        player = new SimpleExoPlayer.Builder(activity, new DefaultRenderersFactory(activity))
                .setTrackSelector(new DefaultTrackSelector(activity,
                        PlayerHelper.getQualitySelector()))
                .setLoadControl(loadController)
                .build();
        player.setSeekParameters(PlayerHelper.getSeekParameters(activity));
        player.setWakeMode(C.WAKE_MODE_NETWORK);
        player.setHandleAudioBecomingNoisy(true);
        player.setVideoSurfaceView(playerBinding.surfaceView);
        // Each queue item plays once ready unless the user paused, as with ExoPlayer's own controls.
        player.setPlayWhenReady(true);
        // Registers itself as a listener of the player, so it lives as long as the player.
        new AudioReactor(activity, player);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(final int state) {
                playerBinding.loadingPanel.setVisibility(state == Player.STATE_BUFFERING
                        ? View.VISIBLE : View.GONE);
                if (state == Player.STATE_READY) {
                    playerBinding.playbackSeekBar.setMax((int) Math.max(player.getDuration(), 0));
                    updateProgress();
                } else if (state == Player.STATE_ENDED) {
                    playNextOnEnd();
                }
            }

            @Override
            public void onIsPlayingChanged(final boolean isPlaying) {
                playerBinding.playPauseButton.setImageResource(isPlaying
                        ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
                handler.removeCallbacks(progressUpdater);
                if (isPlaying) {
                    handler.post(progressUpdater);
                    App.getInstance().addScreenFlag(activity);
                } else {
                    App.getInstance().clearScreenFlag(activity);
                }
            }

            @Override
            public void onPlayerError(@NonNull final PlaybackException error) {
                Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The next queue item; past the last one, with autoplay on, a related video not yet queued.
     */
    private void playNextOnEnd() {
        if (queueIndex == playQueue.size() - 1 && PlayerHelper.isAutoQueueEnabled(activity)
                && currentInfo != null) {
            final PlayQueue autoQueue = PlayerHelper.autoQueueOf(currentInfo, playQueue.getStreams());
            if (autoQueue != null) {
                playQueue.append(autoQueue.getStreams());
            }
        }
        selectQueueItem(queueIndex + 1);
    }

    private void updateQueueButtons() {
        final int visibility = playQueue.size() > 1 ? View.VISIBLE : View.INVISIBLE;
        playerBinding.playPreviousButton.setVisibility(visibility);
        playerBinding.playNextButton.setVisibility(visibility);
        playerBinding.playPreviousButton.setEnabled(queueIndex > 0);
        playerBinding.playNextButton.setEnabled(queueIndex < playQueue.size() - 1);
    }

    /**
     * Moves the seek bar and time on, and skips a SponsorBlock segment set to skip automatically.
     */
    private void updateProgress() {
        final long position = player.getCurrentPosition();
        playerBinding.playbackSeekBar.setProgress((int) position);
        showTime(position, player.getDuration());
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        for (final SegmentData.Segment segment : segments) {
            final long start = (long) (segment.getSegment().get(0) * 1000);
            final long end = (long) (segment.getSegment().get(1) * 1000);
            if (position >= start && position < end && "automatic".equals(
                    prefs.getString(segment.getCategory() + "_category", "off"))) {
                player.seekTo(end);
                if (prefs.getBoolean("sb_notifications_key", true)) {
                    Toast.makeText(activity, getString(R.string.segment_skipped,
                            segment.getCategory()), Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    private void showTime(final long position, final long duration) {
        playerBinding.playbackTime.setText(Localization.getDurationString(position / 1000) + " / "
                + Localization.getDurationString(Math.max(duration, 0) / 1000));
    }

    /**
     * With SponsorBlock on, the video's segments are fetched for updateProgress to skip.
     */
    private void loadSegments(final StreamInfo info) {
        if (!PreferenceManager.getDefaultSharedPreferences(activity)
                .getBoolean("sb_enabled_key", false)) {
            return;
        }
        new FetchSegmentsData(activity, info.getId(), result -> {
            if (binding != null && info == currentInfo && result.getSegments() != null) {
                segments = result.getSegments();
            }
        }).fetchSegments();
    }

    /**
     * Full screen gives the whole screen to the player and hides the system bars.
     */
    private void setFullscreen(final boolean fullscreen) {
        if (fullscreen == isFullscreen) {
            return;
        }
        isFullscreen = fullscreen;
        binding.detailContentRootLayout.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
        binding.viewPager.setVisibility(fullscreen ? View.GONE : View.VISIBLE);
        binding.frameVideoPlayer.getLayoutParams().height =
                fullscreen ? ViewGroup.LayoutParams.MATCH_PARENT : playerHeight;
        binding.frameVideoPlayer.requestLayout();
        activity.getWindow().getDecorView().setSystemUiVisibility(fullscreen
                ? View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY : 0);
    }

    /*//////////////////////////////////////////////////////////////////////////
    // PlaybackListener (MediaSourceManager)
    //////////////////////////////////////////////////////////////////////////*/

    @Override
    public boolean isApproachingPlaybackEdge(final long timeToEndMillis) {
        return false;
    }

    @Override
    public void onPlaybackBlock() {
        player.stop();
        playerBinding.loadingPanel.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPlaybackUnblock(final MediaSource mediaSource) {
        player.setMediaSource(mediaSource);
        player.prepare();
    }

    @Override
    public void onPlaybackSynchronize(@NonNull final PlayQueueItem item, final boolean wasBlocked) {
        if (item.getRecoveryPosition() > 0) {
            player.seekTo(item.getRecoveryPosition());
        }
    }

    @Nullable
    @Override
    public MediaSource sourceOf(final PlayQueueItem item, final StreamInfo info) {
        return videoResolver.resolve(info);
    }

    @Override
    public void onPlaybackShutdown() {
        playerBinding.loadingPanel.setVisibility(View.GONE);
        Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPlayQueueEdited() {
    }
}
