/*
 * Drives a RecyclerView of extractor items (streams, channels, playlists, comments). An optional
 * header sits at position 0, an optional horizontal shorts row is fixed at position 2, and a
 * footer follows the last item when shown. Every position mapping subtracts the shorts row (for
 * positions above 2) and then the header before indexing infoItemList, and
 * sizeConsideringHeaderOffset gives the footer's position. Click handling is delegated to the
 * InfoItemBuilder handed to every item holder, while the flags set by useMiniItemVariants and
 * useLibraryItem choose each item's holder class. Binding a stream row also fetches its stream
 * info and drops the item if that fetch fails.
 */
package io.awesome.gagtube.info_list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.nativeAds.adPlacer.MaxRecyclerAdapter;

import io.awesome.gagtube.App;
import io.awesome.gagtube.CommentsRepliesListener;
import io.awesome.gagtube.R;
import io.awesome.gagtube.activities.MainActivity;
import io.awesome.gagtube.fragments.comments.CommentsInfoItem;
import io.awesome.gagtube.fragments.reels.ReelsStreamInfoItem;
import io.awesome.gagtube.fragments.reels.ShortFragment;
import io.awesome.gagtube.info_list.holder.ChannelInfoItemHolder;
import io.awesome.gagtube.info_list.holder.ChannelMiniInfoItemHolder;
import io.awesome.gagtube.info_list.holder.CommentsInfoItemHolder;
import io.awesome.gagtube.info_list.holder.InfoItemHolder;
import io.awesome.gagtube.info_list.holder.PlaylistInfoItemHolder;
import io.awesome.gagtube.info_list.holder.PlaylistMiniInfoItemHolder;
import io.awesome.gagtube.info_list.holder.StreamInfoItemHolder;
import io.awesome.gagtube.info_list.holder.StreamMiniInfoItemHolder;
import io.awesome.gagtube.util.AppUtils;
import io.awesome.gagtube.util.ExtractorHelper;
import io.awesome.gagtube.util.FallbackViewHolder;
import io.awesome.gagtube.util.GlideUtils;
import io.awesome.gagtube.util.ImageUtils;
import io.awesome.gagtube.util.LibraryMiniInfoItemHolder;
import io.awesome.gagtube.util.LibraryPlaylistItemHolder;
import io.awesome.gagtube.util.Localization;
import io.awesome.gagtube.util.OnClickGesture;
import io.awesome.gagtube.util.recyclerview.ViewBinderHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.channel.ChannelInfoItem;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;

