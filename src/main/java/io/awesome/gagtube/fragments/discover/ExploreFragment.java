/*
 * Shows one category of trending videos from the REST API, which is called with the fixed browse
 * id "FEtrending" and the category id as params. getVideos runs when the views are set up, on
 * swipe-refresh and on retry. It takes the first section with an expanded shelf from the tab that
 * getTabIndex picks and hands that shelf's items to VideoListAdapter, which App may wrap in
 * another adapter. Adapter callbacks map the clicked position back through
 * convertAdPosition2OrgPosition, then build a StreamInfoItem from the renderer fields. The
 * overflow action opens a bottom-sheet menu whose playlist sheet is filled by a separate request,
 * and only the getVideos subscriptions are held in the CompositeDisposable that onDestroy
 * releases.
 */
package io.awesome.gagtube.fragments.discover;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.annimon.stream.Stream;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import io.awesome.gagtube.App;
import io.awesome.gagtube.R;
import io.awesome.gagtube.base.BaseFragment;
import io.awesome.gagtube.download.ui.DownloadDialog;
import io.awesome.gagtube.fragments.discover.adapter.VideoListAdapter;
import io.awesome.gagtube.local.dialog.AddToPlaylistAdapter;
import io.awesome.gagtube.local.dialog.PlaylistCreationDialog2;
import io.awesome.gagtube.models.request.explore.ExploreRequest;
import io.awesome.gagtube.models.request.playlists.GetAddToPlaylistsRequest;
import io.awesome.gagtube.models.response.explore.ContentsItem;
import io.awesome.gagtube.models.response.explore.ItemsItem;
import io.awesome.gagtube.models.response.playlists.getplaylist.AddToPlaylistRenderer;
import io.awesome.gagtube.models.response.playlists.getplaylist.PlaylistsItem;
import io.awesome.gagtube.retrofit.Retrofit2;
import io.awesome.gagtube.util.AppUtils;
import io.awesome.gagtube.util.Constants;
import io.awesome.gagtube.util.ExtractorHelper;
import io.awesome.gagtube.util.ImageUtils;
import io.awesome.gagtube.util.NavigationHelper;
import io.awesome.gagtube.util.PermissionHelper;
import io.awesome.gagtube.util.SharedUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;

import rx.plugins.RxJavaHooks;

/**
 * The adapter reports clicks through the Listener methods using positions in whatever adapter the
 * RecyclerView holds, so each callback converts the position before it reads an item.
 */
