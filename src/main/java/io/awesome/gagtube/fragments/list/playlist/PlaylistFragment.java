/*
 * Shows a remote playlist: the base list class loads the playlist through loadResult and pages
 * further items through loadMoreItemsLogic, and handleResult fills a header row (title, uploader,
 * thumbnails, video count) that sits above the items in the list adapter. After each result,
 * handleResult stores the playlist id and calls getPlaylistInfo, which asks the REST API whether
 * the playlist is saved and keeps the answer in isToggled; addOrRemovePlaylist reads that flag to
 * choose between remove and save, and flips it on success. The play button, the shuffle button and
 * item taps all build a PlaylistPlayQueue from the items already in the adapter through
 * getPlayQueue. Shuffle works through a shared preference that the shuffle button sets and
 * getPlayQueue reads and clears. onResume hides the activity's custom toolbar and bottom
 * navigation, and onStop shows them again.
 */
package io.awesome.gagtube.fragments.list.playlist;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.material.textview.MaterialTextView;
import com.grack.nanojson.JsonObject;

import io.awesome.gagtube.App;
import io.awesome.gagtube.R;
import io.awesome.gagtube.activities.MainActivity;
import io.awesome.gagtube.fragments.BackPressable;
import io.awesome.gagtube.fragments.list.BaseListInfoFragment;
import io.awesome.gagtube.models.request.playlists.PlaylistInfoRequest;
import io.awesome.gagtube.models.request.playlists.PlaylistRequest;
import io.awesome.gagtube.player.playqueue.PlayQueue;
import io.awesome.gagtube.player.playqueue.PlaylistPlayQueue;
import io.awesome.gagtube.retrofit.Retrofit2;
import io.awesome.gagtube.util.AnimationUtils;
import io.awesome.gagtube.util.AppInterstitialAd;
import io.awesome.gagtube.util.AppUtils;
import io.awesome.gagtube.util.Constants;
import io.awesome.gagtube.util.ExtractorHelper;
import io.awesome.gagtube.util.GlideUtils;
import io.awesome.gagtube.util.ImageUtils;
import io.awesome.gagtube.util.Localization;
import io.awesome.gagtube.util.NavigationHelper;
import io.awesome.gagtube.util.OnClickGesture;
import io.awesome.gagtube.util.SharedPrefsHelper;
import io.awesome.gagtube.util.SharedUtils;
import io.awesome.gagtube.util.dialog.DialogUtils;
import io.reactivex.Single;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.utils.JsonUtils;

public class PlaylistFragment extends BaseListInfoFragment<PrivatePlaylistInfo> implements BackPressable {

    private ImageView playlistThum;
    private ImageView btnSuffle;
    private Toolbar mToolbar;
    private MaterialTextView playlistName, uploadName;
    /**
     * Mirrors the playlist's saved-to-library state. It starts false and only changes when
     * getPlaylistInfo parses a response or a save or remove call succeeds, so a tap made before
     * that takes the save branch.
     */
    private boolean isToggled;
    /**
     * Set from the result in handleResult; getPlaylistInfo and addOrRemovePlaylist do nothing
     * while it is null or empty.
     */
    private String playlistId;
    private View actionPlayPlaylist;
    private ImageView actionSharePlaylist;
    private ImageView actionAddPlaylist, bgPlaylistThum, btn_share;
    /**
     * Last result passed to handleResult, handed to playOnMainPlayer along with each queue; it is
     * null until the first result arrives.
     */
    PrivatePlaylistInfo playlistInfo;
    private TextView txt_videos_count;
    private LinearLayout llPrivate;

    /**
     * The service id and url stored by setInitialData are the serviceId and url that loadResult
     * and loadMoreItemsLogic later pass to ExtractorHelper.
     */
    public static PlaylistFragment getInstance(int serviceId, String url, String name) {
        PlaylistFragment instance = new PlaylistFragment();
        instance.setInitialData(serviceId, url, name);
        return instance;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_playlist, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);

        mToolbar = rootView.findViewById(R.id.default_toolbar);
        // Making the toolbar the support action bar is what lets onCreateOptionsMenu find it
        // through getSupportActionBar and inflate menu_playlist into it.
        activity.getDelegate().setSupportActionBar(mToolbar);


