/*
 * Shows a full-height bottom sheet that lists the account's playlists for one video and lets the
 * user branch to creating a new playlist. getInstance stores the video id and onCreate builds the
 * adapter. onViewCreated attaches that adapter to the bound RecyclerView and then requests the
 * playlists; a successful response fills the adapter, and a failure leaves the list as it was.
 * onStart stretches the sheet to full height and, once layout has run, turns off dragging. The
 * new-playlist button closes this sheet and opens PlaylistCreationDialog2 with the same video id.
 */
package io.awesome.gagtube.local.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.awesome.gagtube.R;
import io.awesome.gagtube.models.request.playlists.GetAddToPlaylistsRequest;
import io.awesome.gagtube.models.response.playlists.getplaylist.AddToPlaylistRenderer;
import io.awesome.gagtube.models.response.playlists.getplaylist.ContentsItem;
import io.awesome.gagtube.models.response.playlists.getplaylist.PlaylistsItem;
import io.awesome.gagtube.retrofit.Retrofit2;

import java.util.List;

/**
 * Bottom sheet dialog that display how many playlist that available in their account
 */
public final class PlaylistAppendDialog2 extends BottomSheetDialogFragment {
    /**
     * Filled by ButterKnife.bind in onCreateView, so it is ready before initRecyclerView runs in
     * onViewCreated.
     */
    @BindView(R.id.playlist_list) RecyclerView playlistRecyclerView;

    /**
     * Created in onCreate, before any view exists, so the request callback in getAddToPlaylist
     * always has an adapter to fill.
     */
    private AddToPlaylistAdapter addToPlaylistAdapter;
    /**
     * Assigned in onStart from the dialog's sheet container, and only used there.
     */
    private View bottomSheet;
    /**
     * The video id is kept only in this field, so it must be set through getInstance or setVideoId
     * before onViewCreated sends the request.
     */
    private String videoId;

    /////////////////////////////////////////////////////////////////////////////////////////////

    public static PlaylistAppendDialog2 getInstance(String videoId){
        PlaylistAppendDialog2 dialog = new PlaylistAppendDialog2();
        dialog.setVideoId(videoId);
        return dialog;
    }

    public void setVideoId(String videoId){
        this.videoId = videoId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme has to be set here in onCreate, before the dialog is built, for it to take
        // effect.
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.BottomSheetDialog);
        addToPlaylistAdapter = new AddToPlaylistAdapter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_playlists, container);
        // Binding fills playlistRecyclerView and wires the newPlaylist and done clicks to the
        // @OnClick methods below.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is attached before the request starts, so the later setItems call has a
        // visible list to update.
        initRecyclerView();
        getAddToPlaylist();
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        // getDialog returns null when no dialog exists; in that case the sheet resizing and drag
        // setup are skipped.
        if (dialog != null) {
            // Gets a reference to the bottomSheet
            bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);

            // Makes the bottom sheet view layout height to match parent
            bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

            // This is used to access the BottomSheetBehaviour from the parent.
            // We simply create a runnable on the parent.
            final View parent = getView();
            // The behaviour is read in a posted runnable so that it runs after the current layout
            // pass, when the fragment view sits inside the sheet container whose CoordinatorLayout
            // params hold the BottomSheetBehavior.
            parent.post(() -> {
                // Retrieve behaviour from the parent. which is the CoordinateLayout
                CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) ((View) parent.getParent()).getLayoutParams();
                // The cast assumes the container's params carry a BottomSheetBehavior; with any
                // other behaviour the cast throws ClassCastException.
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) params.getBehavior();

                // prevent drag when screen is touched
                bottomSheetBehavior.setDraggable(false);
            });
        }
    }

    /* Private methods */

    private void initRecyclerView(){
        playlistRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        playlistRecyclerView.setAdapter(addToPlaylistAdapter);
    }

    /**
     * Sends a request with videoId as its only entry; the subscriber below reads only the first
     * content item of the response.
     */
    private void getAddToPlaylist(){
        GetAddToPlaylistsRequest request = new GetAddToPlaylistsRequest();
        request.videoIds.add(videoId);

        /* call services */
        Retrofit2.restApi()
                .getAddToPlaylists(request)
                .compose(Retrofit2.applySchedulers())
                .subscribe(
                        response -> {
                            // A null response, null contents or an empty contents list all return
                            // here with the adapter untouched, so on first load the list stays
                            // empty.
                            if (response == null || response.getContents() == null || response.getContents().isEmpty()) return;

                            List<PlaylistsItem> data; /* local playlist item aka playlist name */

                            /* "addToPlaylistRenderer": */
                            final ContentsItem contentsItem = response.getContents().get(0);
                            // Only the first ContentsItem is inspected; if it has no
                            // addToPlaylistRenderer, nothing is shown, whatever later items
                            // contain.
                            AddToPlaylistRenderer addToPlaylistRenderer = contentsItem.getAddToPlaylistRenderer();
                            if (addToPlaylistRenderer != null) {
                                // The renderer's playlists replace the adapter's items as they
                                // are.
                                data = addToPlaylistRenderer.getPlaylists();

                                /* set adapter */
                                addToPlaylistAdapter.setItems(data);
                            }
                        }, error -> {
                            // empty, we do nothing
                        }
                );
    }

    /* Button focus */

    @OnClick(R.id.newPlaylist) void onCreateNewPlaylist(){
        // The creation dialog gets the same videoId, so a playlist created there starts out
        // holding this video.
        dismiss();
        /* Spawn create new playlist dialog */
        PlaylistCreationDialog2.newInstance(videoId).show(getParentFragmentManager(),
                "PlaylistCreationDialog2");
    }

    /**
     * Done only closes the sheet; nothing is sent or saved here.
     */
    @OnClick(R.id.done) void onDone(){
        /* dismiss the bottom dialog */
        dismiss();
    }
}
