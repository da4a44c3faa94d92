/*
 * Shows a library screen with two horizontal strips, watch history and library playlists, plus
 * shortcut rows for downloads, watch later and liked videos, a banner ad and an offline banner.
 * onCreateView wires the two InfoListAdapter instances and calls getHistoryList. That method
 * fetches both feeds in parallel through ExtractorHelper, stores them on the App singleton and
 * redraws through setHistoryData and setPlayListData, with two flags shared by the callbacks
 * deciding when the refresh spinner stops. The "more" action on a video opens showPopupMenu, whose
 * options depend on the fragment in fragment_holder and which sends watch later and private
 * playlist edits through Retrofit2. The connectivity receiver is registered in onResume and
 * unregistered in onPause, so those calls must stay paired.
 */
package io.awesome.gagtube.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import io.awesome.gagtube.App;
import io.awesome.gagtube.R;
import io.awesome.gagtube.activities.MainActivity;
import io.awesome.gagtube.adsmanager.AdUtils;
import io.awesome.gagtube.base.BaseActivity;
import io.awesome.gagtube.download.ui.DownloadDialog;
import io.awesome.gagtube.fragments.comments.CommentsInfoItem;
import io.awesome.gagtube.fragments.library.watchlater.WatchLaterFragment;
import io.awesome.gagtube.fragments.list.playlist.PrivatePlaylistFragment;
import io.awesome.gagtube.fragments.reels.ShortFragment;
import io.awesome.gagtube.info_list.InfoListAdapter;
import io.awesome.gagtube.local.dialog.AddToPlaylistAdapter;
import io.awesome.gagtube.local.dialog.PlaylistCreationDialog2;
import io.awesome.gagtube.models.request.playlists.GetAddToPlaylistsRequest;
import io.awesome.gagtube.models.request.playlists.PrivatePlaylistRequest;
import io.awesome.gagtube.models.request.watchlater.AddWatchLaterRequest;
import io.awesome.gagtube.models.request.watchlater.WatchLaterRequest;
import io.awesome.gagtube.models.response.playlists.getplaylist.AddToPlaylistRenderer;
import io.awesome.gagtube.models.response.playlists.getplaylist.ContentsItem;
import io.awesome.gagtube.models.response.playlists.getplaylist.PlaylistsItem;
import io.awesome.gagtube.retrofit.Retrofit2;
import io.awesome.gagtube.util.AppInterstitialAd;
import io.awesome.gagtube.util.AppUtils;
import io.awesome.gagtube.util.Constants;
import io.awesome.gagtube.util.ExtractorHelper;
import io.awesome.gagtube.util.InternetConnectionReceiver;
import io.awesome.gagtube.util.NavigationHelper;
import io.awesome.gagtube.util.OnClickGesture;
import io.awesome.gagtube.util.PermissionHelper;
import io.awesome.gagtube.util.ServiceHelper;
import io.awesome.gagtube.util.SharedUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.channel.ChannelInfoItem;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItem;
import org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubeStreamLinkHandlerFactory;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

