package io.awesome.gagtube.info_list.holder;

import android.view.ViewGroup;

import io.awesome.gagtube.info_list.InfoItemBuilder;

/**
 * Playlist row of the full variant; the app shows playlists the same way in both variants.
 */
public class PlaylistInfoItemHolder extends PlaylistMiniInfoItemHolder {

    public PlaylistInfoItemHolder(InfoItemBuilder infoItemBuilder, ViewGroup parent) {
        super(infoItemBuilder, parent);
    }
}