public class InfoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Layout types for the non-item rows. The item holder types below are grouped by kind in hex,
     * 0x1xx for streams through 0x5xx for library, so they never collide with these three.
     */
    private static final int HEADER_TYPE = 0;
    private static final int FOOTER_TYPE = 1;
    private static final int SHORT_TYPE = 2;

    /*//////////////////////////////////////////////////////////////////////////
    // Stream
    //////////////////////////////////////////////////////////////////////////*/

    private static final int MINI_STREAM_HOLDER_TYPE = 0x100;
    private static final int STREAM_HOLDER_TYPE = 0x101;

    /*//////////////////////////////////////////////////////////////////////////
    // Channel
    //////////////////////////////////////////////////////////////////////////*/

    private static final int MINI_CHANNEL_HOLDER_TYPE = 0x200;
    private static final int CHANNEL_HOLDER_TYPE = 0x201;

    /*//////////////////////////////////////////////////////////////////////////
    // Playlist
    //////////////////////////////////////////////////////////////////////////*/

    private static final int MINI_PLAYLIST_HOLDER_TYPE = 0x300;
    private static final int PLAYLIST_HOLDER_TYPE = 0x301;

    /*//////////////////////////////////////////////////////////////////////////
    // Comments
    //////////////////////////////////////////////////////////////////////////*/

    private static final int COMMENT_HOLDER_TYPE = 0x401;

    /*//////////////////////////////////////////////////////////////////////////
    // Library
    //////////////////////////////////////////////////////////////////////////*/

    private static final int LIBRARY_PLAYLIST_HOLDER_TYPE = 0x500;
    private static final int LIBRARY_HOLDER_TYPE = 0x501;

    private final InfoItemBuilder infoItemBuilder;
    private final ArrayList<InfoItem> infoItemList;
    /**
     * Reels shown in the shorts row, plus the context used to build its adapter and to open a
     * ShortFragment; both are set only by setReels.
     */
    List<ReelsStreamInfoItem> reelsList;
    CommentsRepliesListener commentsRepliesListener;
    Context context;
    public final ViewBinderHelper binderHelper = new ViewBinderHelper();
    private boolean useMiniVariant = false;
    private boolean useLibraryHistory = false;
    private boolean showFooter = false;
    private boolean isShortShows = false;
    private View header = null;
    private View footer = null;

    public InfoListAdapter(Activity activity) {
        infoItemBuilder = new InfoItemBuilder(activity);
        infoItemList = new ArrayList<>();
        binderHelper.setOpenOnlyOne(true);
    }

    public void setOnStreamSelectedListener(OnClickGesture<StreamInfoItem> listener) {
        infoItemBuilder.setOnStreamSelectedListener(listener);
    }

    public void setOnChannelSelectedListener(OnClickGesture<ChannelInfoItem> listener) {
        infoItemBuilder.setOnChannelSelectedListener(listener);
    }

    public void setOnPlaylistSelectedListener(OnClickGesture<PlaylistInfoItem> listener) {
        infoItemBuilder.setOnPlaylistSelectedListener(listener);
    }

    public void setOnCommentsSelectedListener(final OnClickGesture<CommentsInfoItem> listener) {
        infoItemBuilder.setOnCommentsSelectedListener(listener);
    }

    public void setCommentsRepliesListener(CommentsRepliesListener commentsRepliesListener) {
        this.commentsRepliesListener = commentsRepliesListener;
    }

    public void useMiniItemVariants(final boolean useMiniVariant) {
        this.useMiniVariant = useMiniVariant;
    }

    public void useLibraryItem(final boolean useLibraryHistory) {
        this.useLibraryHistory = useLibraryHistory;
    }

    public void setShortShows(boolean shortShows) {
        isShortShows = shortShows;
    }

    /**
     * Appends a page and redraws everything. With the footer showing, its old position (items plus
     * header plus shorts row, taken before the add) is reported as moved to its new one. Example:
     * header, no shorts and five items, with three added, gives a move from 6 to 9. Null data is
     * ignored.
     */
    public void addInfoItemList(final List<InfoItem> data) {
        if (data == null) {
            return;
        }
        final int offsetStart = sizeConsideringHeaderOffset();
        infoItemList.addAll(data);
        notifyDataSetChanged();
        if (footer != null && showFooter) {
            notifyItemMoved(offsetStart, sizeConsideringHeaderOffset());
        }
    }

    /**
     * Same flow as addInfoItemList, for comment pages.
     */
    public void addCommentItemList(final List<CommentsInfoItem> data) {
        if (data == null) {
            return;
        }
        final int offsetStart = sizeConsideringHeaderOffset();
        infoItemList.addAll(data);
        notifyDataSetChanged();
        if (footer != null && showFooter) {
            notifyItemMoved(offsetStart, sizeConsideringHeaderOffset());
        }
    }

    /**
     * Same flow as addInfoItemList, for stream pages.
     */
    public void addStreamItemList(final List<StreamInfoItem> data) {
        if (data == null) {
            return;
        }
        final int offsetStart = sizeConsideringHeaderOffset();
        infoItemList.addAll(data);
        notifyDataSetChanged();
        if (footer != null && showFooter) {
            notifyItemMoved(offsetStart, sizeConsideringHeaderOffset());
        }
    }

    /**
     * Unlike the one-argument overload, sends no full refresh or insert notice for the new rows.
     * Only the footer move is reported, and only to this adapter.
     */
    public void addInfoItemList(final List<InfoItem> data, MaxRecyclerAdapter maxRecyclerAdapter) {
        if (data == null) {
            return;
        }
        final int offsetStart = sizeConsideringHeaderOffset();
        infoItemList.addAll(data);
        if (footer != null && showFooter) {
            notifyItemMoved(offsetStart, sizeConsideringHeaderOffset());
        }
    }

    /**
     * The new item takes the footer's old position, so that position is reported as inserted and
     * the footer as moved one place later. Example: header, no shorts and four items give an
     * insert at 5 and a move from 5 to 6.
     */
    public void addInfoItem(final InfoItem data) {
        if (data == null) return;

        final int offsetStart = sizeConsideringHeaderOffset();
        infoItemList.add(data);
        notifyItemInserted(offsetStart);
        if (footer != null && showFooter) {
            notifyItemMoved(offsetStart, sizeConsideringHeaderOffset());
        }
    }

    /**
     * Mirrors every notice to the ad-placing MaxRecyclerAdapter as well, with the same positions,
     * so both adapters agree on where the new row and the footer sit.
     */
    public void addInfoItem(final InfoItem data, MaxRecyclerAdapter maxRecyclerAdapter) {
        if (data == null) return;

        final int offsetStart = sizeConsideringHeaderOffset();
        infoItemList.add(data);
        notifyItemInserted(offsetStart);
        maxRecyclerAdapter.notifyItemInserted(offsetStart);
        if (footer != null && showFooter) {
            int sizeConsideringHeaderOffset = sizeConsideringHeaderOffset();
            notifyItemMoved(offsetStart, sizeConsideringHeaderOffset);
            maxRecyclerAdapter.notifyItemMoved(offsetStart, sizeConsideringHeaderOffset);
        }
    }

    /**
     * Skips the full refresh when there is nothing to clear. Header, footer and shorts settings
     * stay as they are.
     */
    public void clearStreamItemList() {
        if (infoItemList.isEmpty()) {
            return;
        }

        infoItemList.clear();
        notifyDataSetChanged();
    }

    public void setHeader(View header) {
        final boolean changed = header != this.header;
        this.header = header;
        if (changed) {
            notifyDataSetChanged();
        }
    }

    /**
     * Sends no notice; the footer appears only through showFooter(true) or the next refresh.
     */
    public void setFooter(View view) {
        this.footer = view;
    }

    /**
     * Returns early on an unchanged flag so the insert or remove notice is never sent twice. In
     * both branches the footer's position is the one just after the last item row.
     */
    public void showFooter(boolean show) {
        if (show == showFooter) return;

        this.showFooter = show;
        if (show) {
            notifyItemInserted(sizeConsideringHeaderOffset());
        } else {
            notifyItemRemoved(sizeConsideringHeaderOffset());
        }
    }

    /**
     * Adapter position just past the last item row, which is where the footer goes: items, plus
     * one for a header, plus the shorts row.
     */
    private int sizeConsideringHeaderOffset() {
        return infoItemList.size() + (this.header != null ? 1 : 0) + shortsRow();
    }

    /**
     * 1 while the shorts row shows (at position 2, so after at least two rows), else 0.
     */
    private int shortsRow() {
        // Example: a header plus one item counts as two rows, so the shorts row appears; one item
        // with no header gives 0.
        return isShortShows && infoItemList.size() + (header != null ? 1 : 0) >= 2 ? 1 : 0;
    }

    public ArrayList<InfoItem> getItemsList() {
        return infoItemList;
    }

    @Override
    public int getItemCount() {
        // Items, plus one for a header, plus the shorts row, plus one for a shown footer.
        int size = infoItemList.size();
        if (this.header != null) {
            size++;
        }
        size += shortsRow();

        if (this.footer != null && showFooter) {
            size++;
        }

        return size;
    }

    @Override
    public int getItemViewType(int position) {
        // Checked first: position 2 is the shorts row whenever isShortShows is set.
        if (isShortShows && position == 2) {
            return SHORT_TYPE;
        }
        if (this.header != null && position == 0) {
            return HEADER_TYPE;
        }
        // Undo the shorts row, then the header. Example with header and shorts: position 1 is item
        // 0, while position 3 becomes 2 and then 1, so item 1. Without a header, position 3 is
        // item 2.
        if (position > 2) position -= shortsRow();
        if (this.header != null) {
            position--;
        }

        // After both shifts the footer lands at index infoItemList.size(), one past the last item.
        if (footer != null && position == infoItemList.size() && showFooter) {
            return FOOTER_TYPE;
        }

        final InfoItem item = infoItemList.get(position);
        switch (item.getInfoType()) {
            case STREAM:
                // Library history takes precedence over the mini flag for streams and playlists.
                // Channels have no library layout, and comments have a single layout.
                if (useLibraryHistory) return LIBRARY_HOLDER_TYPE;
                return useMiniVariant ? MINI_STREAM_HOLDER_TYPE : STREAM_HOLDER_TYPE;
            case CHANNEL:
                return useMiniVariant ? MINI_CHANNEL_HOLDER_TYPE : CHANNEL_HOLDER_TYPE;
            case PLAYLIST:
                if (useLibraryHistory) return LIBRARY_PLAYLIST_HOLDER_TYPE;
                return useMiniVariant ? MINI_PLAYLIST_HOLDER_TYPE : PLAYLIST_HOLDER_TYPE;
            case COMMENT:
                return COMMENT_HOLDER_TYPE;
            default:
                // Unknown kinds map to -1, which onCreateViewHolder answers with an empty fallback
                // view.
                return -1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        switch (type) {
            case SHORT_TYPE:
                // Inflated with attachToRoot false, since the RecyclerView attaches the row
                // itself.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_reels, parent, false);
                return new ShortHolder(view);
            case MINI_STREAM_HOLDER_TYPE:
                return new StreamMiniInfoItemHolder(infoItemBuilder, parent);
            case STREAM_HOLDER_TYPE:
                return new StreamInfoItemHolder(infoItemBuilder, parent);
            case LIBRARY_HOLDER_TYPE:
                return new LibraryMiniInfoItemHolder(infoItemBuilder, parent);
            case CHANNEL_HOLDER_TYPE:
                return new ChannelInfoItemHolder(infoItemBuilder, parent);
            case MINI_CHANNEL_HOLDER_TYPE:
                return new ChannelMiniInfoItemHolder(infoItemBuilder, parent);
            case PLAYLIST_HOLDER_TYPE:
                return new PlaylistInfoItemHolder(infoItemBuilder, parent);
            case LIBRARY_PLAYLIST_HOLDER_TYPE:
                return new LibraryPlaylistItemHolder(infoItemBuilder, parent);
            case MINI_PLAYLIST_HOLDER_TYPE:
                return new PlaylistMiniInfoItemHolder(infoItemBuilder, parent);
            case COMMENT_HOLDER_TYPE:
                return new CommentsInfoItemHolder(infoItemBuilder, parent,
                        commentsRepliesListener);
            case HEADER_TYPE:
                // Header and footer rows wrap the adapter's own view instances rather than
                // inflating new ones.
                return new HFHolder(header);
            case FOOTER_TYPE:
                return new HFHolder(footer);
            default:
                return new FallbackViewHolder(new View(parent.getContext()));
        }
    }

    public void setReels(Context context, List<ReelsStreamInfoItem> reels) {

        // The shorts row shows only while there are reels to fill it; null or empty reels switch
        // it off.
        if (reels != null && reels.size() > 0) {
            setShortShows(true);
        } else {
            setShortShows(false);
        }
        // Stores the context for ReelAdapter and for the shorts click, which casts it to
        // AppCompatActivity and MainActivity. The full refresh is needed because turning the row
        // on or off shifts every later position.
        this.context = context;
        this.reelsList = reels;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                 int position) {
        // A fresh ReelAdapter over the current reelsList is built on each bind of the shorts row,
        // so rebinding shows the latest reels.
        if (isShortShows) {
            if (holder instanceof ShortHolder) {
                ShortHolder shortHolder = (ShortHolder) holder;
                ReelAdapter reelAdapter = new ReelAdapter(context, reelsList);
                LinearLayoutManager horizontalLayout = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                shortHolder.rv_short.setLayoutManager(horizontalLayout);
                shortHolder.rv_short.setAdapter(reelAdapter);
                return;
            }
        }
        if (holder instanceof InfoItemHolder) {
            // Same shift as getItemViewType: remove the shorts row for positions above 2, then the
            // header.
            if (position > 2) position -= shortsRow();
            if (header != null) position--;
            ((InfoItemHolder) holder).updateFromItem(infoItemList.get(position));
            if (holder instanceof StreamMiniInfoItemHolder || holder instanceof StreamInfoItemHolder) {

                // The item is captured before the asynchronous call, so a failure removes that
                // item even if the list has changed by then; remove matches by equals.
                final InfoItem failedItem = infoItemList.get(position);
                // Fetches on the io scheduler and handles the result on the main thread, where the
                // list can be changed and the adapter notified. A successful fetch changes
                // nothing.
                ExtractorHelper.getStreamInfo(infoItemList.get(position).getServiceId(), infoItemList.get(position).getUrl(), true)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                info -> {
                                    /**
                                     *Nothing to handle
                                     */
                                },
                                throwable -> {
                                    // drop streams that can no longer be loaded
                                    infoItemList.remove(failedItem);
                                    notifyDataSetChanged();
                                }
                        );
            }
            // Item rows end here, so the header and footer checks below only apply to HFHolder
            // rows.
            return;
        }

        if (holder instanceof HFHolder
                && position == 0 && header != null) {
            ((HFHolder) holder).view = header;
            return;
        }

        if (holder instanceof HFHolder && position == sizeConsideringHeaderOffset()
                && footer != null && showFooter) {
            ((HFHolder) holder).view = footer;
        }

    }

    @Override
    public long getItemId(int position) {
        // Uses the adapter position as the id, so an id follows the slot rather than the item in
        // it.
        return position;
    }

    /**
     * Horizontal list for the shorts row. Each reel shows a thumbnail, title and view count, and
     * opens the short player when tapped.
     */
    public class ReelAdapter extends RecyclerView.Adapter<ReelAdapter.MyViewHolder> {

        Context context;
        List<ReelsStreamInfoItem> reelsList;

        public ReelAdapter(Context context, List<ReelsStreamInfoItem> reelsList) {
            this.context = context;
            this.reelsList = reelsList;
        }

        @NonNull
        @Override
        public ReelAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_home_reels, parent, false);
            return new ReelAdapter.MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ReelAdapter.MyViewHolder holder, int position) {
            ReelsStreamInfoItem reelsItem = reelsList.get(position);
            String urlShorts = ImageUtils.choosePreferredImage(reelsItem.getThumbnails());
            // For hqdefault thumbnails, keeps only the text up to and including hqdefault.jpg and
            // drops anything appended after it; for example, a URL ending hqdefault.jpg?x=1
            // becomes one ending hqdefault.jpg.
            if (urlShorts.contains("hqdefault")) {
                urlShorts = (urlShorts.split("hqdefault.jpg")[0]) + "hqdefault.jpg";
            } else {
                urlShorts = ImageUtils.choosePreferredImage(reelsItem.getThumbnails());
            }
            GlideUtils.loadThumbnail(App.getAppContext(), holder.img, urlShorts);
            holder.txt_title.setText(reelsItem.getName());
            holder.txt_views.setText(getStreamInfoDetail(reelsItem));
            holder.itemView.setOnClickListener(view -> {
                // Opens nothing while a ShortFragment already sits in fragment_holder. Otherwise
                // it stores the reel's tracking params on the App instance, then adds the fragment
                // to MainActivity's shorts container. The casts require the stored context to be a
                // MainActivity.
                if (!(((AppCompatActivity) context).getSupportFragmentManager().findFragmentById(R.id.fragment_holder) instanceof ShortFragment)) {
                    App.getInstance().reelClickTrackingParams = reelsItem.getClickTrakingParams();
                    AppUtils.addShortFragment(((AppCompatActivity) context), ShortFragment.getInstance(reelsItem.getSequenceParams(), AppUtils.getVideoId(reelsItem.getUrl()), reelsItem.getClickTrakingParams(), reelsItem.getPlayerParams()),
                            ((MainActivity) context).shortsContainer);
                }
            });
        }

        /**
         * Returns an empty string for a negative view count. Audio live streams get a listening
         * count, and every other type gets a short view count.
         */
        private String getStreamInfoDetail(final ReelsStreamInfoItem streamInfoItem) {
            final StringBuilder detailBuilder = new StringBuilder();
            final long viewCount = streamInfoItem.getViewCount();

            if (viewCount >= 0) {
                if (streamInfoItem.getStreamType().equals(StreamType.AUDIO_LIVE_STREAM)) {
                    detailBuilder.append(Localization.listeningCount(context, streamInfoItem.getViewCount()));
                } else if (streamInfoItem.getStreamType().equals(StreamType.LIVE_STREAM)) {
                    detailBuilder.append(Localization.shortViewCount(context, streamInfoItem.getViewCount()));
                } else {
                    detailBuilder.append(Localization.shortViewCount(context, streamInfoItem.getViewCount())); //view
                }
            }
            return detailBuilder.toString();
        }

        @Override
        public int getItemCount() {
            // Needs a non-null reelsList; setReels turns the shorts row on only for a non-empty
            // list.
            return reelsList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView img;
            TextView txt_title, txt_views;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                img = itemView.findViewById(R.id.img);
                txt_title = itemView.findViewById(R.id.txt_title);
                txt_views = itemView.findViewById(R.id.txt_views);
            }
        }
    }

    /**
     * Holder for header and footer rows; view names the wrapped view and is reassigned on bind.
     */
    public static class HFHolder extends RecyclerView.ViewHolder {
        public View view;

        HFHolder(View v) {
            super(v);
            view = v;
        }
    }

    /**
     * Holder for the shorts row; rv_short receives its layout manager and ReelAdapter in
     * onBindViewHolder.
     */
    public class ShortHolder extends RecyclerView.ViewHolder {
        RecyclerView rv_short;

        public ShortHolder(@NonNull View itemView) {
            super(itemView);
            rv_short = itemView.findViewById(R.id.rv_short);
        }
    }

}