public class LibraryFragment extends Fragment implements InternetConnectionReceiver.ConnectivityChangeListener {
    /**
     * Shortcut rows; each opens its screen directly, with no network request made by this
     * fragment.
     */
    LinearLayout btnDownload,btn_watch_later,btn_like_video;
    /**
     * txt_error and txt_playlist_error take the place of the history and playlist strips whenever
     * their data is null or has no items.
     */
    TextView txt_all_history,txt_error,txt_all_playlist,txt_playlist_error;
    /**
     * Written only by the two fetch callbacks in getHistoryList and reset there before each
     * signed-in fetch; the spinner stops when the second response arrives, whichever feed it is.
     */
    boolean isHistoryResponse=false,isPlaylistResponse=false;
    /**
     * Backs the history strip; setHistoryData clears and refills its list on every redraw rather
     * than appending.
     */
    InfoListAdapter infoListAdapter;
    /**
     * Backs the playlists strip and is built in setUpPlaylistAdapter; playlist taps here open the
     * private playlist screen, unlike the history adapter.
     */
    InfoListAdapter infoPlaylistListAdapter;
    RecyclerView history_recyclerview,playlist_recyclerview;
    /**
     * Set by the cast in onAttach and cleared in onDetach, so click handlers that use it assume
     * the fragment is still attached.
     */
    protected BaseActivity activity;
    /**
     * Reloads the screen by swapping in a new instance of this fragment.
     */
    private MaterialButton btn_retry;
    /**
     * Offline banner, shown or hidden only by onConnectivityChanged.
     */
    private LinearLayout ll_connection;
    private TextView txtDownload;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The cast requires the host to be a BaseActivity; any other host fails here with
     * ClassCastException.
     */
    @Override
    public void onAttach(@NonNull final Context context) {
        super.onAttach(context);
        activity = (BaseActivity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }


    /**
     * No-argument constructor so the framework can re-create the fragment after a configuration
     * change.
     */
    public LibraryFragment() {
    }

    /**
     * Used by the retry button to put a fresh copy of this screen into fragment_holder.
     */
    public static LibraryFragment getInstance() {
        return new LibraryFragment();
    }
    /**
     * A new receiver is created in each onResume and handed to unregisterReceiver in the following
     * onPause.
     */
    private InternetConnectionReceiver receiver;
    /**
     * Replaced on every showPopupMenu call; getAddToPlaylist fills whichever instance is current
     * when its response lands.
     */
    AddToPlaylistAdapter addToPlaylistAdapter;

   
    /**
     * Order matters here: every findViewById runs first, because setUpPlaylistAdapter needs
     * playlist_recyclerview and getHistoryList needs swipeRefreshLayout and both adapters to
     * already exist.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_library, viewGroup, false);
        btnDownload = view.findViewById(R.id.btnDownload);
        btn_watch_later = view.findViewById(R.id.btn_watch_later);
        btn_like_video = view.findViewById(R.id.btn_like_video);
        txt_all_history = view.findViewById(R.id.txt_all_history);
        txt_error = view.findViewById(R.id.txt_error);
        txt_all_playlist = view.findViewById(R.id.txt_all_playlist);
        txt_playlist_error = view.findViewById(R.id.txt_playlist_error);
        history_recyclerview = view.findViewById(R.id.history_recyclerview);
        playlist_recyclerview = view.findViewById(R.id.playlist_recyclerview);
        btn_retry = view.findViewById(R.id.btn_retry);
        ll_connection = view.findViewById(R.id.ll_connection);
        txtDownload = view.findViewById(R.id.txtDownload);
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        txtDownload.setOnClickListener(v -> NavigationHelper.openDownloads(requireActivity()));
        // Must run before getHistoryList, whose first step redraws cached playlists into
        // infoPlaylistListAdapter.
        setUpPlaylistAdapter();
        txt_all_history.setOnClickListener(v -> {
            NavigationHelper.openWatchHistoryFragment(requireActivity().getSupportFragmentManager());

        });
        txt_all_playlist.setOnClickListener(v -> {

            NavigationHelper.openLibraryPlaylistFragment(requireActivity().getSupportFragmentManager());
        });

        infoListAdapter = new InfoListAdapter(requireActivity());
        infoListAdapter.useLibraryItem(true);
        infoListAdapter.setOnStreamSelectedListener(new OnClickGesture<StreamInfoItem>() {

            @Override
            public void selected(StreamInfoItem item) {
                onStreamSelected(item);
            }

            @Override
            public void more(StreamInfoItem selectedItem, View previewThumbnail) {
                // Passes the attached activity; the menu's options depend on whatever fragment
                // fills fragment_holder at tap time.
                showPopupMenu(activity, selectedItem, previewThumbnail);
            }

        });
        infoListAdapter.setOnChannelSelectedListener(
                new OnClickGesture<ChannelInfoItem>() {
                    @Override
                    public void selected(ChannelInfoItem selectedChannelItem) {
                        // Any exception while opening the channel is caught and dropped, so a
                        // failed tap leaves the screen as it was.
                        try {
                            onItemSelected(selectedChannelItem);
                            NavigationHelper.openChannelFragment(
                                    activity.getSupportFragmentManager(), selectedChannelItem.getServiceId(),
                                    selectedChannelItem.getUrl(), selectedChannelItem.getName());
                        } catch (Exception ignore) {
                        }
                    }
                });
        infoListAdapter.setOnPlaylistSelectedListener(
                new OnClickGesture<PlaylistInfoItem>() {
                    @Override
                    public void selected(PlaylistInfoItem selectedPlaylistItem) {
                        try {
                            onItemSelected(selectedPlaylistItem);
                            NavigationHelper.openPlaylistFragment(
                                    activity.getSupportFragmentManager(), selectedPlaylistItem.getServiceId(),
                                    selectedPlaylistItem.getUrl(), selectedPlaylistItem.getName());
                        } catch (Exception ignore) {
                        }
                    }
                });

        // Comment items only reach the empty onItemSelected hook; no screen is opened for them.
        infoListAdapter.setOnCommentsSelectedListener(
                new OnClickGesture<CommentsInfoItem>() {
                    @Override
                    public void selected(CommentsInfoItem selectedPlaylistItem) {
                        onItemSelected(selectedPlaylistItem);
                    }
                });
        // Horizontal, non-reversed layout, so history scrolls sideways in the order the feed
        // returned it.
        history_recyclerview.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false));
        history_recyclerview.setAdapter(infoListAdapter);
        // First load on view creation; cached App data is drawn before the network results arrive.
        getHistoryList();
        btn_retry.setOnClickListener(view1 -> {
            // Retry recreates the whole fragment instead of re-fetching in place, so views,
            // adapters and listeners are all rebuilt from scratch.
            requireActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .replace(R.id.fragment_holder, getInstance())
                    .commit();
        });
        LinearLayout adView = view.findViewById(R.id.adView);
        // Loads a banner ad into the adView container from the layout.
        AppInterstitialAd.getInstance().showMaxBannerAd(requireActivity(),adView);
        btnDownload.setOnClickListener(v -> {
            NavigationHelper.openDownloads(requireActivity());
        });
        btn_watch_later.setOnClickListener(v -> {
            // Watch later and liked videos both open PrivatePlaylistFragment on the YouTube service.
            // Each uses its own fixed playlist URL and title.
            NavigationHelper.openPrivatePlaylistFragment(activity.getSupportFragmentManager(),Constants.YOUTUBE_SERVICE_ID,"https://www.youtube.com/playlist?list=PLmhacOFwy3wW7NtK3Hnxlk9Tw7h7xVLWL","Watch Later");
        });
        btn_like_video.setOnClickListener(v -> {
            // Same private playlist screen as watch later, with its own fixed playlist URL and
            // title.
            NavigationHelper.openPrivatePlaylistFragment(activity.getSupportFragmentManager(),Constants.YOUTUBE_SERVICE_ID,"https://www.youtube.com/playlist?list=PLmhacOFwy3wW7NtK3Hnxlk9Tw7h7xVLLL","Like Videos");
        });
        // Pull to refresh re-runs both requests; the spinner stops once both have arrived, on an
        // error, or at once when signed out.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Re-runs the same load as the first one, so cached data is redrawn before the
                // fresh responses replace it.
                getHistoryList();
            }
        });

        return view;
    }
    /**
     * Mirrors the history adapter wiring, except that channel taps go through requireActivity()
     * and playlist taps open openPrivatePlaylistFragment, since library playlists belong to the
     * signed-in user.
     */
    private void setUpPlaylistAdapter() {
        infoPlaylistListAdapter = new InfoListAdapter(requireActivity());
        infoPlaylistListAdapter.useLibraryItem(true);
        infoPlaylistListAdapter.setOnStreamSelectedListener(new OnClickGesture<StreamInfoItem>() {

            @Override
            public void selected(StreamInfoItem item) {
                onStreamSelected(item);
            }

            @Override
            public void more(StreamInfoItem selectedItem, View previewThumbnail) {
                showPopupMenu(activity, selectedItem, previewThumbnail);
            }

        });
        infoPlaylistListAdapter.setOnChannelSelectedListener(
                new OnClickGesture<ChannelInfoItem>() {
                    @Override
                    public void selected(ChannelInfoItem selectedChannelItem) {
                        try {
                            onItemSelected(selectedChannelItem);
                            // requireActivity() throws if the fragment is detached; the
                            // surrounding catch swallows that along with navigation errors.
                            NavigationHelper.openChannelFragment(
                                    requireActivity().getSupportFragmentManager(), selectedChannelItem.getServiceId(),
                                    selectedChannelItem.getUrl(), selectedChannelItem.getName());
                        } catch (Exception ignore) {
                        }
                    }
                });
        infoPlaylistListAdapter.setOnPlaylistSelectedListener(
                new OnClickGesture<PlaylistInfoItem>() {
                    @Override
                    public void selected(PlaylistInfoItem selectedPlaylistItem) {
                        try {
                            onItemSelected(selectedPlaylistItem);
                            NavigationHelper.openPrivatePlaylistFragment(
                                    activity.getSupportFragmentManager(), selectedPlaylistItem.getServiceId(),
                                    selectedPlaylistItem.getUrl(), selectedPlaylistItem.getName());
                        } catch (Exception ignore) {
                        }
                    }
                });
        infoPlaylistListAdapter.setOnCommentsSelectedListener(
                new OnClickGesture<CommentsInfoItem>() {
                    @Override
                    public void selected(CommentsInfoItem selectedPlaylistItem) {
                        onItemSelected(selectedPlaylistItem);
                    }
                });
        // Horizontal strip, same as history, so both rows scroll sideways.
        playlist_recyclerview.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.HORIZONTAL, false));
        playlist_recyclerview.setAdapter(infoPlaylistListAdapter);
    }




    /**
     * Registers for connectivity broadcasts and shows the host's toolbar and bottom navigation,
     * which assumes the host is a MainActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        receiver = new InternetConnectionReceiver(this);
        // From TIRAMISU on, the overload that takes an export flag is used, here
        // RECEIVER_EXPORTED; older versions only have the two-argument form.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireActivity().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), Context.RECEIVER_EXPORTED);
        } else {
            requireActivity().registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        if (requireActivity() != null) {
            ((MainActivity) requireActivity()).custom_toolbar.setVisibility(View.VISIBLE);
            ((MainActivity) requireActivity()).bottom_navigation.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregisters the receiver registered in onResume, which registers a new one.
        requireActivity().unregisterReceiver(receiver);
    }

    /**
     * Returns false when the system gives no ConnectivityManager or there is no active network;
     * otherwise reports whether that network is connected.
     */
    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) requireActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            return networkInfo != null && networkInfo.isConnected();
        }
        return false;
    }

    /**
     * Only toggles the banner; it does not re-fetch data when connectivity comes back.
     */
    @Override
    public void onConnectivityChanged(boolean isConnected) {
          if(isConnected){
              ll_connection.setVisibility(View.GONE);
          }else {
              ll_connection.setVisibility(View.VISIBLE);
          }

    }
    /**
     * Signed out, nothing is fetched and the spinner is stopped. Signed in, both strips are first
     * redrawn from App's cached results, then both feeds load on io threads and report back on the
     * main thread. Example: history arrives first, sets isHistoryResponse, sees isPlaylistResponse
     * false and leaves the spinner running; playlists arrive next, see isHistoryResponse true and
     * stop it. An error on either feed stops the spinner at once, even while the other is still
     * pending.
     */
    private void getHistoryList() {
        if(AppUtils.isLoggedIn()) {
            setHistoryData();
            setPlayListData();
            // refreshing stops only once both history and playlists have arrived
            isHistoryResponse = false;
            isPlaylistResponse = false;
            // Service id comes from the user's selected service; the URL names the history feed to
            // extract.
            ExtractorHelper.getWatchHistoryInfo(ServiceHelper.getSelectedServiceId(requireActivity()), "https://www.youtube.com/feed/history/")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(historyInfo -> {
                        historyInfo.getNextPage();
                        // Stored on the App singleton so that a recreated fragment can show it
                        // immediately through setHistoryData.
                        App.getInstance().historyInfo = historyInfo;
                        setHistoryData();
                        isHistoryResponse = true;
                        if (isPlaylistResponse) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }, throwable -> swipeRefreshLayout.setRefreshing(false));
            ExtractorHelper.getLibraryPlaylistInfo(ServiceHelper.getSelectedServiceId(requireActivity()), "https://www.youtube.com/feed/library", true)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(libraryPlaylistInfo -> {
                        libraryPlaylistInfo.getNextPage();
                        // Cached on App in the same way, for setPlayListData on the next load.
                        App.getInstance().libraryPlaylistInfo = libraryPlaylistInfo;
                        setPlayListData();
                        isPlaylistResponse = true;
                        if (isHistoryResponse) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }, throwable -> swipeRefreshLayout.setRefreshing(false));
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Three cases: no cached info, or info with a null or empty item list, shows the error text
     * and hides the strip; otherwise the adapter list is replaced wholesale. Example: a response
     * with 0 items hides the strip but leaves the earlier adapter items in memory, unseen.
     */
    private void setPlayListData() {
        if (App.getInstance().libraryPlaylistInfo != null) {
            if (App.getInstance().libraryPlaylistInfo.getRelatedItems() != null &&
                    App.getInstance().libraryPlaylistInfo.getRelatedItems().size() > 0) {
                txt_playlist_error.setVisibility(View.GONE);
                playlist_recyclerview.setVisibility(View.VISIBLE);
                infoPlaylistListAdapter.getItemsList().clear();
                infoPlaylistListAdapter.getItemsList().addAll(App.getInstance().libraryPlaylistInfo.getRelatedItems());
                infoPlaylistListAdapter.notifyDataSetChanged();
            } else {
                txt_playlist_error.setVisibility(View.VISIBLE);
                playlist_recyclerview.setVisibility(View.GONE);
            }

        } else {
            txt_playlist_error.setVisibility(View.VISIBLE);
            playlist_recyclerview.setVisibility(View.GONE);
        }
    }

    /**
     * Same three-way rule as setPlayListData, applied to the cached history, infoListAdapter and
     * txt_error.
     */
    private void setHistoryData() {
        if (App.getInstance().historyInfo != null) {
            if (App.getInstance().historyInfo.getRelatedItems() != null &&
                    App.getInstance().historyInfo.getRelatedItems().size() > 0) {
                txt_error.setVisibility(View.GONE);
                history_recyclerview.setVisibility(View.VISIBLE);
                infoListAdapter.getItemsList().clear();
                infoListAdapter.getItemsList().addAll(App.getInstance().historyInfo.getRelatedItems());
                infoListAdapter.notifyDataSetChanged();
            } else {
                txt_error.setVisibility(View.VISIBLE);
                history_recyclerview.setVisibility(View.GONE);
            }

        } else {
            txt_error.setVisibility(View.VISIBLE);
            history_recyclerview.setVisibility(View.GONE);
        }
    }
    /**
     * Navigation is handed as a callback to AdUtils.showInterstitialAd instead of running
     * directly, so when the detail screen opens depends on that helper.
     */
    private void onStreamSelected(StreamInfoItem item) {
        onItemSelected(item);
        AdUtils.showInterstitialAd(requireActivity(), () -> NavigationHelper.openVideoDetailFragment( requireActivity(), requireActivity().getSupportFragmentManager(),
                item.getServiceId(), item.getUrl(), item.getName(), null,false,null));
    }


    /**
     * Empty hook called by every selection listener before it navigates; a subclass can override
     * it to react to any tapped item.
     */
    protected void onItemSelected(InfoItem selectedItem) {
    }

    /**
     * Asks the REST API which playlists exist for one video id and reads only the renderer of the
     * first content item. Null, empty or failed responses are ignored, leaving the adapter empty.
     */
    private void getAddToPlaylist(String videoId) {
        GetAddToPlaylistsRequest request = new GetAddToPlaylistsRequest();
        request.videoIds.add(videoId);
        Retrofit2.restApi().getAddToPlaylists(request)
                .compose(Retrofit2.applySchedulers())
                .subscribe(getAddToPlaylistsResponse -> {

                    if (getAddToPlaylistsResponse != null && getAddToPlaylistsResponse.getContents() != null && !getAddToPlaylistsResponse.getContents().isEmpty()) {
                        ContentsItem contentsData = getAddToPlaylistsResponse.getContents().get(0);
                        AddToPlaylistRenderer addToPlaylistData = contentsData.getAddToPlaylistRenderer();

                        if (addToPlaylistData != null) {
                            List<PlaylistsItem> playlistsItemList = addToPlaylistData.getPlaylists();
                            addToPlaylistAdapter.setItems(playlistsItemList);

                        }
                    }

                }, throwable -> {

                });
    }

    /**
     * Parses the video id from the item URL before any request, so an unrecognised URL throws
     * ParsingException and nothing is sent; the caller turns that into the error toast. Network
     * results are reported by toasts on the given activity.
     */
    private void saveToWatchLater(final BaseActivity activity, final StreamInfoItem streamInfoItem) throws ParsingException {
        AddWatchLaterRequest request = new AddWatchLaterRequest();
        AddWatchLaterRequest.Action action = new AddWatchLaterRequest.Action();
        action.addedVideoId = YoutubeStreamLinkHandlerFactory.getInstance().getId(streamInfoItem.getUrl());
        request.actions.add(action);
        Retrofit2.restApi().addVideoToWatchLater(request)
                .compose(Retrofit2.applySchedulers())
                .subscribe(response -> {
                    Toast.makeText(activity, R.string.watch_later_added, Toast.LENGTH_SHORT).show();
                }, throwable -> {
                    Toast.makeText(activity, R.string.error_to_add_watch_later, Toast.LENGTH_SHORT).show();
                });
    }

    /**
     * Sends the item's short description field as setVideoId, together with the playlistId of the
     * current PrivatePlaylistFragment. The cast assumes that fragment fills fragment_holder, and
     * on success the same fragment is reloaded.
     */
    private void removeFromPrivatePlaylist(final Fragment fragment, final StreamInfoItem item) {
        PrivatePlaylistRequest request = new PrivatePlaylistRequest();
        PrivatePlaylistRequest.Action action = new PrivatePlaylistRequest.Action();
        action.setVideoId = item.getShortDescription();
        request.actions.add(action);
        // A ClassCastException here would be thrown when the click runs, before any request is
        // made.
        request.playlistId = ((PrivatePlaylistFragment) fragment).playlistId;
        Retrofit2.restApi().removeVideoFromPrivatePlaylist(request)
                .compose(Retrofit2.applySchedulers())
                .subscribe(response -> {
                    Toast.makeText(requireActivity(), R.string.removed_video_from_private_playlist, Toast.LENGTH_SHORT).show();
                    ((PrivatePlaylistFragment) fragment).reloadContent();
                }, throwable -> {
                    Toast.makeText(requireActivity(), R.string.error_to_remove_from_private_playlist, Toast.LENGTH_SHORT).show();
                });
    }

    /**
     * Sends no playlist id; on success it reloads the fragment only when that fragment is a
     * WatchLaterFragment.
     */
    private void removeFromWatchLater(final Fragment fragment, final StreamInfoItem item) {
        WatchLaterRequest request = new WatchLaterRequest();
        WatchLaterRequest.Action action = new WatchLaterRequest.Action();
        action.setVideoId = item.getShortDescription();

        request.actions.add(action);
        Retrofit2.restApi().removeVideoFromWatchLater(request)
                .compose(Retrofit2.applySchedulers())
                .subscribe(response -> {
                    Toast.makeText(requireActivity(), R.string.watch_later_cleared, Toast.LENGTH_SHORT).show();
                    if (fragment instanceof WatchLaterFragment) {
                        ((WatchLaterFragment) fragment).reloadContent();
                    }
                }, throwable -> {
                    Toast.makeText(requireActivity(), R.string.error_to_clear_watch_later, Toast.LENGTH_SHORT).show();
                });
    }


    /**
     * Builds the options sheet and shows it at once. It also builds the save-to-playlist sheet and
     * starts its playlist fetch on every call, even if that sheet is never opened. Option
     * visibility is set after show(), based on the fragment filling fragment_holder.
     */
    public void showPopupMenu(BaseActivity activity, final StreamInfoItem streamInfoItem, final View view) {
        // Read once per menu; the removal actions below act on this same fragment reference.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragment_holder);
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
        final Window window = bottomSheetDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        bottomSheetDialog.setContentView(R.layout.dialog_videos_menu_popup);
        LinearLayout txtPlay = bottomSheetDialog.findViewById(R.id.txt_play);
        LinearLayout txtSaveToWatchLater = bottomSheetDialog.findViewById(R.id.txt_save_to_watch_later);
        LinearLayout txtSaveToPlaylist = bottomSheetDialog.findViewById(R.id.txt_save_to_playlist);
        LinearLayout txtRemoveFromWatchLater = bottomSheetDialog.findViewById(R.id.txt_remove_from_watch_later);
        LinearLayout txtRemoveFromCurrentPlaylist = bottomSheetDialog.findViewById(R.id.txt_remove_from_this_playlist);
        LinearLayout txtShare = bottomSheetDialog.findViewById(R.id.txt_share);
        LinearLayout txtDownload = bottomSheetDialog.findViewById(R.id.txt_download);
        bottomSheetDialog.show();
        // On a ShortFragment the play and share options are hidden.
        if (fragment instanceof ShortFragment) {
            txtPlay.setVisibility(View.GONE);
            txtShare.setVisibility(View.GONE);
        }
        // On watch later, the save option is swapped for the remove option.
        if (fragment instanceof WatchLaterFragment) {
            txtSaveToWatchLater.setVisibility(View.GONE);
            txtRemoveFromWatchLater.setVisibility(View.VISIBLE);
        }

        // Removal from the current playlist is offered only when that PrivatePlaylistFragment is
        // editable.
        if (fragment instanceof PrivatePlaylistFragment) {
            txtSaveToWatchLater.setVisibility(View.VISIBLE);
            if (((PrivatePlaylistFragment) fragment).isEditable) {
                txtRemoveFromCurrentPlaylist.setVisibility(View.VISIBLE);
            } else {
                txtRemoveFromCurrentPlaylist.setVisibility(View.GONE);
            }
        }
        txtDownload.setOnClickListener(v -> {
            // Uses request code 9001; when the check returns false, this click does nothing
            // further.
            if (PermissionHelper.checkStoragePermissions(activity, 9001)) {
                // A non-cancelable progress dialog covers the stream info fetch. Success dismisses
                // both dialogs, even when the result is null and no download dialog opens; on
                // error only the progress dialog closes and the menu stays open.
                ProgressDialog progressDialog = new ProgressDialog(activity);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Fetching data...");
                progressDialog.show();
                ExtractorHelper.getStreamInfo(streamInfoItem.getServiceId(), streamInfoItem.getUrl(), true)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((result) -> {
                            if (result != null) {
                                try {
                                    final DownloadDialog downloadDialog = DownloadDialog.newInstance(activity, result);
                                    downloadDialog.show(activity.getSupportFragmentManager(), "DownloadDialog");
                                } catch (Exception e) {
                                    // Any failure while creating or showing DownloadDialog becomes
                                    // a long toast instead of a crash.
                                    Toast.makeText(activity, R.string.could_not_setup_download_menu, Toast.LENGTH_LONG).show();
                                }
                            }
                            progressDialog.dismiss();
                            bottomSheetDialog.dismiss();
                        }, throwable -> {
                            progressDialog.dismiss();
                        });
            }

        });
        // Unlike onStreamSelected, play from the menu opens the detail screen directly, with no
        // interstitial step.
        txtPlay.setOnClickListener(v -> {
            NavigationHelper.openVideoDetailFragment(activity, requireActivity().getSupportFragmentManager(), streamInfoItem.getServiceId(),
                    streamInfoItem.getUrl(),
                    streamInfoItem.getName(), null, false,null);
            bottomSheetDialog.dismiss();
        });
        txtSaveToWatchLater.setOnClickListener(v -> {
            // Signed-out users are sent to the pre-login screen; the menu closes on both paths.
            if (AppUtils.isLoggedIn()) {
                try {
                    saveToWatchLater(activity, streamInfoItem);
                } catch (ParsingException e) {
                    Toast.makeText(activity, R.string.error_to_add_watch_later, Toast.LENGTH_SHORT).show();
                }
            } else {
                NavigationHelper.openPreLoginFragment(activity.getSupportFragmentManager());
            }
            bottomSheetDialog.dismiss();
        });
        // A fresh adapter for each menu; the fetch below fills it asynchronously, so the list may
        // appear after the sheet is already open.
        addToPlaylistAdapter = new AddToPlaylistAdapter();
        getAddToPlaylist(AppUtils.getVideoId(streamInfoItem.getUrl()));
        BottomSheetDialog playlistBottomSheetDialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
        final Window playlistWindow = playlistBottomSheetDialog.getWindow();
        playlistWindow.setBackgroundDrawableResource(android.R.color.transparent);
        playlistBottomSheetDialog.setContentView(R.layout.dialog_playlists);
        TextView newPlaylist = playlistBottomSheetDialog.findViewById(R.id.newPlaylist);
        RecyclerView playlist_list = playlistBottomSheetDialog.findViewById(R.id.playlist_list);
        MaterialButton done_btn = playlistBottomSheetDialog.findViewById(R.id.done);
        playlist_list.setLayoutManager(new LinearLayoutManager(getContext()));
        playlist_list.setAdapter(addToPlaylistAdapter);
        // Creating a new playlist closes the list sheet and passes this video's id to the creation
        // dialog.
        newPlaylist.setOnClickListener(view1 -> {
            playlistBottomSheetDialog.dismiss();
            PlaylistCreationDialog2 playlistCreationDialog = PlaylistCreationDialog2.newInstance(AppUtils.getVideoId(streamInfoItem.getUrl()));
            playlistCreationDialog.show(activity.getSupportFragmentManager(), "PlaylistCreationDialog2");
        });
        done_btn.setOnClickListener(view1 -> {

            playlistBottomSheetDialog.dismiss();

        });
        // The playlist sheet built above is shown only to signed-in users; everyone else gets the
        // pre-login screen.
        txtSaveToPlaylist.setOnClickListener(v -> {
            if (AppUtils.isLoggedIn()) {
                playlistBottomSheetDialog.show();
            } else {
                NavigationHelper.openPreLoginFragment(activity.getSupportFragmentManager());
            }
            bottomSheetDialog.dismiss();
        });
        // Both removal options close the menu right away; the toast and reload come later, when
        // the response arrives.
        txtRemoveFromWatchLater.setOnClickListener(v -> {
            removeFromWatchLater(fragment, streamInfoItem);
            bottomSheetDialog.dismiss();
        });
        txtRemoveFromCurrentPlaylist.setOnClickListener(v -> {
            removeFromPrivatePlaylist(fragment, streamInfoItem);
            bottomSheetDialog.dismiss();
        });
        txtShare.setOnClickListener(v -> {
            // Shares the video name and URL separated by a newline.
            SharedUtils.shareUrl(activity, streamInfoItem.getName() + "\n" + streamInfoItem.getUrl());
            bottomSheetDialog.dismiss();
        });
    }
}
