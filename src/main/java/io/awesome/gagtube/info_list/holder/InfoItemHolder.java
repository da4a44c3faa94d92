package io.awesome.gagtube.info_list.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import io.awesome.gagtube.info_list.InfoItemBuilder;

import org.schabi.newpipe.extractor.InfoItem;

/**
 * A list row for one kind of InfoItem. The layout is inflated into parent without attaching.
 */
public abstract class InfoItemHolder extends RecyclerView.ViewHolder {
    protected final InfoItemBuilder itemBuilder;

    public InfoItemHolder(InfoItemBuilder infoItemBuilder, int layoutId, ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        this.itemBuilder = infoItemBuilder;
    }

    /**
     * Binds the item; every view is set, because holders are reused for other items.
     */
    public abstract void updateFromItem(InfoItem infoItem);
}
