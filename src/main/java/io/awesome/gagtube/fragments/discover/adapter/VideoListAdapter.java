/*
 * Turns explore response items into mini stream rows for a RecyclerView. setItems swaps in the
 * whole list and redraws every row. onBindViewHolder reads each item's VideoRenderer, flattens its
 * Text fields through getText and loads the last thumbnail URL. Each view holder passes taps on
 * the row, the channel line and the action button to the Listener given at construction, with no
 * item lookup of its own, and callers map a position back to data with getItem.
 */
package io.awesome.gagtube.fragments.discover.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.annimon.stream.Stream;

import io.awesome.gagtube.databinding.ListStreamMiniItemBinding;
import io.awesome.gagtube.models.response.RunsItem;
import io.awesome.gagtube.models.response.Text;
import io.awesome.gagtube.models.response.ThumbnailsItem;
import io.awesome.gagtube.models.response.explore.ItemsItem;
import io.awesome.gagtube.models.response.explore.VideoRenderer;
import io.awesome.gagtube.util.GlideUtils;
import io.awesome.gagtube.util.Localization;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of an explore category: thumbnail, title, and channel with views. The listener gets list
 * positions (ad rows included when the list is wrapped), which the fragment converts.
 */
public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {
    private final Listener listener;
    /**
     * Starts empty so getItemCount is 0 before the first setItems; setItems keeps the caller's
     * list object itself, so later edits to it show only after another notify.
     */
    private List<ItemsItem> items = new ArrayList<>();

    public VideoListAdapter(Listener listener) {
        this.listener = listener;
    }

    public void setItems(List<ItemsItem> items) {
        this.items = items;
        // A full refresh with no per-item diff, so every visible row is rebound.
        notifyDataSetChanged();
    }

    public ItemsItem getItem(int position) {
        // No bounds check: a position from a listener callback must first be converted into this
        // list's range, or the list's get fails.
        return items.get(position);
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoViewHolder(ListStreamMiniItemBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        // Each item must carry a VideoRenderer and a thumbnail object; only its text fields may be
        // missing, and getText turns those into "".
        VideoRenderer video = items.get(position).getVideoRenderer();
        holder.binding.itemVideoTitleView.setText(getText(video.getTitle()));
        // Owner and view count share one line, e.g. a channel name followed by its view count
        // text.
        holder.binding.itemAdditionalDetails.setText(Localization.concatenateStrings(
                getText(video.getOwnerText()), getText(video.getViewCountText())));
        // The duration badge is hidden on every row, since no duration text is ever set here.
        holder.binding.itemDurationView.setVisibility(View.GONE);
        // An empty list passes a null URL to GlideUtils instead of indexing at -1.
        List<ThumbnailsItem> thumbnails = video.getThumbnail().getThumbnails();
        // The last thumbnail is the largest.
        GlideUtils.loadThumbnail(holder.itemView.getContext(), holder.binding.itemThumbnailView,
                thumbnails.isEmpty() ? null : thumbnails.get(thumbnails.size() - 1).getUrl());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * simpleText, or the runs joined; "" when absent.
     */
    private static String getText(Text text) {
        if (text == null) return "";
        if (text.getSimpleText() != null) return text.getSimpleText();
        // simpleText wins over runs; otherwise each run's text is collected in order, e.g. runs
        // "Foo" and "Bar", and joined by appendStrings.
        return text.getRuns() == null ? "" :
               Localization.appendStrings(Stream.of(text.getRuns()).map(RunsItem::getText).toList());
    }

    public interface Listener {
        void onVideoClicked(int position);

        void onChannelClicked(int position);

        /**
         * Gets the tapped action button view itself along with the position.
         */
        void onMoreOption(int position, View view);
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        final ListStreamMiniItemBinding binding;

        VideoViewHolder(ListStreamMiniItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // Positions are read at click time, in the RecyclerView's own adapter (the ad
            // wrapper when there is one).
            binding.itemRoot.setOnClickListener(v -> listener.onVideoClicked(getAbsoluteAdapterPosition()));
            // A tap on the details line counts as a channel tap, separate from the row tap, though
            // both report the same position.
            binding.itemAdditionalDetails.setOnClickListener(v -> listener.onChannelClicked(getAbsoluteAdapterPosition()));
            binding.btnAction.setOnClickListener(v -> listener.onMoreOption(getAbsoluteAdapterPosition(), v));
        }
    }
}
