package io.awesome.gagtube.info_list.holder;

import android.view.ViewGroup;

import io.awesome.gagtube.R;
import io.awesome.gagtube.info_list.InfoItemBuilder;

/**
 * Large video card (the home feed): full-width thumbnail above the title and details.
 */
public class StreamInfoItemHolder extends StreamMiniInfoItemHolder {

    public StreamInfoItemHolder(InfoItemBuilder infoItemBuilder, ViewGroup parent) {
        super(infoItemBuilder, R.layout.list_stream_item, parent);
    }
}
