/*
 * Gives typed access to the views of the download_dialog layout, so callers need no id lookups of
 * their own. Either inflate overload builds the view tree and hands its root to bind. Callers that
 * already have the tree can call bind directly. bind finds each required child by id in a fixed
 * order and throws at the first one that is absent, so any binding it returns holds every view.
 * The fields never change after construction, and the container field is the same LinearLayout
 * that getRoot returns.
 */
package io.awesome.gagtube.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import io.awesome.gagtube.R;

public final class DownloadDialogBinding implements ViewBinding {

    /**
     * Top-level view of the layout. bind casts the root it is given to LinearLayout, so a root of
     * another class throws ClassCastException instead of producing a binding.
     */
    private final LinearLayout rootView;
    
    public final LinearLayout audioHeader;
    
    public final MaterialButton btnDownload;
    
    public final ImageView closeDownload;
    
    public final LinearLayout container;
    
    public final ImageView detailThumbnailPlayButton;
    
    public final TextView duration;
    
    public final EditText fileName;
    
    public final RecyclerView recyclerviewAudio;
    
    public final RecyclerView recyclerviewVideo;
    
    public final ImageView thumbnail;
    
    public final RelativeLayout thumbnailContainer;
    
    public final LinearLayout videoHeader;
    

    /**
     * Private, so bind is the only way to get an instance and every argument has already been
     * found and checked for null. Each argument maps one-to-one onto the field of the same name.
     */
    private DownloadDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout audioHeader,
            @NonNull MaterialButton btnDownload, @NonNull ImageView closeDownload,
            @NonNull LinearLayout container, @NonNull ImageView detailThumbnailPlayButton,
            @NonNull TextView duration, @NonNull EditText fileName, @NonNull RecyclerView recyclerviewAudio,
            @NonNull RecyclerView recyclerviewVideo, @NonNull ImageView thumbnail,
            @NonNull RelativeLayout thumbnailContainer, @NonNull LinearLayout videoHeader) {
        this.rootView = rootView;
        this.audioHeader = audioHeader;
        this.btnDownload = btnDownload;
        this.closeDownload = closeDownload;
        this.container = container;
        this.detailThumbnailPlayButton = detailThumbnailPlayButton;
        this.duration = duration;
        this.fileName = fileName;
        this.recyclerviewAudio = recyclerviewAudio;
        this.recyclerviewVideo = recyclerviewVideo;
        this.thumbnail = thumbnail;
        this.thumbnailContainer = thumbnailContainer;
        this.videoHeader = videoHeader;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DownloadDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent with no attachment, so the root gets no layout params from a
        // container and the caller must add it to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DownloadDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater is always told not to attach, so the parent serves only to build layout
        // params. Attaching is done separately below, which lets both paths pass the same root to
        // bind.
        View root = inflater.inflate(R.layout.download_dialog, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, so a caller passing true must also pass a
            // non-null parent, or this call throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DownloadDialogBinding bind(@NonNull View rootView) {
        // Holds the id being looked up so a missing view can be named in the error.
        int id;
        // Each step writes id before it searches, so a break out of this labeled block leaves id
        // holding the view that was not found. Lookups run in a fixed order, so when several views
        // are missing only the earliest is reported; for example, if both duration and thumbnail
        // are absent, the error names duration.
        missingId: {
            id = R.id.audioHeader;
            // findChildViewById takes its return type from the variable it is assigned to. If the
            // view with this id has some other class, the assignment throws ClassCastException
            // rather than breaking to the missing-view error.
            LinearLayout audioHeader = ViewBindings.findChildViewById(rootView, id);
            if (audioHeader == null) {
                break missingId;
            }

            id = R.id.btn_download;
            MaterialButton btnDownload = ViewBindings.findChildViewById(rootView, id);
            if (btnDownload == null) {
                break missingId;
            }

            id = R.id.close_download;
            ImageView closeDownload = ViewBindings.findChildViewById(rootView, id);
            if (closeDownload == null) {
                break missingId;
            }

            // No lookup is made here. The container field is the root itself cast to LinearLayout,
            // so it needs no null check and is the same object stored in rootView.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.detail_thumbnail_play_button;
            ImageView detailThumbnailPlayButton = ViewBindings.findChildViewById(rootView, id);
            if (detailThumbnailPlayButton == null) {
                break missingId;
            }

            id = R.id.duration;
            TextView duration = ViewBindings.findChildViewById(rootView, id);
            if (duration == null) {
                break missingId;
            }

            id = R.id.file_name;
            EditText fileName = ViewBindings.findChildViewById(rootView, id);
            if (fileName == null) {
                break missingId;
            }

            id = R.id.recyclerview_audio;
            RecyclerView recyclerviewAudio = ViewBindings.findChildViewById(rootView, id);
            if (recyclerviewAudio == null) {
                break missingId;
            }

            id = R.id.recyclerview_video;
            RecyclerView recyclerviewVideo = ViewBindings.findChildViewById(rootView, id);
            if (recyclerviewVideo == null) {
                break missingId;
            }

            id = R.id.thumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = R.id.thumbnail_container;
            RelativeLayout thumbnailContainer = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailContainer == null) {
                break missingId;
            }

            id = R.id.videoHeader;
            LinearLayout videoHeader = ViewBindings.findChildViewById(rootView, id);
            if (videoHeader == null) {
                break missingId;
            }

            return new DownloadDialogBinding((LinearLayout) rootView, audioHeader, btnDownload,
                    closeDownload, container, detailThumbnailPlayButton, duration, fileName,
                    recyclerviewAudio, recyclerviewVideo, thumbnail, thumbnailContainer, videoHeader);
        }
        // Reached only through a break, with id still set to the lookup that failed.
        // getResourceName turns that integer into the resource's full package:type/name form, so
        // the message names the view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here, at bind time, means a layout that lacks a view is caught at once, not
        // later when a null field would be used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
