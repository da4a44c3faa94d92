/*
 * Binds one video from the extractor into a list row: the title, a details line, a duration or
 * live badge, the thumbnail, and two click targets that call the builder's stream listener. The
 * public constructor uses the compact layout. The protected one lets subclasses supply a layout
 * with the same view ids, and both look up the views once. updateFromItem runs on every bind and
 * sets each view it owns. getStreamInfoDetail builds the details text from the uploader, the view
 * count and the upload date.
 */
package io.awesome.gagtube.info_list.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import io.awesome.gagtube.R;
import io.awesome.gagtube.info_list.InfoItemBuilder;
import io.awesome.gagtube.util.GlideUtils;
import io.awesome.gagtube.util.ImageUtils;
import io.awesome.gagtube.util.Localization;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;

/**
 * Compact video row: thumbnail with duration, title, "uploader・views・date" and a more button.
 */
public class StreamMiniInfoItemHolder extends InfoItemHolder {
    /**
     * Found once in the constructor by id; a layout without one of these ids leaves that field
     * null.
     */
    public final ImageView itemThumbnailView;
    public final TextView itemVideoTitleView;
    public final TextView itemAdditionalDetails;
    public final TextView itemDurationView;
    public final ImageButton itemMoreActions;

    /**
     * Any layout with the same view ids; subclasses pass their own.
     */
    protected StreamMiniInfoItemHolder(InfoItemBuilder infoItemBuilder, int layoutId,
                                       ViewGroup parent) {
        super(infoItemBuilder, layoutId, parent);
        itemThumbnailView = itemView.findViewById(R.id.itemThumbnailView);
        itemVideoTitleView = itemView.findViewById(R.id.itemVideoTitleView);
        itemAdditionalDetails = itemView.findViewById(R.id.itemAdditionalDetails);
        itemDurationView = itemView.findViewById(R.id.itemDurationView);
        itemMoreActions = itemView.findViewById(R.id.btn_action);
    }

    public StreamMiniInfoItemHolder(InfoItemBuilder infoItemBuilder, ViewGroup parent) {
        this(infoItemBuilder, R.layout.list_stream_mini_item, parent);
    }

    @Override
    public void updateFromItem(InfoItem infoItem) {
        // Items that are not a StreamInfoItem are skipped without touching any view.
        if (!(infoItem instanceof StreamInfoItem)) return;
        final StreamInfoItem item = (StreamInfoItem) infoItem;

        itemVideoTitleView.setText(item.getName());
        itemAdditionalDetails.setText(getStreamInfoDetail(item));

        // A positive duration wins over the live badge; every branch sets the visibility.
        if (item.getDuration() > 0) {
            // The seconds from getDuration are formatted by Localization. A duration of zero or
            // less falls through to the live check and then to hiding the badge.
            itemDurationView.setText(Localization.getDurationString(item.getDuration()));
            itemDurationView.setBackgroundResource(R.drawable.duration_background);
            itemDurationView.setVisibility(View.VISIBLE);
        } else if (item.getStreamType() == StreamType.LIVE_STREAM) {
            itemDurationView.setText(R.string.duration_live);
            itemDurationView.setBackgroundResource(R.drawable.duration_background_live);
            itemDurationView.setVisibility(View.VISIBLE);
        } else {
            // The badge is hidden rather than emptied, so a recycled row that showed a timed video
            // does not keep its old badge.
            itemDurationView.setVisibility(View.GONE);
        }

        GlideUtils.loadThumbnail(itemBuilder.getContext(), itemThumbnailView,
                ImageUtils.choosePreferredImage(item.getThumbnails()));

        // Listeners are read at click time, so a click does nothing while none is set.
        itemView.setOnClickListener(view -> {
            if (itemBuilder.getOnStreamSelectedListener() != null) {
                itemBuilder.getOnStreamSelectedListener().selected(item);
            }
        });
        // The more button passes the tapped button view along with the item to the listener's more
        // method.
        itemMoreActions.setOnClickListener(view -> {
            if (itemBuilder.getOnStreamSelectedListener() != null) {
                itemBuilder.getOnStreamSelectedListener().more(item, view);
            }
        });
    }

    /**
     * "Uploader・1.2K views" followed by the relative upload date when known.
     */
    private String getStreamInfoDetail(final StreamInfoItem item) {
        // The line is built piece by piece, starting from the uploader name or from an empty
        // string when there is none.
        String details = TextUtils.isEmpty(item.getUploaderName()) ? "" : item.getUploaderName();
        // A view count of zero or less adds nothing. For example, uploader "A" with 1200 views
        // gives "A・" followed by Localization's short count text; with no uploader, only the count
        // text is used.
        if (item.getViewCount() > 0) {
            final String views = Localization.shortViewCount(itemBuilder.getContext(),
                    item.getViewCount());
            details = details.isEmpty() ? views : details + "・" + views;
        }
        // A parsed upload date is preferred and shown relative to now. Otherwise the extractor's
        // textual date is used as it is, and it may be null or empty.
        final String uploadDate = item.getUploadDate() != null
                ? Localization.relativeTime(item.getUploadDate().date())
                : item.getTextualUploadDate();
        if (!TextUtils.isEmpty(uploadDate)) {
            // Localization joins the date onto whatever text was built so far, even when that text
            // is still empty.
            details = Localization.concatenateStrings(details, uploadDate);
        }
        return details;
    }
}
