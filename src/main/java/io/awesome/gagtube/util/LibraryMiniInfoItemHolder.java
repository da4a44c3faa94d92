package io.awesome.gagtube.util;

import android.view.ViewGroup;

import io.awesome.gagtube.R;
import io.awesome.gagtube.info_list.InfoItemBuilder;
import io.awesome.gagtube.info_list.holder.StreamMiniInfoItemHolder;

/**
 * Video card of the library's horizontal rows, e.g. the watch history row.
 */
public class LibraryMiniInfoItemHolder extends StreamMiniInfoItemHolder {

    public LibraryMiniInfoItemHolder(InfoItemBuilder infoItemBuilder, ViewGroup parent) {
        super(infoItemBuilder, R.layout.list_stream_mini_horizontal_item, parent);
    }
}
