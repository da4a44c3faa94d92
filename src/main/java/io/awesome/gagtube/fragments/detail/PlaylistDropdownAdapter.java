/*
 * Shows a list of playlist streams as rows in a RecyclerView, highlighting one selected row and
 * passing row and action-button taps to a listener. setData and setSelectPosition each replace
 * state and rebind every row. onBindViewHolder fills a cached holder with the title, a details
 * line built by getStreamInfoDetail, a duration or live badge, and a thumbnail. getSelectPosition
 * and getplaylistDropdownList expose the selection and items to callers.
 */
package io.awesome.gagtube.fragments.detail;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.color.MaterialColors;

import io.awesome.gagtube.App;
import io.awesome.gagtube.R;
import io.awesome.gagtube.util.GlideUtils;
import io.awesome.gagtube.util.ImageUtils;
import io.awesome.gagtube.util.Localization;

import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;

public class PlaylistDropdownAdapter extends RecyclerView.Adapter<PlaylistDropdownAdapter.MyViewHolder>  {

    Context context;
    List<InfoItem> playlistDropdownList;
    AdapterItemClickListener adapterItemClickListener;
    /**
     * Zero-based adapter position of the highlighted row; -1 matches no position, so no row is
     * highlighted until setSelectPosition is called.
     */
    int selectPosition = -1;

    public PlaylistDropdownAdapter(Context context, List<InfoItem> playlistDropdownList, AdapterItemClickListener adapterItemClickListener) {
        this.context = context;
        this.playlistDropdownList = playlistDropdownList;
        this.adapterItemClickListener = adapterItemClickListener;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        // A full rebind is needed so the previously highlighted row is also redrawn with the
        // normal background.
        notifyDataSetChanged();
    }

    public void setData(List<InfoItem> playlistDropdownList) {
        // The given list is stored as is, not copied, so later edits to it appear only after
        // another notify call.
        this.playlistDropdownList = playlistDropdownList;
        notifyDataSetChanged();
    }

    /**
     * Each item is cast to StreamInfoItem, so any other InfoItem type throws ClassCastException
     * here, while onBindViewHolder just skips such items.
     */
    public List<StreamInfoItem> getplaylistDropdownList() {
        List<StreamInfoItem> list = new ArrayList<>();
        for(int i =0; i < playlistDropdownList.size(); i++){
            list.add((StreamInfoItem) playlistDropdownList.get(i));
        }
        return list;
    }

    public int getSelectPosition() {
        // Returns a one-based value: stored 2 gives 3, and the initial -1 gives 0.
        return selectPosition + 1;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_stream_mini_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        InfoItem item = playlistDropdownList.get(position);
        // Items that are not streams leave the holder's views as they were.
        if (!(item instanceof StreamInfoItem)) return;

        final StreamInfoItem streamItem = (StreamInfoItem) item;
        // Both colours come from theme attributes, with black as the fallback when an attribute is
        // not set.
        final int bg_color = MaterialColors.getColor(context, R.attr.commentBG, Color.BLACK);
        final int win_bg = MaterialColors.getColor(context, R.attr.windowBackground, Color.BLACK);

        // Both branches set a colour, so a recycled holder never keeps another row's highlight.
        if(selectPosition == position){
           holder.itemRoot.setBackgroundColor(bg_color);
        }else {
            holder.itemRoot.setBackgroundColor(win_bg);
        }

        
        // The position is captured at bind time; every setData or setSelectPosition call rebinds
        // all rows, so it is refreshed after those calls.
        holder.btn_action.setOnClickListener(v -> {
            if (adapterItemClickListener != null) {
                adapterItemClickListener.onMorePlayItem(streamItem, position);
            }
        });
        holder.itemVideoTitleView.setText(streamItem.getName());
        holder.itemAdditionalDetails.setText(getStreamInfoDetail(streamItem));

        // Visibility is set in every branch because holders are reused: a positive duration shows
        // its formatted time, a live stream without one shows the live badge, and anything else
        // hides the badge.
        if (streamItem.getDuration() > 0) {
            holder.itemDurationView.setText(Localization.getDurationString(streamItem.getDuration()));
            holder.itemDurationView.setBackgroundResource(R.drawable.duration_background);
            holder.itemDurationView.setVisibility(View.VISIBLE);
        } else if (streamItem.getStreamType() == StreamType.LIVE_STREAM) {
            holder.itemDurationView.setText(R.string.duration_live);
            holder.itemDurationView.setBackgroundResource(R.drawable.duration_background_live);
            holder.itemDurationView.setVisibility(View.VISIBLE);
        } else {
            holder.itemDurationView.setVisibility(View.GONE);
        }

        // Thumbnail URLs containing "hqdefault" are cut just after "hqdefault.jpg", so
        // ".../hqdefault.jpg?sqp=x" loads as ".../hqdefault.jpg". Other URLs are used unchanged.
        String thumbnail = ImageUtils.choosePreferredImage(streamItem.getThumbnails());
        String url = !thumbnail.contains("hqdefault") ? thumbnail : thumbnail.split("hqdefault.jpg")[0]+"hqdefault.jpg";
        GlideUtils.loadThumbnail(App.getAppContext(), holder.itemThumbnailView, url);
        holder.itemRoot.setOnClickListener(v -> {
            if (adapterItemClickListener != null) {
                adapterItemClickListener.clickOnItem(streamItem, position);
            }
        });

    }

