/*
 * Holds the activity context and one optional click listener per item kind for the holders of a
 * list. Holders receive it at construction and ask it for a listener when a row is tapped. They
 * check for null first, so an unset listener makes taps on that kind do nothing.
 */
package io.awesome.gagtube.info_list;

import android.app.Activity;
import android.content.Context;

import io.awesome.gagtube.fragments.comments.CommentsInfoItem;
import io.awesome.gagtube.util.OnClickGesture;

import org.schabi.newpipe.extractor.channel.ChannelInfoItem;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

/**
 * Shared by the holders of one list: the context they load images with and the click listeners
 * per item kind. Holders read the listeners at click time, so they may be set at any point.
 */
public class InfoItemBuilder {
    /**
     * The activity passed in, which holders use for image loading and localized strings.
     */
    private final Context context;
    /**
     * Each listener is null until its setter runs and can be replaced later; the getters return
     * whichever listener is current.
     */
    private OnClickGesture<StreamInfoItem> onStreamSelectedListener;
    private OnClickGesture<ChannelInfoItem> onChannelSelectedListener;
    private OnClickGesture<PlaylistInfoItem> onPlaylistSelectedListener;
    private OnClickGesture<CommentsInfoItem> onCommentsSelectedListener;

    public InfoItemBuilder(Activity activity) {
        this.context = activity;
    }

    public Context getContext() {
        return context;
    }

    public OnClickGesture<StreamInfoItem> getOnStreamSelectedListener() {
        return onStreamSelectedListener;
    }

    public void setOnStreamSelectedListener(OnClickGesture<StreamInfoItem> listener) {
        this.onStreamSelectedListener = listener;
    }

    public OnClickGesture<ChannelInfoItem> getOnChannelSelectedListener() {
        return onChannelSelectedListener;
    }

    public void setOnChannelSelectedListener(OnClickGesture<ChannelInfoItem> listener) {
        this.onChannelSelectedListener = listener;
    }

    public OnClickGesture<PlaylistInfoItem> getOnPlaylistSelectedListener() {
        return onPlaylistSelectedListener;
    }

    public void setOnPlaylistSelectedListener(OnClickGesture<PlaylistInfoItem> listener) {
        this.onPlaylistSelectedListener = listener;
    }

    public OnClickGesture<CommentsInfoItem> getOnCommentsSelectedListener() {
        return onCommentsSelectedListener;
    }

    public void setOnCommentsSelectedListener(OnClickGesture<CommentsInfoItem> listener) {
        this.onCommentsSelectedListener = listener;
    }
}