        // Inflated with itemsList as parent only for layout params, not attached, because the
        // adapter places it as the first row through setHeader.
        View headerView = getLayoutInflater().inflate(R.layout.remote_new_playlist_control, itemsList, false);
        playlistName = headerView.findViewById(R.id.playlistTitle);
        uploadName = headerView.findViewById(R.id.uploaderName);
        actionAddPlaylist = headerView.findViewById(R.id.actionAddPlaylist);
        btnSuffle = headerView.findViewById(R.id.btnSuffle);
        actionSharePlaylist = headerView.findViewById(R.id.actionSharePlaylist);
        btn_share = headerView.findViewById(R.id.btn_share);
        actionPlayPlaylist = headerView.findViewById(R.id.actionPlayPlaylist);
        txt_videos_count = headerView.findViewById(R.id.txt_videos_count);
        llPrivate = headerView.findViewById(R.id.llPrivate);
        playlistThum = headerView.findViewById(R.id.playlistThum);
        bgPlaylistThum = headerView.findViewById(R.id.bgPlaylistThum);


        infoListAdapter.useMiniItemVariants(true);
        infoListAdapter.setHeader(headerView);
        // The header is set on infoListAdapter before that adapter is handed, wrapped by
        // App.getInstance().getAdapter, to the RecyclerView.
        itemsList.setAdapter(App.getInstance().getAdapter(infoListAdapter, true));


