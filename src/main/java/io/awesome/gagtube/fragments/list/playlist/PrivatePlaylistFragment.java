/*
 * Shows one remote playlist as a scrolling list with a header of title, uploader, video count,
 * thumbnails and action buttons, and lets the owner rename or delete it or another user save or
 * remove it. The base list class calls loadResult, and handleResult then fills the header, stores
 * the playlist id and fires a second request whose JSON header decides privacy, editability and
 * saved state, which set which buttons and which delete menu item show. Later pages arrive through
 * loadMoreItemsLogic and handleNextItems, which keep the stored info's items in step with the
 * adapter. Playback turns the loaded adapter items into a PlaylistPlayQueue. Each network
 * subscription goes into one CompositeDisposable that is disposed when the fragment is destroyed.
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
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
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
import io.awesome.gagtube.models.request.playlists.DeletePlaylistRequest;
import io.awesome.gagtube.models.request.playlists.PlaylistInfoRequest;
import io.awesome.gagtube.models.request.playlists.PlaylistRequest;
import io.awesome.gagtube.models.request.playlists.RenamePrivatePlaylistRequest;
import io.awesome.gagtube.player.playqueue.PlayQueue;
import io.awesome.gagtube.player.playqueue.PlaylistPlayQueue;
import io.awesome.gagtube.retrofit.Retrofit2;
import io.awesome.gagtube.util.AnimationUtils;
import io.awesome.gagtube.util.AppInterstitialAd;
import io.awesome.gagtube.util.AppUtils;
import io.awesome.gagtube.util.ExtractorHelper;
import io.awesome.gagtube.util.GlideUtils;
import io.awesome.gagtube.util.ImageUtils;
import io.awesome.gagtube.util.Localization;
import io.awesome.gagtube.util.NavigationHelper;
import io.awesome.gagtube.util.OnClickGesture;
import io.awesome.gagtube.util.SharedPrefsHelper;
import io.awesome.gagtube.util.SharedUtils;
import io.awesome.gagtube.util.ThemeHelper;
import io.awesome.gagtube.util.dialog.DialogUtils;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.utils.JsonUtils;

/**
 * Needs a MainActivity host, because onResume and onStop cast the activity to reach its toolbar
 * and bottom navigation.
 */
public class PrivatePlaylistFragment extends BaseListInfoFragment<PrivatePlaylistInfo> implements BackPressable {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private ImageView actionSharePlaylist, actionAddPlaylist, btnSuffle, bgPlaylistThum;
    private View actionPlayPlaylist;

    private MaterialTextView uploadName, playlistName;
    private TextView txt_videos_count;
    private ImageView btn_share,playlistThum;
    private Toolbar mToolbar;
    private LinearLayout llPrivate;
    private Menu menu;
    /**
     * Last result from handleResult; playback and the share menu use it, and the share menu item
     * does nothing while it is null.
     */
    PrivatePlaylistInfo playlistInfo;

    /**
     * Id taken from the loaded result; it may carry a leading "VL", which requests that take a
     * bare id strip off first.
     */
    public String playlistId;
    private boolean isPublic;
    private boolean isPrivate;
   private boolean isUnlisted;
    /**
     * Comes from the header JSON's isEditable flag, and in the private and public cases decides
     * whether the rename action and the delete menu item show.
     */
    public boolean isEditable;
    /**
     * Saved state of a playlist the user does not own; addOrRemovePlaylist reads it to choose
     * remove or save and flips it only when that request succeeds.
     */
    private boolean isToggled;
    /**
     * Id sent with the info request: one of two fixed values, the id itself when it already starts
     * with "VL", or "VL" plus the id; it is empty when there is no id.
     */
    public String browseId;


    /**
     * Builds the fragment and hands service id, url and name to the base class, which later uses
     * them in loadResult and loadMoreItemsLogic.
     */
    public static PrivatePlaylistFragment getInstance(final int serviceId, final String url, final String name) {
        final PrivatePlaylistFragment instance = new PrivatePlaylistFragment();
        instance.setInitialData(serviceId, url, name);
        return instance;
    }