public class ExploreFragment extends BaseFragment implements VideoListAdapter.Listener {
    @BindView(R.id.empty_state_view)
    View emptyView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.error_panel)
    View errorView;
    @BindView(R.id.error_message_view)
    TextView errorMessageView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Created in initRecyclerView before the first request. The RecyclerView may hold a wrapper
     * returned by App.getInstance().getAdapter instead of this object, and
     * convertAdPosition2OrgPosition tells the two apart by identity.
     */
    private VideoListAdapter adapter;
    /**
     * Read once in onCreate. It is sent as the request params and chooses the tab in getTabIndex,
     * so it must be set before getVideos runs.
     */
    private String categoryId;
    private String categoryName;
    /**
     * Holds every explore subscription. Once onDestroy disposes it, responses no longer reach the
     * views, and anything added later is disposed at once.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Replaced on each showPopupMenu call. getAddToPlaylist fills whichever instance is current
     * when its response arrives.
     */
    AddToPlaylistAdapter addToPlaylistAdapter;

    /**
     * Stores both values in the arguments bundle under the keys that init reads back, so a
     * fragment recreated from its arguments keeps its category.
     */
    public static ExploreFragment getInstance(String category_id, String category_name) {
        ExploreFragment fragment = new ExploreFragment();
        Bundle bundle = new Bundle();
        bundle.putString("category_id", category_id);
        bundle.putString("category_name", category_name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate so categoryId is ready before initViews calls getVideos.
        init();
    }

    private void init() {
        // With no arguments at all, the fallback id is one that getTabIndex maps to tab 1, and the
        // name falls back to the music string.
        categoryId = getArguments() != null ? getArguments().getString("category_id") :
                     "4gINGgt5dG1hX2NoYXJ0cw";
        categoryName = getArguments() != null ? getArguments().getString("category_name") :
                       getString(R.string.music);
    }

    private void initRecyclerView() {
        // Only the adapter is created here. The layout manager and the adapter (or its wrapper)
        // are attached to the RecyclerView after each successful response.
        adapter = new VideoListAdapter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_explore, container, false);
        // Fills the @BindView fields from the inflated layout and wires the @OnClick retry
        // handler. Every view access later depends on this having run.
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        // The adapter has to exist first because the success handler in getVideos calls
        // adapter.setItems.
        initRecyclerView();
        getVideos();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(activity,
                                                                       R.color.youtube_primary_color));
        // The swipe spinner is cleared at once. Loading feedback comes from the progress bar,
        // which setProgressVisible shows through doOnSubscribe.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            getVideos();
            swipeRefreshLayout.setRefreshing(false);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any explore request still in flight, so its handlers do not touch views after
        // destruction.
        compositeDisposable.dispose();
        compositeDisposable.clear();
    }

    private void getVideos() {
        ExploreRequest request = new ExploreRequest();
        // Only params changes between categories; the browse id stays the same for every instance.
        request.browseId = "FEtrending";
        request.params = categoryId;
        // doOnSubscribe shows the progress bar and hides the error panel, and doOnTerminate hides
        // the progress bar again whether the call succeeds or fails.
        compositeDisposable.add(Retrofit2.restApi().explore(request)
                                    .compose(Retrofit2.applySchedulers())
                                    .doOnSubscribe(disposable -> setProgressVisible(true))
                                    .doOnTerminate(() -> setProgressVisible(false))
                                    .subscribe(response -> {
                                        // Starts out empty, so when no section has an expanded
                                        // shelf the empty state is shown instead of a list.
                                        List<ItemsItem> list = new ArrayList<>();
                                        // Walks the response through contents, two-column results,
                                        // tabs[getTabIndex()], section list, and then each
                                        // section's first item shelf. It keeps the first section
                                        // whose shelf carries an expandedShelfContentsRenderer.
                                        // For example, the trailers id gives index 3, so the
                                        // fourth tab is read. An exception thrown by this chain in
                                        // the success consumer is routed by RxJava to the error
                                        // consumer below.
                                        ContentsItem contentsItem = Stream.of(response.getContents()
                                                                                  .getTwoColumnBrowseResultsRenderer()
                                                                                  .getTabs()
                                                                                  .get(getTabIndex())
                                                                                  .getTabRenderer()
                                                                                  .getContent()
                                                                                  .getSectionListRenderer()
                                                                                  .getContents())
                                                                          .filter(section -> section.getItemSectionRenderer()
                                                                                                                .getContents()
                                                                                                                .get(0)
                                                                                                                .getShelfRenderer()
                                                                                                                .getContent()
                                                                                                                .getExpandedShelfContentsRenderer() !=
                                                                                                   null)
                                                                          .findFirstOrElse(null);
                                        // findFirstOrElse returns null when no section matched,
                                        // which leaves the list empty.
                                        if (contentsItem != null) {
                                            list = contentsItem.getItemSectionRenderer()
                                                               .getContents()
                                                               .get(0)
                                                               .getShelfRenderer()
                                                               .getContent()
                                                               .getExpandedShelfContentsRenderer()
                                                               .getItems();
                                        }
                                        // The items are set before the layout manager and adapter
                                        // are attached again, so a reload replaces the whole list
                                        // instead of appending to it.
                                        adapter.setItems(list);
                                        recyclerView.setLayoutManager(new LinearLayoutManager(activity,
                                                                                              RecyclerView.VERTICAL,
                                                                                              false));
                                        recyclerView.setAdapter(App.getInstance().getAdapter(adapter,
                                                                                             false));

                                        // An empty result shows the empty view and hides the list,
                                        // and any earlier error panel is hidden.
                                        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE :
                                                                View.GONE);
                                        recyclerView.setVisibility(list.isEmpty() ? View.GONE :
                                                                   View.VISIBLE);
                                        errorView.setVisibility(View.GONE);
                                    }, e -> {
                                        // The same failure gets different wording depending on
                                        // connectivity: no results when online, and a
                                        // no-connection message when offline.
                                        if (isConnected())
                                            errorMessageView.setText(R.string.no_results);
                                        else errorMessageView.setText(R.string.no_internet_connection);
                                        errorView.setVisibility(View.VISIBLE);
                                        // The progress bar is hidden here as well as in
                                        // doOnTerminate, so the error panel is not shown over a
                                        // running spinner.
                                        progressBar.setVisibility(View.GONE);
                                    }));
    }

    /**
     * Maps the three known category ids to tabs 1, 2 and 3. Any other id uses tab 1, the same tab
     * as the fallback id, so tab 0 is never read.
     */
    private int getTabIndex() {
        switch (categoryId) {
            case "4gINGgt5dG1hX2NoYXJ0cw":
                return 1;
            case "4gIcGhpnYW1pbmdfY29ycHVzX21vc3RfcG9wdWxhcg":
                return 2;
            case "4gIKGgh0cmFpbGVycw":
                return 3;
            default:
                return 1;
        }
    }

    /**
     * Always hides the error panel. The list is visible exactly when the progress bar is not.
     */
    private void setProgressVisible(boolean visible) {
        errorView.setVisibility(View.GONE);
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(!visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The retry button sits in the error panel and repeats the same request for the same category.
     */
    @OnClick(R.id.try_again)
    void onRetry() {
        getVideos();
    }

    // maps an adapter position (native ads interleaved) to the index in the item list
    public int convertAdPosition2OrgPosition(int position) {
        // Worked example with nativeInterval 4: positions 0 to 3 keep their index, 5 becomes 4 and
        // 10 becomes 8. Integer division floors because positions are never negative. Position 4
        // also yields 3, so it relies on the ad occupying that slot. Without ads the list is plain.
        if (recyclerView.getAdapter() == adapter) return position;
        // Reached only when the RecyclerView holds a wrapper returned by App. The interval is read
        // from App on every call, so it must match the one the wrapper used to place its ads.
        return position - (position + 1) / (App.getInstance().nativeInterval + 1);
    }

    @Override
    public void onVideoClicked(int position) {
        // The converted index refers to the adapter's own item list, which is the one filled by
        // getVideos.
        ItemsItem itemsItem = adapter.getItem(convertAdPosition2OrgPosition(position));
        // The watch URL is built from the video id, and the name comes from the first run of the
        // title.
        StreamInfoItem infoItem = new StreamInfoItem(Constants.YOUTUBE_SERVICE_ID,
                                                     "https://www.youtube.com/watch?v=" +
                                                             itemsItem.getVideoRenderer()
                                                                      .getVideoId(),
                                                     itemsItem.getVideoRenderer()
                                                              .getTitle()
                                                              .getRuns()
                                                              .get(0)
                                                              .getText(), StreamType.VIDEO_STREAM);
        // Uses the third entry of the thumbnail list, so each renderer needs at least three
        // thumbnails.
        infoItem.setThumbnails(ImageUtils.getImageList(itemsItem.getVideoRenderer()
                                                               .getThumbnail()
                                                               .getThumbnails()
                                                               .get(2)
                                                               .getUrl()));
        // The uploader name is the text of the first run of the owner text; the channel link in
        // onChannelClicked comes from that same run.
        infoItem.setUploaderName(itemsItem.getVideoRenderer()
                                          .getOwnerText()
                                          .getRuns()
                                          .get(0)
                                          .getText());
        // Only the service id, URL and name from the item are passed on; the thumbnail and
        // uploader set above are not used by this call.
        NavigationHelper.openVideoDetailFragment(activity,
                                                 getFM(),
                                                 infoItem.getServiceId(),
                                                 infoItem.getUrl(),
                                                 infoItem.getName(),
                                                 null,
                                                 false,
                                                 null);
    }

    @Override
    public void onChannelClicked(int position) {
        ItemsItem channelItem = adapter.getItem(convertAdPosition2OrgPosition(position));
        // The channel URL uses the browse id from the navigation endpoint of the first owner run,
        // which is the same run whose text gives the uploader name.
        String channelUrl = "https://www.youtube.com/channel/" +
                channelItem.getVideoRenderer()
                           .getOwnerText()
                           .getRuns()
                           .get(0)
                           .getNavigationEndpoint()
                           .getBrowseEndpoint()
                           .getBrowseId();
        String uploaderName = channelItem.getVideoRenderer()
                                         .getOwnerText()
                                         .getRuns()
                                         .get(0)
                                         .getText();
        // Opens the channel with the same fixed YouTube service id used for videos.
        NavigationHelper.openChannelFragment(getFM(),
                                             Constants.YOUTUBE_SERVICE_ID,
                                             channelUrl,
                                             uploaderName);
    }

    @Override
    public void onMoreOption(int position, View v) {
        // Builds the same StreamInfoItem as onVideoClicked, reading the same renderer fields with
        // the same indexes, and passes it to the menu.
        ItemsItem itemsItem = adapter.getItem(convertAdPosition2OrgPosition(position));
        StreamInfoItem infoItem = new StreamInfoItem(Constants.YOUTUBE_SERVICE_ID,
                                                     "https://www.youtube.com/watch?v=" +
                                                             itemsItem.getVideoRenderer()
                                                                      .getVideoId(),
                                                     itemsItem.getVideoRenderer()
                                                              .getTitle()
                                                              .getRuns()
                                                              .get(0)
                                                              .getText(), StreamType.VIDEO_STREAM);
        infoItem.setThumbnails(ImageUtils.getImageList(itemsItem.getVideoRenderer()
                                                               .getThumbnail()
                                                               .getThumbnails()
                                                               .get(2)
                                                               .getUrl()));
        infoItem.setUploaderName(itemsItem.getVideoRenderer()
                                          .getOwnerText()
                                          .getRuns()
                                          .get(0)
                                          .getText());
        showPopupMenu(infoItem, v);
    }

    private void showPopupMenu(StreamInfoItem infoItem, View v) {
        // Each overflow tap builds a new menu sheet. Its lookups rely on dialog_videos_menu_popup
        // containing every id used below.
        BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.BottomSheetDialog);
        // A transparent window background lets the sheet layout's own background and shape show
        // through.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.dialog_videos_menu_popup);
        LinearLayout play = dialog.findViewById(R.id.txt_play);
        LinearLayout save_to_watch_later = dialog.findViewById(R.id.txt_save_to_watch_later);
        LinearLayout save_to_playlist = dialog.findViewById(R.id.txt_save_to_playlist);
        LinearLayout remove_from_watch_later = dialog.findViewById(R.id.txt_remove_from_watch_later);
        LinearLayout remove_from_playlist = dialog.findViewById(R.id.txt_remove_from_this_playlist);
        LinearLayout share = dialog.findViewById(R.id.txt_share);
        LinearLayout download = dialog.findViewById(R.id.txt_download);
        // The sheet is shown before its listeners are attached. This works because clicks can only
        // arrive after this method returns on the main thread.
        dialog.show();
        play.setOnClickListener(view -> {
            NavigationHelper.openVideoDetailFragment(activity,
                                                     getFM(),
                                                     infoItem.getServiceId(),
                                                     infoItem.getUrl(),
                                                     infoItem.getName(),
                                                     null,
                                                     false,
                                                     null);
            dialog.dismiss();
        });
        // A new playlist adapter is created and the request starts as soon as the menu opens, so
        // the list can already be filled if the user picks save to playlist.
        addToPlaylistAdapter = new AddToPlaylistAdapter();
        getAddToPlaylist(AppUtils.getVideoId(infoItem.getUrl()));
        // The playlist sheet is built in advance but shown only from the save-to-playlist action,
        // and only for a signed-in user.
        BottomSheetDialog playlistDialog = new BottomSheetDialog(requireActivity(),
                                                                 R.style.BottomSheetDialog);
        playlistDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        playlistDialog.setContentView(R.layout.dialog_playlists);
        TextView newPlaylist = playlistDialog.findViewById(R.id.newPlaylist);
        RecyclerView playlistList = playlistDialog.findViewById(R.id.playlist_list);
        MaterialButton done = playlistDialog.findViewById(R.id.done);
        playlistList.setLayoutManager(new LinearLayoutManager(getContext()));
        playlistList.setAdapter(addToPlaylistAdapter);
        // New playlist closes the sheet and opens the creation dialog with the same video id that
        // was sent in the playlists request.
        newPlaylist.setOnClickListener(view -> {
            playlistDialog.dismiss();
            PlaylistCreationDialog2
                    .newInstance(AppUtils.getVideoId(infoItem.getUrl()))
                    .show(getParentFragmentManager(), "PlaylistCreationDialog2");
        });
        done.setOnClickListener(view -> playlistDialog.dismiss());
        // A signed-out user gets the pre-login screen instead of the playlist sheet. The menu is
        // closed in either case.
        save_to_playlist.setOnClickListener(view -> {
            if (AppUtils.isLoggedIn())
                playlistDialog.show();
            else NavigationHelper.openPreLoginFragment(getFM());
            dialog.dismiss();
        });
        share.setOnClickListener(view -> {
            // The shared text is the title, then a newline, then the watch URL.
            SharedUtils.shareUrl(activity, infoItem.getName() + "\n" + infoItem.getUrl());
            dialog.dismiss();
        });
        save_to_watch_later.setOnClickListener(view -> {
            // Saved as App's video menu saves it; signed out, the pre-login screen opens instead.
            if (AppUtils.isLoggedIn()) {
                try {
                    // A ParsingException from saving is shown as a short toast. The menu is closed
                    // afterwards whatever the outcome.
                    App.getInstance().saveToWatchLater(activity, infoItem);
                } catch (ParsingException e) {
                    Toast.makeText(activity, R.string.error_to_add_watch_later, Toast.LENGTH_SHORT).show();
                }
            } else NavigationHelper.openPreLoginFragment(getFM());
            dialog.dismiss();
        });

        download.setOnClickListener(view -> {
            // Fetching starts only when the storage check passes. Otherwise this listener does
            // nothing, and the menu stays open.
            if (PermissionHelper.checkStoragePermissions(activity,
                                                         9001)) {
                // The non-cancelable progress dialog blocks other input until one of the two
                // handlers below dismisses it.
                ProgressDialog progressDialog = new ProgressDialog(activity);
                progressDialog.setCancelable(false);
                progressDialog.setMessage("Fetching data...");
                progressDialog.show();
                // The stream info is fetched on the IO scheduler and delivered on the main thread,
                // which the dialog code needs.
                ExtractorHelper.getStreamInfo(infoItem.getServiceId(), infoItem.getUrl(), true)
                               .subscribeOn(Schedulers.io())
                               .observeOn(AndroidSchedulers.mainThread())
                               .subscribe(result -> {
                                              if (null != result) {
                                                  try {
                                                      // A failure while creating or showing the download
                                                      // dialog is caught and shown as a long toast, so it
                                                      // does not reach the Rx error path.
                                                      DownloadDialog.newInstance(activity, result)
                                                                    .show(activity.getSupportFragmentManager(),
                                                                          "DownloadDialog");
                                                  } catch (Exception e) {
                                                      Toast.makeText(activity,
                                                                     R.string.could_not_setup_download_menu,
                                                                     Toast.LENGTH_LONG)
                                                           .show();
                                                  }
                                              }
                                              // Both dialogs are closed after any successful
                                              // emission, including a null result that shows
                                              // nothing.
                                              progressDialog.dismiss();
                                              dialog.dismiss();
                                          }, throwable -> {
                                              // On failure only the progress dialog closes, and
                                              // the menu sheet stays open. The error is passed to
                                              // the RxJava 1 global error hook.
                                              progressDialog.dismiss();
                                              RxJavaHooks.onError(throwable);
                                          }
                               );
            }
        });
    }

    /**
     * Sends a request for the single video id. It fills the current playlist adapter from the
     * first content entry's renderer, so the list shows each playlist for that video.
     */
    private void getAddToPlaylist(String video_id) {
        GetAddToPlaylistsRequest request = new GetAddToPlaylistsRequest();
        request.videoIds.add(video_id);
        Retrofit2.restApi().getAddToPlaylists(request).compose(Retrofit2.applySchedulers())
                 .subscribe(response -> {
                     // A null response, a null contents list or an empty contents list leaves the
                     // adapter unchanged, which is empty for a new instance.
                     if (null != response && null != response.getContents() && !response.getContents()
                                                                                         .isEmpty()) {
                         AddToPlaylistRenderer addToPlaylistRenderer = response.getContents()
                                                                               .get(0)
                                                                               .getAddToPlaylistRenderer();
                         // Entries without an add-to-playlist renderer are also skipped without
                         // notice.
                         if (null != addToPlaylistRenderer) {
                             List<PlaylistsItem> playlistsItems = addToPlaylistRenderer.getPlaylists();
                             addToPlaylistAdapter.setItems(playlistsItems);
                         }
                     }
                 }, error -> {
                     // Signed out, the request is refused and the sheet is never offered.
                     if (AppUtils.isLoggedIn()) {
                         // The error toast appears only for a signed-in user.
                         Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                     }
                 });
    }
}