        FrameLayout frameLayout = headerView.findViewById(R.id.frame_layout_ad);
        // The native ad goes into a container inside the header, so it scrolls away with the
        // header rather than staying fixed.
        AppInterstitialAd.getInstance().showMaxSmallNativeAd(getActivity(), frameLayout);

    }

    @Override
    protected void initListeners() {
        super.initListeners();

        // Toolbar navigation pops the back stack the same way onBackPressed does.
        mToolbar.setNavigationOnClickListener(v -> onPopBackStack());


        // Play starts at position 0 of every stream item loaded so far.
        actionPlayPlaylist.setOnClickListener(v -> NavigationHelper.playOnMainPlayer(
                activity,
                getPlayQueue(true, null),
                false, playlistInfo
        ));

        // A tap on a row starts the queue at that item's index as found by getPosition; the
        // overflow action opens the popup menu for the item instead.
        infoListAdapter.setOnStreamSelectedListener(new OnClickGesture<StreamInfoItem>() {

            @Override
            public void selected(StreamInfoItem selectedItem) {
                NavigationHelper.playOnMainPlayer(
                        activity,
                        getPlayQueue(false, selectedItem),
                        false, playlistInfo
                );
            }

            @Override
            public void more(StreamInfoItem selectedItem, View view) {
                showPopupMenu(activity, selectedItem, view);
            }
        });

        actionAddPlaylist.setOnClickListener(v -> addOrRemovePlaylist());

        btnSuffle.setOnClickListener(v -> {
            // The flag is written before getPlayQueue runs; getPlayQueue shuffles when it sees it
            // and resets it to false, so each tap shuffles one queue only.
            SharedPrefsHelper.setBooleanPrefs(requireActivity(), App.getInstance().SUFFLE_KEY, true);
            NavigationHelper.playOnMainPlayer(
                    activity,
                    getPlayQueue(true, null),
                    false, playlistInfo
            );
        });

    }

    /**
     * Builds a request whose browseId is "VL" followed by the playlist id, then follows header →
     * playlistHeaderRenderer → saveButton → toggleButtonRenderer → isToggled in the response to
     * set both the flag and the add/check icon. A parsing or IO error, or a failed request, leaves
     * the flag and icon as they were.
     */
    private void getPlaylistInfo() {
        if (!TextUtils.isEmpty(playlistId)) {
            PlaylistInfoRequest playlistRequest = new PlaylistInfoRequest();
            playlistRequest.browseId = "VL" + playlistId;

            Retrofit2.restApi().getPlaylistInfo(playlistRequest)
                    .compose(Retrofit2.applySchedulers())
                    .subscribe(responseBody -> {
                        try {
                            JsonObject jsonObject = JsonUtils.toJsonObject(responseBody.string());

                            isToggled = jsonObject.getObject("header").getObject("playlistHeaderRenderer").getObject("saveButton").getObject("toggleButtonRenderer").getBoolean("isToggled");
                            int res = isToggled ? R.drawable.ic_playlist_check : R.drawable.ic_playlist_add;
                            actionAddPlaylist.setImageResource(res);
                        } catch (ParsingException | IOException e) {
                        }
                    }, throwable -> {
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the activity's own toolbar and bottom navigation while this screen is in front,
        // and reloads content on each resume, so coming back to the screen fetches again.
        if (requireActivity() != null) {
            ((MainActivity) requireActivity()).custom_toolbar.setVisibility(View.GONE);
            ((MainActivity) requireActivity()).bottom_navigation.setVisibility(View.GONE);

        }
        reloadContent();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Brings back the bars hidden in onResume.
        if (requireActivity() != null) {
            ((MainActivity) requireActivity()).custom_toolbar.setVisibility(View.VISIBLE);
            ((MainActivity) requireActivity()).bottom_navigation.setVisibility(View.VISIBLE);

        }
    }
    /**
     * For a signed-in user with a known id, isToggled chooses between the remove and save calls;
     * only a successful response flips the flag, swaps the icon and shows a toast, while a failure
     * changes nothing. A signed-out user sees the sign-in dialog the first time and goes straight
     * to the pre-login screen on later taps.
     */
    private void addOrRemovePlaylist() {
        if (AppUtils.isLoggedIn()) {
            if (!TextUtils.isEmpty(playlistId)) {

                PlaylistRequest.Target target = new PlaylistRequest.Target();
                target.playlistId = playlistId;
                PlaylistRequest playlistRequest = new PlaylistRequest();
                playlistRequest.target = target;

                if (isToggled) {
                    Retrofit2.restApi().removePlaylist(playlistRequest)
                            .compose(Retrofit2.applySchedulers())
                            .subscribe(responseBody -> {
                                isToggled = false;
                                actionAddPlaylist.setImageResource(R.drawable.ic_playlist_add);
                                Toast.makeText(activity, getString(R.string.removed_playlist_from_library), Toast.LENGTH_SHORT).show();

                            }, throwable -> {
                            });
                } else {
                    Retrofit2.restApi().savePlaylist(playlistRequest)
                            .compose(Retrofit2.applySchedulers())
                            .subscribe(responseBody -> {
                                isToggled = true;
                                actionAddPlaylist.setImageResource(R.drawable.ic_playlist_check);
                                Toast.makeText(activity, getString(R.string.saved_playlist_to_library), Toast.LENGTH_SHORT).show();
                            }, throwable -> {
                            });
                }
            }
        } else {
            if (SharedPrefsHelper.getBooleanPrefs(activity, SharedPrefsHelper.Key.SUBSCRIBE_DIALOG_ASKED.name())) {
                NavigationHelper.openPreLoginFragment(getFM());
            } else {
                DialogUtils.show(
                        activity,
                        getString(R.string.save_playlist_dialog_title),
                        getString(R.string.save_playlist_dialog_message),
                        getString(R.string.sign_in), (dialog, which) -> {

                            NavigationHelper.openPreLoginFragment(getFM());
                        },
                        getString(R.string.cancel), (dialog, which) -> {
                            dialog.cancel();
                        }
                );
                // Marked as asked right after the dialog is shown, whatever the user picks, so
                // later taps skip the dialog.
                SharedPrefsHelper.setBooleanPrefs(activity, SharedPrefsHelper.Key.SUBSCRIBE_DIALOG_ASKED.name(), true);
            }
        }
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // The action bar here is the toolbar set in initViews; the null check covers its absence.
        final ActionBar supportActionBar = activity.getDelegate().getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(true);
        }
        inflater.inflate(R.menu.menu_playlist, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes back and search opens the YouTube search with an empty query; both still fall
        // through to the base class, whose value is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }  else if (item.getItemId() == R.id.menu_item_search) {
            NavigationHelper.openSearchFragment(
                    activity.getSupportFragmentManager(),Constants.YOUTUBE_SERVICE_ID, "");
        }
        return super.onOptionsItemSelected(item);
    }

    //Load and Show

    @Override
    protected Single<ListExtractor.InfoItemsPage> loadMoreItemsLogic() {
        // currentNextPage is the cursor stored by handleNextItems from the previous page.
        return ExtractorHelper.getMorePlaylistItems(serviceId, url, currentNextPage);
    }

    @Override
    protected Single<PrivatePlaylistInfo> loadResult(boolean forceLoad) {
        // forceLoad is passed through so the helper can skip any cached result when asked.
        return ExtractorHelper.getPlaylistInfo(serviceId, url, forceLoad);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Fades the list out over 100 ms while a load runs.
        AnimationUtils.animateView(itemsList, false, 100L);
    }

    @Override
    public void handleResult(@NonNull final PrivatePlaylistInfo playlistInfo) {
        super.handleResult(playlistInfo);

        this.playlistInfo = playlistInfo;

        // The share listeners are attached here because they need the result; both buttons share
        // the same text, for example "My mix\n" followed by the playlist url.
        btn_share.setOnClickListener(view -> {
            SharedUtils.shareUrl(activity,playlistInfo.getName()
                    + "\n" + playlistInfo.getUrl());
        });


        actionSharePlaylist.setOnClickListener(view -> {
            SharedUtils.shareUrl(activity,playlistInfo.getName()
                    + "\n" + playlistInfo.getUrl());
        });

        // The id must be stored before getPlaylistInfo runs, since that call returns at once on an
        // empty id.
        playlistId = playlistInfo.getId();
        getPlaylistInfo();

        playlistName.setText(playlistInfo.getName());

        // the thumbnails come from the first video, so an empty playlist has none
        if (!playlistInfo.getRelatedItems().isEmpty()) {
            StreamInfoItem infoItem  = (StreamInfoItem) playlistInfo.getRelatedItems().get(0);


            // Thumbnails come from the first related item, cast to StreamInfoItem. Anything after
            // "hqdefault.jpg" is cut off, so ".../hqdefault.jpg?sqp=abc" becomes
            // ".../hqdefault.jpg", while other urls are used unchanged.
            String newUrl = ImageUtils.choosePreferredImage(infoItem.getThumbnails());
            if(newUrl.contains("hqdefault")){
                String[] urlParts = newUrl.split("hqdefault.jpg");
                newUrl = urlParts[0] +"hqdefault.jpg";
            }

            GlideUtils.loadThumbnail(App.getAppContext(),playlistThum,newUrl);
            // The background uses the uncut preferred url decoded at 15×15 pixels, so it shows
            // only a coarse version of the same picture.
            Glide.with(requireActivity()).load(ImageUtils.choosePreferredImage(infoItem.getThumbnails())).
                    override(15, 15).into(bgPlaylistThum);
        }

        if (playlistInfo.getStreamCount() > 0) {
            Localization.localizeStreamCount(activity, playlistInfo.getStreamCount());
        }

        // A count of zero or less, including an unknown negative count, shows the literal "0
        // videos"; otherwise the localized count is used.
        txt_videos_count.setText(playlistInfo.getStreamCount() <= 0 ? "0 videos"  : Localization.localizeStreamCount(activity, playlistInfo.getStreamCount()));

        // Without an uploader name the header keeps whatever text the layout gave it.
        if (playlistInfo.getUploaderName() != null) {
            uploadName.setText(playlistInfo.getUploaderName());
        }

        // Play is enabled and tinted with the primary color only when the adapter holds items;
        // otherwise it is disabled and tinted dark.
        if (infoListAdapter.getItemsList().isEmpty()) {
            actionPlayPlaylist.setEnabled(false);
            actionPlayPlaylist.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.dark)));
        } else {
            actionPlayPlaylist.setEnabled(true);
            actionPlayPlaylist.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.youtube_primary_color)));
        }
    }

    /**
     * Only StreamInfoItem entries go into the queue. pos is chosen before any shuffle: play-all
     * and shuffle pass 0, and a tapped item gets its adapter index, e.g. index 2 for the third of
     * three streams. When the shuffle flag is set, the list is shuffled after pos is chosen and
     * the flag is cleared.
     */
    private PlayQueue getPlayQueue(boolean isPlayAll, StreamInfoItem streamInfoItem) {

        List<StreamInfoItem> streamInfoItemList = new ArrayList<>();

        for (InfoItem i : infoListAdapter.getItemsList()) {
            if (i instanceof StreamInfoItem) {
                streamInfoItemList.add((StreamInfoItem) i);
            }
        }

        int pos = isPlayAll ? 0 : getPosition(streamInfoItem);

        if(SharedPrefsHelper.getBooleanPrefs(getActivity(), App.getInstance().SUFFLE_KEY))
        {
            Collections.shuffle(streamInfoItemList);
            SharedPrefsHelper.setBooleanPrefs(requireActivity(), App.getInstance().SUFFLE_KEY, false);
        }

        // The queue takes the service id, url and next page of currentInfo along with the items
        // already loaded.
        return new PlaylistPlayQueue(currentInfo.getServiceId(), currentInfo.getUrl(), currentInfo.getNextPage(), streamInfoItemList, pos);
    }

    /**
     * Scans the adapter list by equals and returns the first matching index; no match, or a null
     * item, gives 0.
     */
    public int getPosition(StreamInfoItem streamInfoItem) {

        for (int i = 0; i < infoListAdapter.getItemsList().size(); i++) {
            if(infoListAdapter.getItemsList().get(i) instanceof StreamInfoItem && infoListAdapter.getItemsList().get(i).equals(streamInfoItem))
            {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void handleNextItems(ListExtractor.InfoItemsPage result) {
        // Saves the cursor for the next loadMoreItemsLogic call, appends the new items, then shows
        // the footer only while more pages remain.
        currentNextPage = result.getNextPage();
        infoListAdapter.addInfoItemList(result.getItems());
        showListFooter(hasMoreItems());
    }

    @Override
    protected boolean onError(Throwable exception) {
        // Returns true for every error without showing anything here.
        return true;
    }

    private void onPopBackStack() {
        // getFM may be null, in which case nothing is popped.
        if (getFM() != null) {
            getFM().popBackStack();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Pops this fragment itself and returns true so the caller treats the back press as
        // handled.
        onPopBackStack();
        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