    ///////////////////////////////////////////////////////////////////////////
    // LifeCycle
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the playlist layout and binds ButterKnife fields; the header and list wiring happen
     * later in initViews.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_playlist, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Makes the fragment's own toolbar the support action bar, so onCreateOptionsMenu, which reads
     * that action bar, applies to this toolbar.
     */
    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);

        mToolbar = rootView.findViewById(R.id.default_toolbar);
        activity.getDelegate().setSupportActionBar(mToolbar);

        // Inflated against itemsList without attaching, then handed to the adapter as a header
        // row, so it scrolls with the videos.
        View header = getLayoutInflater().inflate(R.layout.remote_new_playlist_control, itemsList, false);
        playlistName = header.findViewById(R.id.playlistTitle);
        uploadName = header.findViewById(R.id.uploaderName);
        actionAddPlaylist = header.findViewById(R.id.actionAddPlaylist);
        actionSharePlaylist = header.findViewById(R.id.actionSharePlaylist);
        btnSuffle = header.findViewById(R.id.btnSuffle);
        actionPlayPlaylist = header.findViewById(R.id.actionPlayPlaylist);
        btn_share = header.findViewById(R.id.btn_share);
        txt_videos_count = header.findViewById(R.id.txt_videos_count);
        llPrivate = header.findViewById(R.id.llPrivate);
        playlistThum = header.findViewById(R.id.playlistThum);
        bgPlaylistThum = header.findViewById(R.id.bgPlaylistThum);

        // The adapter gets its item style and header before App wraps it and sets the result on
        // the list.
        infoListAdapter.useMiniItemVariants(true);
        infoListAdapter.setHeader(header);
        itemsList.setAdapter(App.getInstance().getAdapter(infoListAdapter, true));

        final FrameLayout frameLayout = header.findViewById(R.id.frame_layout_ad);

        // A small native ad is placed in the header's frame layout.
        AppInterstitialAd.getInstance().showMaxSmallNativeAd(getActivity(), frameLayout);
    }

    /**
     * Play all, tap on a video, its menu, and shuffle each build a fresh queue from what the
     * adapter holds at that moment.
     */
    @Override
    protected void initListeners() {
        super.initListeners();

        mToolbar.setNavigationOnClickListener(view -> onPopBackStack());

        // Play all starts at position 0 of the loaded videos.
        actionPlayPlaylist.setOnClickListener(view -> {
            NavigationHelper.playOnMainPlayer(activity, getPlayQueue(true, null), false, playlistInfo);
        });
        infoListAdapter.setOnStreamSelectedListener(new OnClickGesture<StreamInfoItem>() {
            @Override
            public void selected(StreamInfoItem selectedItem) {
                NavigationHelper.playOnMainPlayer(activity, getPlayQueue(false, selectedItem), false, playlistInfo);
            }

            @Override
            public void more(StreamInfoItem selectedItem, View view) {
                // The menu dialog's play action builds the same queue as a direct tap, starting at
                // the chosen video.
                App.getInstance().showMenuDialog((AppCompatActivity) getActivity(), selectedItem, view1 -> NavigationHelper.playOnMainPlayer(activity, getPlayQueue(false, selectedItem), false, playlistInfo));
            }
        });

        // Sets the shared shuffle flag before building the queue; getPlayQueue reads the flag,
        // shuffles once and clears it.
        btnSuffle.setOnClickListener(view -> {
            SharedPrefsHelper.setBooleanPrefs(requireActivity(), App.getInstance().SUFFLE_KEY, true);
            NavigationHelper.playOnMainPlayer(activity, getPlayQueue(true, null), false, playlistInfo);
        });
    }

    /**
     * True only when both strings have at least four characters and end in the same four, so a
     * short id never matches. Example: "abcVLWL" against "VLWL" gives true, "WL" against "VLWL"
     * gives false.
     */
    private boolean compareLastFour(String s1, String s2) {
        if (s1.length() >= 4 && s2.length() >= 4) {
            return s1.substring(s1.length() - 4).equals(s2.substring(s2.length() - 4));
        } else {
            return false;
        }
    }

    /**
     * Fetches the header metadata for playlistId and sets the privacy flags, isEditable,
     * isToggled, the delete menu item and the add/edit button from it. Parse errors and request
     * errors are both dropped, so the header then keeps whatever state it had.
     */
    private void getPlaylistInfo() {
        if (!TextUtils.isEmpty(playlistId)) {
            PlaylistInfoRequest playlistInfoRequest = new PlaylistInfoRequest();

            // The two fixed browse ids are chosen by suffix before the prefix test. Example:
            // "PL123" becomes "VLPL123", while "VLPL123" is sent as it is.
            if (compareLastFour(playlistId, "VLLL")) {
                this.browseId = "VLLL";
            } else if (compareLastFour(playlistId, "VLWL")) {
                this.browseId = "VLWL";
            } else if (playlistId.substring(0, 2).equals("VL")) {
                this.browseId = playlistId;
            } else {
                this.browseId = "VL" + playlistId;
            }

            playlistInfoRequest.browseId = this.browseId;

            // The result arrives later and changes views and the options menu, so it relies on
            // menu having been set by onCreateOptionsMenu.
            compositeDisposable.add(Retrofit2.restApi()
                    .getPlaylistInfo(playlistInfoRequest)
                    .compose(Retrofit2.applySchedulers())
                    .subscribe(res -> {
                        try {
                            JsonObject jsonObject = JsonUtils.toJsonObject(res.string());
                            // Every value read below comes from header.playlistHeaderRenderer of
                            // the response.
                            JsonObject metas = jsonObject.getObject("header").getObject("playlistHeaderRenderer");


                            // Each flag compares the same privacy string with one value, so at
                            // most one is true; for any other value all three stay false and none
                            // of the branches below runs.
                            if (metas.getString("privacy").equals("PRIVATE")) this.isPrivate = true;
                            else this.isPrivate = false;


                            if (metas.getString("privacy").equals("PUBLIC")) this.isPublic = true;
                            else this.isPublic = false;

                            if (metas.getString("privacy").equals("UNLISTED")) this.isUnlisted = true;
                            else this.isUnlisted = false;

                            // isEditable is set before the branches read it.
                            this.isEditable = metas.getBoolean("isEditable");


                            // For the two fixed browse ids the add button and the delete item are
                            // hidden whatever the privacy says.
                            if (!this.browseId.equals("VLLL") && !this.browseId.equals("VLWL")) {
                                // Private playlist: the private badge shows, and edit and delete
                                // are offered only when the playlist is editable.
                                if (this.isPrivate) {
                                    llPrivate.setVisibility(View.VISIBLE);
                                    menu.findItem(R.id.menu_item_delete_playlist).setVisible(true);
                                    if (isEditable) {
                                        actionAddPlaylist.setVisibility(View.VISIBLE);
                                        actionAddPlaylist.setImageResource(R.drawable.ic_edit_playlist);
                                        actionAddPlaylist.setEnabled(true);
                                        actionAddPlaylist.setOnClickListener(view -> {
                                            // The rename dialog's confirm callback reads the typed
                                            // name from the shared edit field in DialogUtils.
                                            DialogUtils.showLoginPopup(requireActivity(), "Rename playlist", "", "Rename", "Cancel", v -> {
                                                renamePrivatePlaylist(DialogUtils.edt_name.getText().toString());
                                            }, true);
                                        });
                                    } else {
                                        // A private playlist that cannot be edited gets neither
                                        // the edit button nor delete.
                                        actionAddPlaylist.setVisibility(View.GONE);
                                        menu.findItem(R.id.menu_item_delete_playlist).setVisible(false);
                                    }
                                } else if (this.isPublic) {
                                    // Public playlist: editable gives rename and delete; otherwise
                                    // the button becomes a save toggle.
                                    llPrivate.setVisibility(View.GONE);
                                    if (isEditable) {
                                        menu.findItem(R.id.menu_item_delete_playlist).setVisible(true);
                                        actionAddPlaylist.setImageResource(R.drawable.ic_edit_playlist);
                                        actionAddPlaylist.setEnabled(true);
                                        actionAddPlaylist.setOnClickListener(view -> DialogUtils.showLoginPopup(requireActivity(), "Rename playlist", "", "Rename", "Cancel",
                                                v -> renamePrivatePlaylist(DialogUtils.edt_name.getText().toString()), true));
                                    } else {
                                        menu.findItem(R.id.menu_item_delete_playlist).setVisible(false);
                                        actionAddPlaylist.setOnClickListener(view -> addOrRemovePlaylist());
                                        // Saved state is read from
                                        // saveButton.toggleButtonRenderer.isToggled and chooses
                                        // the check or add icon.
                                        this.isToggled = metas.getObject("saveButton").getObject("toggleButtonRenderer").getBoolean("isToggled");
                                        int iconRes = this.isToggled ? R.drawable.ic_playlist_check : R.drawable.ic_playlist_add;
                                        actionAddPlaylist.setImageResource(iconRes);
                                        actionAddPlaylist.setEnabled(true);
                                    }
                                } else if (this.isUnlisted) {
                                    // Unlisted: delete follows isEditable, and the button shows
                                    // the theme's unlisted icon and is disabled.
                                    menu.findItem(R.id.menu_item_delete_playlist).setVisible(isEditable);
                                    actionAddPlaylist.setImageResource(ThemeHelper.resolveResourceIdFromAttr(activity, R.attr.unlisted));
                                    actionAddPlaylist.setEnabled(false);
                                }
                            } else {
                                actionAddPlaylist.setVisibility(View.GONE);
                                menu.findItem(R.id.menu_item_delete_playlist).setVisible(false);
                            }

                        } catch (ParsingException | IOException ignored) {

                        }
                    }, __ -> {
                    }));
        } else {
            // Without an id no request is made and browseId is cleared.
            this.browseId = "";
        }

    }

    /**
     * Sends a rename with one action carrying the new title; on success it shows a toast and
     * reloads so the header shows the new name.
     */
    public void renamePrivatePlaylist(String playlistTitle) {
        RenamePrivatePlaylistRequest renamePrivatePlaylistRequest = new RenamePrivatePlaylistRequest();
        RenamePrivatePlaylistRequest.Action action = new RenamePrivatePlaylistRequest.Action();

        action.playlistName = playlistTitle;
        renamePrivatePlaylistRequest.actions.add(action);
        // The request takes the id without its "VL" prefix, so "VLPL123" is sent as "PL123".
        if (playlistId.substring(0, 2).equals("VL")) {
            renamePrivatePlaylistRequest.playlistId = playlistId.substring(2);
        } else {
            renamePrivatePlaylistRequest.playlistId = playlistId;
        }
        compositeDisposable.add(Retrofit2.restApi()
                .renameVideoFromPrivatePlaylist(renamePrivatePlaylistRequest)
                .compose(Retrofit2.applySchedulers())
                .subscribe(response -> {
                    Toast.makeText(requireActivity(), R.string.rename_private_playlist, Toast.LENGTH_SHORT).show();
                    reloadContent();
                }, __ -> {
                    Toast.makeText(requireActivity(), R.string.error_to_rename_private_playlist, Toast.LENGTH_SHORT).show();
                }));
    }

    /**
     * Logged in: saves or removes the playlist depending on isToggled, and changes the icon and
     * state only after the server succeeds. Logged out: the first time, a sign-in dialog is shown
     * and the prefs flag is set; once that flag is set, the pre-login screen opens straight away.
     */
    private void addOrRemovePlaylist() {
        if (AppUtils.isLoggedIn()) {
            if (!TextUtils.isEmpty(playlistId)) {
                PlaylistRequest.Target target = new PlaylistRequest.Target();
                if (playlistId.substring(0, 2).equals("VL")) {
                    target.playlistId = playlistId.substring(2);
                } else {
                    target.playlistId = playlistId;
                }
                PlaylistRequest playlistRequest = new PlaylistRequest();
                playlistRequest.target = target;


                // A failed save or remove leaves isToggled and the icon as they were and shows
                // nothing.
                if (isToggled) {
                    compositeDisposable.add(Retrofit2.restApi()
                            .removePlaylist(playlistRequest)
                            .compose(Retrofit2.applySchedulers())
                            .subscribe(res -> {
                                isToggled = false;
                                actionAddPlaylist.setImageResource(ThemeHelper.resolveResourceIdFromAttr(activity, R.attr.ic_playlist_add));
                                Toast.makeText(activity, getString(R.string.removed_playlist_from_library), Toast.LENGTH_SHORT).show();
                            }, __ -> {
                            }));
                } else {
                    compositeDisposable.add(Retrofit2.restApi()
                            .savePlaylist(playlistRequest)
                            .compose(Retrofit2.applySchedulers())
                            .subscribe(res -> {
                                isToggled = true;
                                actionAddPlaylist.setImageResource(ThemeHelper.resolveResourceIdFromAttr(activity, R.attr.ic_playlist_check));
                                Toast.makeText(activity, getString(R.string.saved_playlist_to_library), Toast.LENGTH_SHORT).show();
                            }, __ -> {
                            }));
                }
            }
        } else {
            // This flag uses the same prefs key as the subscribe prompt, so having been asked
            // there also skips this dialog.
            if (SharedPrefsHelper.getBooleanPrefs(activity, SharedPrefsHelper.Key.SUBSCRIBE_DIALOG_ASKED.name())) {
                NavigationHelper.openPreLoginFragment(getFM());
                return;
            }
            DialogUtils.show(activity,
                    getString(R.string.save_playlist_dialog_title),
                    getString(R.string.save_playlist_dialog_message),
                    getString(R.string.sign_in), (dialog, which) -> {
                        NavigationHelper.openPreLoginFragment(getFM());
                    }, getString(R.string.cancel), (dialog, which) -> dialog.cancel());

            // Set right after the dialog is shown, whatever the user picks, so the prompt appears
            // at most once.
            SharedPrefsHelper.setBooleanPrefs(activity, SharedPrefsHelper.Key.SUBSCRIBE_DIALOG_ASKED.name(), true);
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        ActionBar supportActionBar = activity.getDelegate().getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowTitleEnabled(true);
        }
        inflater.inflate(R.menu.menu_playlist, menu);
        // Kept so that getPlaylistInfo's callback can show or hide the delete item once metadata
        // arrives.
        this.menu = menu;
    }

    /**
     * Home goes back, delete asks for confirmation first, and share needs loaded info; every path
     * still passes the item to super.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        } else if (item.getItemId() == R.id.menu_item_delete_playlist) {
            DialogUtils.showLoginPopup(requireActivity(), getString(R.string.delete_playlist_dialog_title), getString(R.string.delete_playlist_dialog_message), getString(R.string.delete), getString(R.string.cancel), v -> {
                deletePlaylist();
            }, false);
        } else if (item.getItemId() == R.id.menu_item_share_playlist && playlistInfo != null) {
            // Shares the name and url on separate lines.
            SharedUtils.shareUrl(activity, playlistInfo.getName() + "\n" + playlistInfo.getUrl());
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Deletes by the bare id, with any "VL" prefix removed; on success it shows a toast and leaves
     * the screen, since the playlist no longer exists.
     */
    private void deletePlaylist() {
        if (!TextUtils.isEmpty(playlistId)) {
            DeletePlaylistRequest deletePlaylistRequest = new DeletePlaylistRequest();
            if (playlistId.substring(0, 2).equals("VL")) {
                deletePlaylistRequest.playlistId = playlistId.substring(2);
            } else {
                deletePlaylistRequest.playlistId = playlistId;
            }
            compositeDisposable.add(Retrofit2.restApi()
                    .deleteOwnPlaylist(deletePlaylistRequest)
                    .compose(Retrofit2.applySchedulers())
                    .subscribe(response -> {
                        Toast.makeText(activity, R.string.playlist_deleted, Toast.LENGTH_SHORT).show();
                        onBackPressed();
                    }, __ -> {
                        Toast.makeText(activity, R.string.error_to_delete_playlist, Toast.LENGTH_SHORT).show();
                    }));
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Load and handle
    ///////////////////////////////////////////////////////////////////////////

    @Override
    protected Single<ListExtractor.InfoItemsPage> loadMoreItemsLogic() {
        // Next page, from the base class's currentNextPage, which handleNextItems updates.
        return ExtractorHelper.getMorePrivatePlaylistItems(serviceId, url, currentNextPage);
    }

    @Override
    protected Single<PrivatePlaylistInfo> loadResult(boolean forceReload) {
        // forceReload is passed on to the helper, which decides whether a cached result may be
        // used.
        return ExtractorHelper.getPrivatePlaylistInfo(serviceId, url, forceReload);
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // Hides the list for 100 ms while loading.
        AnimationUtils.animateView(itemsList, false, 100);
    }

    /**
     * Fills the header from the loaded info and then starts the metadata request, which needs
     * playlistId to be set first.
     */
    @Override
    public void handleResult(@NonNull PrivatePlaylistInfo result) {
        super.handleResult(result);
        this.playlistInfo = result;

        btn_share.setOnClickListener(view ->
        {
            SharedUtils.shareUrl(activity, result.getName() + "\n" + result.getUrl());
        });


        // Header share button and toolbar share both send name and url.
        actionSharePlaylist.setOnClickListener(view -> SharedUtils.shareUrl(activity, result.getName() + "\n" + result.getUrl()));

        playlistId = result.getId();
        getPlaylistInfo();


        playlistName.setText(result.getName());

        if (!result.getRelatedItems().isEmpty()) {
            StreamInfoItem streamInfoItem = (StreamInfoItem) result.getRelatedItems().get(0);

            String thumbnailUrl = ImageUtils.choosePreferredImage(streamInfoItem.getThumbnails());
            // Cuts anything after "hqdefault.jpg". Example: ".../hqdefault.jpg?sqp=x" becomes
            // ".../hqdefault.jpg".
            if (ImageUtils.choosePreferredImage(streamInfoItem.getThumbnails()).contains("hqdefault")) {
                thumbnailUrl = ImageUtils.choosePreferredImage(streamInfoItem.getThumbnails()).split("hqdefault.jpg")[0] + "hqdefault.jpg";
            }

            GlideUtils.loadThumbnail(App.getAppContext(), playlistThum, thumbnailUrl);
            // The 15x15 override loads a tiny copy of the first video's thumbnail for the
            // background image.
            Glide.with(requireActivity()).load(ImageUtils.choosePreferredImage(streamInfoItem.getThumbnails())).override(15, 15).into(bgPlaylistThum);
        }

        if (result.getStreamCount() > 0) {
            Localization.localizeStreamCount(activity,
                    result.getStreamCount());
        }

        // Counts of zero or less show the fixed "0 videos"; other counts are localized.
        txt_videos_count.setText((result.getStreamCount() <= 0) ? "0 videos" : Localization.localizeStreamCount(activity,
                result.getStreamCount()));


        if (result.getUploaderName() != null) {
            uploadName.setText(result.getUploaderName());
        }

        // The play button is disabled and tinted dark while the adapter has no items.
        if (infoListAdapter.getItemsList().isEmpty()) {
            actionPlayPlaylist.setEnabled(false);
            actionPlayPlaylist.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.dark)));
        } else {
            actionPlayPlaylist.setEnabled(true);
            actionPlayPlaylist.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.youtube_primary_color)));
        }
    }

    /**
     * Copies only StreamInfoItem entries from the adapter, in order, so header or other item types
     * never enter the queue.
     */
    private PlayQueue getPlayQueue(boolean isPlayAll, StreamInfoItem streamInfoItem) {
        List<StreamInfoItem> list = new ArrayList<>();
        for (InfoItem infoItem : infoListAdapter.getItemsList()) {
            if (infoItem instanceof StreamInfoItem)
                list.add((StreamInfoItem) infoItem);
        }
        // Play all starts at 0; otherwise the start is the tapped item's index from getPosition.
        int pos = (isPlayAll) ? 0 : getPosition(streamInfoItem);

        // Shuffle is one-shot: the list is shuffled and the flag reset, so the next queue is in
        // order unless shuffle is pressed again.
        if (SharedPrefsHelper.getBooleanPrefs(getActivity(), App.getInstance().SUFFLE_KEY)) {
            Collections.shuffle(list);
            SharedPrefsHelper.setBooleanPrefs(requireActivity(), App.getInstance().SUFFLE_KEY, false);
        }
        // The queue carries currentInfo's next page, so it can go on loading past the items loaded
        // so far.
        return new PlaylistPlayQueue(
                currentInfo.getServiceId(),
                currentInfo.getUrl(),
                currentInfo.getNextPage(),
                /*Queue=*/ list,
                pos
        );
    }

    /**
     * Index of the first equal StreamInfoItem in the adapter list, or 0 when none matches, so an
     * unknown item starts playback at the first entry.
     */
    public int getPosition(StreamInfoItem streamInfoItem) {
        for (int i = 0; i < infoListAdapter.getItemsList().size(); i++) {
            if (infoListAdapter.getItemsList().get(i) instanceof StreamInfoItem && infoListAdapter.getItemsList().get(i).equals(streamInfoItem)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Appends a page, moves currentNextPage forward and rebuilds playlistInfo's items from every
     * stream in the adapter, so the stored info matches the list.
     */
    @Override
    public void handleNextItems(ListExtractor.InfoItemsPage result) {
        currentNextPage = result.getNextPage();

        infoListAdapter.addInfoItemList(result.getItems());
        List<StreamInfoItem> relatedItems = new ArrayList<>();
        for (InfoItem infoItem : infoListAdapter.getItemsList()) {
            if (infoItem instanceof StreamInfoItem)
                relatedItems.add((StreamInfoItem) infoItem);
        }
        playlistInfo.setRelatedItems(relatedItems);
        // The footer shows only while another page remains.
        showListFooter(hasMoreItems());
    }

    /**
     * Returns true for every error without acting on it.
     */
    @Override
    protected boolean onError(Throwable exception) {
        return true;
    }


    ///////////////////////////////////////////////////////////////////////////
    // Utils
    ///////////////////////////////////////////////////////////////////////////

    private void onPopBackStack() {
        // Pops the back stack only when a fragment manager is present.
        if (getFM() != null) {
            getFM().popBackStack();
        }
    }

    /**
     * Always reports the back press as handled, after popping.
     */
    @Override
    public boolean onBackPressed() {
        onPopBackStack();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The host's toolbar and bottom navigation are hidden while this screen shows; onStop
        // shows them again.
        if (requireActivity() != null) {
            ((MainActivity) requireActivity()).custom_toolbar.setVisibility(View.GONE);
            ((MainActivity) requireActivity()).bottom_navigation.setVisibility(View.GONE);
        }

        // Content reloads on each resume, so changes made elsewhere show when the user returns.
        reloadContent();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Restores the host bars hidden in onResume.
        if (requireActivity() != null) {
            ((MainActivity) requireActivity()).custom_toolbar.setVisibility(View.VISIBLE);
            ((MainActivity) requireActivity()).bottom_navigation.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every pending request, so no callback touches views after the fragment is
        // destroyed.
        compositeDisposable.dispose();
        compositeDisposable.clear();
    }
}