    private String getStreamInfoDetail(final StreamInfoItem infoItem) {
        String detailsLine;

        final String uploaderName = infoItem.getUploaderName();
        // With no uploader the line is only the short view count, or the empty or null uploader
        // name when there are no views. With uploader "A" and 1,200 views it becomes "A・" plus the
        // short count.
        if (TextUtils.isEmpty(uploaderName)) {
            detailsLine = infoItem.getViewCount() > 0
                    ? Localization.shortViewCount(context, infoItem.getViewCount())
                    : uploaderName;
        } else {
            detailsLine = uploaderName;
            detailsLine += infoItem.getViewCount() > 0
                    ? "・" + Localization.shortViewCount(context, infoItem.getViewCount())
                    : "";
        }

        // A missing or empty date leaves the line as it is; otherwise concatenateStrings joins the
        // date onto it.
        final String uploadDate = getFormattedRelativeUploadDate(infoItem);
        if (!TextUtils.isEmpty(uploadDate)) {
            detailsLine = Localization.concatenateStrings(detailsLine, uploadDate);
        }

        return detailsLine;
    }

    private String getFormattedRelativeUploadDate(final StreamInfoItem infoItem) {
        // A parsed upload date is shown as relative time; otherwise the raw textual date is used,
        // which may be null.
        if (infoItem.getUploadDate() != null) {
            return Localization.relativeTime(infoItem.getUploadDate().date());
        } else {
            return infoItem.getTextualUploadDate();
        }
    }

    @Override
    public int getItemCount() {
        return playlistDropdownList.size();
    }



    /**
     * Looks up each child view once per inflated row, so binding does no view searches.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView itemThumbnailView;
        TextView itemDurationView, itemVideoTitleView,itemAdditionalDetails;
        ImageButton btn_action;
        RelativeLayout itemRoot;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            itemThumbnailView = itemView.findViewById(R.id.itemThumbnailView);
            itemDurationView = itemView.findViewById(R.id.itemDurationView);
            itemVideoTitleView = itemView.findViewById(R.id.itemVideoTitleView);
            itemAdditionalDetails = itemView.findViewById(R.id.itemAdditionalDetails);
            btn_action = itemView.findViewById(R.id.btn_action);
            itemRoot = itemView.findViewById(R.id.itemRoot);
        }
    }

    /**
     * onMorePlayItem is called from the row's action button, and clickOnItem from a tap on the row
     * itself. Both receive the item and its bind-time position.
     */
    public interface AdapterItemClickListener{
        void onMorePlayItem(StreamInfoItem streamInfoItem, int position);
        void clickOnItem(StreamInfoItem streamInfoItem, int position);
    }
}
