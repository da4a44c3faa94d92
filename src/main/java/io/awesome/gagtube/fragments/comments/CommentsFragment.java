/*
 * Shows a stream's comments in a dialog, with a filter tab row and a replies panel. The list base
 * class fetches the first result through loadResult and later pages through loadMoreItemsLogic.
 * handleResult then fills the count, the empty message and the tabs. Choosing a tab calls
 * loadWithFilter, which reloads the list and replaces the next-page cursor that later paging
 * reads. A replies click from the list adapter runs getReplyList, which fills the
 * commentsInfoItems list that RepliesAdapter shows. setRepliesView swaps the two panels when its
 * slide animation ends, and the dialog's back key closes the replies panel before anything else.
 */
package io.awesome.gagtube.fragments.comments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import io.awesome.gagtube.CommentsRepliesListener;
import io.awesome.gagtube.R;
import io.awesome.gagtube.fragments.home.SuggestionModel;
import io.awesome.gagtube.fragments.list.BaseListInfoFragment;
import io.awesome.gagtube.util.AppUtils;
import io.awesome.gagtube.util.Constants;
import io.awesome.gagtube.util.ExtractorHelper;
import io.awesome.gagtube.util.GlideUtils;
import io.awesome.gagtube.util.Localization;
import io.awesome.gagtube.util.NavigationHelper;
import io.awesome.gagtube.util.SharedUtils;
import io.awesome.gagtube.util.dialog.DialogUtils;
import io.awesome.gagtube.util.text.CommentTextOnTouchListener;
import io.awesome.gagtube.util.text.TextLinkifier;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.NewPipe;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.ServiceList;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;

public class CommentsFragment extends BaseListInfoFragment<CommentsInfo> {

    /**
     * Static, so each call to getInstance overwrites the one value that every instance shares.
     */
    public static int heights;
    /**
     * Holds the replies fetch. getReplyList, handleResult and onDestroy clear it, so any of them
     * cancels a replies fetch that is still running.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private TextView emptyMessage;
    private RecyclerView filterRecyclerview;
    private ImageView closeComment;
    private TextView txt_count_comment;
    private TextView txt_comment_title;
    RepliesAdapter adapter;
    private ImageView btn_hide_replies;
    private RecyclerView item_comment_replies;
    /**
     * The same list object is handed to RepliesAdapter, so clearing or filling it here and then
     * notifying the adapter is how the replies panel changes.
     */
    List<CommentsInfoItem> commentsInfoItems;
    ProgressBar replies_loader;
    /**
     * The parent comment from the latest getReplyList call.
     */
    CommentsInfoItem item;
    ShapeableImageView img_profile;
    /**
     * Next replies page cursor, taken from the most recent successful replies fetch.
     */
    Page repliesNextPage;
    EditText edt_comment;
    /**
     * The height goes into the static heights field, not into the instance. The service id, url
     * and name go to setInitialData for the base class.
     */
    public static CommentsFragment getInstance(final int serviceId,
                                               final String url,
                                               final String name, int height) {
        final CommentsFragment instance = new CommentsFragment();
        heights = height;
        instance.setInitialData(serviceId, url, name);
        return instance;
    }

    @Override
    protected void initViews(final View rootView, final Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);

        emptyMessage = rootView.findViewById(R.id.empty_message);
        closeComment = rootView.findViewById(R.id.close_comments);
        img_profile = rootView.findViewById(R.id.img_profile);
        edt_comment = rootView.findViewById(R.id.edt_comment);
        replies_loader = rootView.findViewById(R.id.replies_loader);
        // Shows the stored user avatar when there is a non-empty one, otherwise a placeholder
        // profile drawable.
        if (AppUtils.getUserAvatar() != null && !AppUtils.getUserAvatar().isEmpty()) {
        GlideUtils.loadAvatar(requireActivity(),img_profile,AppUtils.getUserAvatar());
        } else {
            Glide.with(requireActivity()).
                    load(R.drawable.ic_profile_without_login).
                    into(img_profile);

        }

        btn_hide_replies = rootView.findViewById(R.id.btn_hide_replies);
        txt_count_comment = rootView.findViewById(R.id.txt_count_comment);
        txt_comment_title = rootView.findViewById(R.id.txt_comment_title);
        item_comment_replies = rootView.findViewById(R.id.item_comment_replies);
        filterRecyclerview = rootView.findViewById(R.id.filterRecyclerview);
        // Closes the whole dialog. Hiding only the replies panel is done by btn_hide_replies and
        // the back key.
        closeComment.setOnClickListener(view -> dismiss());
        btn_hide_replies.setOnClickListener(view -> {
            setRepliesView(false);
        });
        // The list adapter reports two events: a tap on a comment's replies, which shows the
        // loader and starts the fetch, and a like action that needs sign-in, which opens the login
        // popup.
        infoListAdapter.setCommentsRepliesListener(new CommentsRepliesListener() {
            @Override
            public void onRepliesClick(CommentsInfoItem item) {
                replies_loader.setVisibility(View.VISIBLE);
                getReplyList(item);
            }

            @Override
            public void onDialogShow() {
                showLoginDialog();
            }
        });
        // A single list and adapter are created once per view setup and reused for every replies
        // fetch.
        commentsInfoItems = new ArrayList<>();
        adapter = new RepliesAdapter(getActivity(), commentsInfoItems);
        LinearLayoutManager manager = new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false);
        item_comment_replies.setLayoutManager(manager);
        item_comment_replies.setAdapter(adapter);
        edt_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after each edit so the input gains a line as the text wraps.
                growCommentInput();
            }
        });
    }

    private void growCommentInput() {
        // Grows the box only while the text fills every allowed line and the count is at most 4.
        // Example: 4 lines with max 4 raises max to 5. At 5 lines, 5 <= 4 fails, so the box stops
        // at 5 lines.
        if (edt_comment.getLineCount() == edt_comment.getMaxLines() && edt_comment.getLineCount() <= 4) {
            edt_comment.setMaxLines(edt_comment.getLineCount() + 1);
        }
    }

    /**
     * The panel visibility, title and hint change only in onAnimationEnd, so during the slide the
     * old panel is still the one laid out.
     */
    public void setRepliesView(boolean isReplyView) {
        if (isReplyView) {
            Animation animation = AnimationUtils.loadAnimation(requireActivity(), R.anim.slide_in_right);
            item_comment_replies.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    item_comment_replies.setVisibility(View.VISIBLE);
                    btn_hide_replies.setVisibility(View.VISIBLE);
                    itemsList.setVisibility(View.GONE);
                    filterRecyclerview.setVisibility(View.GONE);
                    txt_count_comment.setVisibility(View.GONE);
                    txt_comment_title.setText("Replies");
                    edt_comment.setHint(R.string.add_a_reply);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            // Closing also hides replies_loader, so a loader left visible by a fetch that is still
            // running disappears when the panel closes.
            Animation animation = AnimationUtils.loadAnimation(requireActivity(), R.anim.slide_out_right);
            item_comment_replies.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    item_comment_replies.setVisibility(View.GONE);
                    btn_hide_replies.setVisibility(View.GONE);
                    itemsList.setVisibility(View.VISIBLE);
                    filterRecyclerview.setVisibility(View.VISIBLE);
                    txt_count_comment.setVisibility(View.VISIBLE);
                    // Restores the title, hint and comments list that the opening branch changed.
                    txt_comment_title.setText("Comments");
                    edt_comment.setHint(R.string.add_a_comment);
                    replies_loader.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Clears the shared list and starts the slide-in before the fetch returns, so the panel opens
     * empty with the loader visible. A replies fetch still running is dropped first. On success
     * the parent comment goes in at index 0, ahead of its replies. A failure hides the loader and
     * shows a toast.
     */
    public void getReplyList(CommentsInfoItem item) {
        this.item = item;
        commentsInfoItems.clear();
        setRepliesView(true);
        disposables.clear();
        // Fetches the page the comment's replies field points at, using the YouTube service id
        // constant and the comment's url. The work runs on the io scheduler and results arrive on
        // the main thread.
        disposables.add(ExtractorHelper.getMoreCommentsInfo(Constants.YOUTUBE_SERVICE_ID, item.getUrl(), item.getReplies()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> {
                    // Stores the next replies page cursor from this result.
                    repliesNextPage = page.getNextPage();
                    commentsInfoItems.add(0, item);
                    commentsInfoItems.addAll(page.getItems());
                    adapter.notifyDataSetChanged();
                    replies_loader.setVisibility(View.GONE);
                }, e -> {
                    // String.valueOf keeps the log call working when the exception message is
                    // null.
                    Log.d("CommentReply", String.valueOf(e.getMessage()));
                    replies_loader.setVisibility(View.GONE);
                    Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        // Inflates the layout whose views initViews then looks up.
        return inflater.inflate(R.layout.fragment_comments, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // Installed in onStart because the dialog exists only after the fragment has started.
            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    // Back closes the replies panel and consumes the event only while that panel
                    // is visible. Otherwise it returns false so the dialog handles back as usual.
                    if (item_comment_replies.getVisibility() == View.VISIBLE) {
                        setRepliesView(false);
                        return true;
                    }
                }
                return false;
            });
            // Posted so the lookup runs after layout, when the view has a parent whose layout
            // params carry the bottom-sheet behavior.
            final View view = getView();
            view.post(() -> {
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) ((CoordinatorLayout.LayoutParams)
                        ((View) view.getParent()).getLayoutParams()).getBehavior();
            });
        }
    }

    /**
     * Sets the bottom sheet's height to the full display height in pixels and opens it fully
     * expanded.
     */
    private void setupFullHeight(BottomSheetDialog bottomSheetDialog) {
        BottomSheetBehavior<FrameLayout> behavior;
        FrameLayout bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        behavior = BottomSheetBehavior.from(bottomSheet);
        ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
        int windowHeight = getWindowHeight();
        if (layoutParams != null) {
            layoutParams.height = windowHeight;
        }
        bottomSheet.setLayoutParams(layoutParams);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Reads the default display's metrics, so the value is the display height in pixels.
     */
    private int getWindowHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any replies fetch still running when the fragment is destroyed.
        disposables.clear();
    }

    //////////////////////////////////////////////////////////////////////////
    // Contract
    //////////////////////////////////////////////////////////////////////////

    @Override
    protected Single<ListExtractor.InfoItemsPage> loadMoreItemsLogic() {
        // Pages from currentNextPage, which loadWithFilter replaces when a filter tab is chosen.
        return ExtractorHelper.getMoreCommentItems(serviceId, currentInfo, currentNextPage);
    }

    @Override
    protected Single<CommentsInfo> loadResult(final boolean forceLoad) {
        // The last argument is the comment filter. Passing null asks for the default listing,
        // unlike loadWithFilter, which passes the chosen tab.
        return ExtractorHelper.getCommentsInfo(serviceId, url, forceLoad,null);
    }

    @Override
    public void handleResult(@NonNull final CommentsInfo result) {
        // The base class handles the list items first, and the rest of this method fills the
        // header and tabs.
        super.handleResult(result);

        // Counts above zero go through Localization.shortCount. Zero or a negative count both show
        // "0".
        if (result.getCommentsCount() > 0) {
            txt_count_comment.setText(Localization.shortCount(activity, result.getCommentsCount()));
        } else {
            txt_count_comment.setText("0");
        }


        // One empty-list view serves both cases, and its text comes from whether comments are
        // disabled.
        emptyMessage.setText(result.isCommentsDisabled()
                ? R.string.comments_are_disabled : R.string.no_comments);

        // A new tabs adapter is built on each result, so the highlight goes back to the first tab,
        // selectedPosition 0.
        TabsAdapter adapter = new TabsAdapter(requireActivity(), result.getCommentFilterList());
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);

        filterRecyclerview.setLayoutManager(manager);
        filterRecyclerview.setAdapter(adapter);
        // A new result cancels any replies fetch started earlier.
        disposables.clear();
    }


    private void showLoginDialog() {
        // The sign-in action opens the pre-login screen and dismisses this dialog. Cancel only
        // closes the popup.
        DialogUtils.showLoginPopup(requireActivity(),"Signing in required","To like or dislike comments you must sign in first",
                "Sign in","Cancel",v->{
            NavigationHelper.openPreLoginFragment(getFM());
                    dismiss();
                }, false);
    }

    /**
     * Horizontal filter tabs. selectedPosition is the selected index: that tab uses
     * nav_menu_icon_color and subscribeTextColor, the others suggestionBG and subscribeTextColor1.
     */
    public class TabsAdapter extends RecyclerView.Adapter<TabsAdapter.MyViewHolder> {

        ArrayList<SuggestionModel> tabNameList;
        Activity activity;
        int selectedPosition = 0;

        public TabsAdapter(Activity activity, ArrayList<SuggestionModel> list) {
            this.activity = activity;
            this.tabNameList = list;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(activity).inflate(R.layout.item_comment_filter, parent, false);
            return new MyViewHolder(view);
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {


            TextView tab_txt;
            CardView tab_cardview;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);

                tab_cardview = itemView.findViewById(R.id.tab_cardview);

                tab_txt = itemView.findViewById(R.id.tab_txt);

            }
        }


        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // Rows are not recycled, so each tab keeps the view it was bound with.
            holder.setIsRecyclable(false);
            holder.tab_txt.setVisibility(View.VISIBLE);
            // Shows only the first word of the title, for example "Top comments" becomes "Top". An
            // empty title gives an empty first element, so the label is empty.
            String firstWord = tabNameList.get(position).getTitle().split(" ")[0];
            holder.tab_txt.setText(firstWord == null ? "" : firstWord);
            TypedValue textColorValue = new TypedValue();
            TypedValue backgroundColorValue = new TypedValue();
            // Colors come from theme attributes resolved at bind time, so they follow the active
            // theme.
            if (selectedPosition == position) {

                CommentsFragment.this.requireActivity().getTheme().resolveAttribute(R.attr.nav_menu_icon_color, backgroundColorValue, true);
                int backgroundColor = backgroundColorValue.data;
                CommentsFragment.this.requireActivity().getTheme().resolveAttribute(R.attr.subscribeTextColor, textColorValue, true);
                int textColor = textColorValue.data;

                holder.tab_cardview.setCardBackgroundColor(backgroundColor);
                holder.tab_txt.setTextColor(textColor);
            } else {


                CommentsFragment.this.requireActivity().getTheme().resolveAttribute(R.attr.suggestionBG, backgroundColorValue, true);
                int backgroundColor = backgroundColorValue.data;
                CommentsFragment.this.requireActivity().getTheme().resolveAttribute(R.attr.subscribeTextColor1, textColorValue, true);
                int textColor = textColorValue.data;
                holder.tab_txt.setTextColor(textColor);
                holder.tab_cardview.setCardBackgroundColor(backgroundColor);


            }
            // The position is captured at bind time. Tapping reloads the list with that tab's
            // filter, and notifyAdapter then rebinds every tab so only the tapped one is
            // highlighted.
            holder.itemView.setOnClickListener(view -> {
                loadWithFilter(tabNameList.get(position));
                notifyAdapter(position);
            });
        }

        @Override
        public int getItemCount() {
            return tabNameList.size();
        }

        /**
         * Recolors by rebinding every tab, not only the old and new selections.
         */
        public void notifyAdapter(int pos) {
            this.selectedPosition = pos;
            notifyDataSetChanged();
        }
    }

    public void loadWithFilter(SuggestionModel filter) {
        // Fetches with the chosen filter, without forcing a reload, on the io scheduler, with
        // results delivered on the main thread.
        ExtractorHelper.getCommentsInfo(serviceId, url, false, filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnEvent((result, error) -> isLoading.set(false))
                .subscribe((result) -> {
                    // Replaces the cursor that loadMoreItemsLogic reads, so later pages continue
                    // the filtered listing.
                    currentNextPage = result.getNextPage();

                    // The old items are dropped before the filtered ones are added, and the list
                    // then scrolls to the top.
                    infoListAdapter.clearStreamItemList();
                    infoListAdapter.addCommentItemList(result.getRelatedItems());
                    itemsList.scrollToPosition(0);
                }, this::onError);
    }

    /**
     * Shows the parent comment at position 0 and its replies after it, all from the fragment's
     * shared commentsInfoItems list. Each row can be collapsed to two lines with a "...more"
     * label, and each row has a like/dislike state that lives only in that row.
     */
    public class RepliesAdapter extends RecyclerView.Adapter<RepliesAdapter.MyViewHolder> {

        Context context;

        List<CommentsInfoItem> commentsInfoItems;

        public RepliesAdapter(Context context, List<CommentsInfoItem> commentsInfoItems) {
            this.context = context;
            this.commentsInfoItems = commentsInfoItems;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_comments_item_new, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
            // Position 0 is the parent comment that getReplyList inserts first. Every other row is
            // a reply, indented on the left by the _50sdp dimension, with _10sdp on the other
            // sides.
            if (position != 0) {
                int left = getResources().getDimensionPixelSize(R.dimen._50sdp);
                int others = getResources().getDimensionPixelSize(R.dimen._10sdp);
                holder.rootView.setPadding(left, others, others, others);
            }
            CommentsInfoItem commentsInfoItem = commentsInfoItems.get(position);

            // Sets the adapter's own disposables field, which is separate from the fragment field
            // of the same name. linkifyCommentContentView clears it and passes it to
            // TextLinkifier.
            disposables = new CompositeDisposable();
            GlideUtils.loadAvatar(context, holder.itemThumbnailView, commentsInfoItem.getUploaderAvatarUrl());
            // Uses a relative time when a parsed date exists, and falls back to the service's
            // textual date.
            final String uploadDate = commentsInfoItem.getUploadDate() != null
                    ? Localization.relativeTime(commentsInfoItem.getUploadDate().date())
                    : commentsInfoItem.getTextualUploadDate();
            holder.itemTitleView.setText(Localization.concatenateStrings(
                    commentsInfoItem.getUploaderName(),
                    uploadDate));
            // ellipsize measures text with this paint at the content view's text size.
            // ellipsisWidthPx is the width the "...more" label takes.
            paintAtContentSize = new Paint();
            paintAtContentSize.setTextSize(holder.itemContentView.getTextSize());
            ellipsisWidthPx = paintAtContentSize.measureText(ELLIPSIS);
            holder.itemContentView.setOnTouchListener(CommentTextOnTouchListener.INSTANCE);
            // Copies the text as it is currently shown. After collapsing, that is the cut text
            // ending in the ellipsis label.
            holder.itemView.setOnLongClickListener(view -> {
                final CharSequence text = holder.itemContentView.getText();
                if (text != null) {
                    SharedUtils.copyToClipboard(context, text.toString());
                }
                return true;
            });

            // Each bind starts collapsed, and a tap switches between collapsed and expanded.
            ellipsize(holder, commentsInfoItem);
            holder.itemView.setOnClickListener(v ->
                    toggleEllipsize(holder, commentsInfoItem)
            );

            // Toggles the dislike icon. Selecting dislike also clears a like and puts the count
            // back to the fetched value through getLikeCount(item, -1) + 1. Example: fetched 10
            // gives 9 + 1 = 10. Not signed in shows the login popup instead.
            holder.detail_thumbs_down_img_view.setOnClickListener(v -> {
                if (AppUtils.isLoggedIn()) {
                        if (holder.isDislike){
                            holder.isDislike = false;
                            holder.detail_thumbs_down_img_view.setImageResource(R.drawable.ic_dislike);
                        }else {
                            holder.isDislike = true;
                            holder.detail_thumbs_down_img_view.setImageResource(R.drawable.ic_dislike_fill);
                            if (holder.isLike){
                                holder.detail_thumbs_up_img_view.setImageResource(R.drawable.ic_like);
                                holder.isLike = false;
                                if (commentsInfoItem.getLikeCount() >= 0) {
                                    holder.detail_thumbs_up_count_view.setText(Localization.shortCount(context,getLikeCount(commentsInfoItem,-1)+1));
                                }
                            }
                        }
                } else {
                    showLoginDialog();
                }
            });
            // Toggles the like icon. Liking shows the fetched count plus one, so 10 becomes 11,
            // and also clears a dislike. Unliking shows getLikeCount(item, -1) + 1, so 11 goes
            // back to 10. Counts change only when the fetched value is not negative.
            holder.detail_thumbs_up_img_view.setOnClickListener(v -> {
                if (AppUtils.isLoggedIn()) {
                    if (holder.isLike) {
                        holder.isLike = false;
                        holder.detail_thumbs_up_img_view.setImageResource(R.drawable.ic_like);
                        if (commentsInfoItem.getLikeCount() >= 0) {
                            holder.detail_thumbs_up_count_view.setText(Localization.shortCount(context,getLikeCount(commentsInfoItem,-1)+1));
                        }
                    } else {
                        holder.isLike = true;
                        holder.detail_thumbs_up_img_view.setImageResource(R.drawable.ic_like_fill);
                        if (commentsInfoItem.getLikeCount() >= 0) {
                            holder.detail_thumbs_up_count_view.setText(Localization.shortCount(context,getLikeCount(commentsInfoItem,1)));
                        }
                        if (holder.isDislike){
                            holder.detail_thumbs_down_img_view.setImageResource(R.drawable.ic_dislike);
                            holder.isDislike = false;
                        }
                    }
                } else {
                    showLoginDialog();
                }
            });

            // A negative fetched count is shown as N/A, and the like handlers leave that text in
            // place.
            if (commentsInfoItem.getLikeCount() >= 0) {
                holder.detail_thumbs_up_count_view.setText(Localization.shortCount(context,commentsInfoItem.getLikeCount()));
            }else {
                holder.detail_thumbs_up_count_view.setText("N/A");
            }
        }

        /**
         * Adds an offset to the fetched count. The stored count itself does not change, so every
         * result is relative to the fetched value.
         */
        private int getLikeCount(CommentsInfoItem commentsInfoItem , int number){
            return commentsInfoItem.getLikeCount() + number;
        }

        @Override
        public int getItemCount() {
            return commentsInfoItems.size();
        }

        /**
         * Row views plus that row's like and dislike flags. Both flags start false and are changed
         * only by the click handlers.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            ShapeableImageView itemThumbnailView;
            MaterialTextView itemTitleView;
            MaterialTextView itemContentView;
            MaterialTextView detail_thumbs_up_count_view;
            ImageView detail_thumbs_up_img_view;
            ImageView detail_thumbs_down_img_view;
            RelativeLayout rootView;
            // Each row keeps its own local like state.
            boolean isLike;
            boolean isDislike;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);

                newItemView = itemView;
                itemThumbnailView = itemView.findViewById(R.id.itemThumbnailView);
                itemTitleView = itemView.findViewById(R.id.itemTitleView);
                itemContentView = itemView.findViewById(R.id.itemCommentContentView);
                detail_thumbs_up_count_view = itemView.findViewById(R.id.detail_thumbs_up_count_view);
                detail_thumbs_up_img_view = itemView.findViewById(R.id.detail_thumbs_up_img_view);
                detail_thumbs_down_img_view = itemView.findViewById(R.id.detail_thumbs_down_img_view);
                rootView = itemView.findViewById(R.id.rootView);

            }
        }

        View newItemView;

        /**
         * COMMENT_DEFAULT_LINES is the collapsed height. COMMENT_EXPANDED_LINES is a large cap so
         * the full text lays out. ELLIPSIS is appended when collapsing, and toggleEllipsize also
         * uses it to detect the collapsed state.
         */
        private static final int COMMENT_DEFAULT_LINES = 2;
        private static final int COMMENT_EXPANDED_LINES = 1000;
        private static final String ELLIPSIS = "...more";

        private CompositeDisposable disposables;

        private Paint paintAtContentSize;
        private float ellipsisWidthPx;

        private void allowLinkFocus(RepliesAdapter.MyViewHolder holder) {
            holder.itemContentView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        private void denyLinkFocus(RepliesAdapter.MyViewHolder holder) {
            holder.itemContentView.setMovementMethod(null);
        }

        /**
         * Link focus is given only outside touch mode and only when the text holds URL spans.
         */
        private boolean shouldFocusLinks(RepliesAdapter.MyViewHolder holder) {
            if (holder.itemView.isInTouchMode()) {
                // Links are not focused in touch mode
                return false;
            }
            // Returns true when there is at least one URL span. A null or empty span array gives
            // false.
            URLSpan[] spans = holder.itemContentView.getUrls();
            return !(spans == null || spans.length == 0);
        }

        /**
         * Turns on LinkMovementMethod when shouldFocusLinks holds. Otherwise it clears the
         * movement method.
         */
        private void determineMovementMethod(RepliesAdapter.MyViewHolder holder) {
            if (shouldFocusLinks(holder)) {
                allowLinkFocus(holder);
            } else {
                denyLinkFocus(holder);
            }
        }

        /**
         * Lays the full text out first, with the expanded line cap, so the layout holds every
         * line. The collapse happens in the callback, after linkifying is done.
         */
        private void ellipsize(RepliesAdapter.MyViewHolder holder, CommentsInfoItem infoItem) {
            holder.itemContentView.setMaxLines(COMMENT_EXPANDED_LINES);
            linkifyCommentContentView((textView) -> {
                boolean hasEllipsis = false;
                final CharSequence text = holder.itemContentView.getText();
                // Only text longer than two lines is cut. Shorter text is left whole and only gets
                // the two-line cap.
                if (text != null && holder.itemContentView.getLineCount() > COMMENT_DEFAULT_LINES) {
                    final String streamContent = text.toString();
                    final Layout layout = holder.itemContentView.getLayout();
                    // Index COMMENT_DEFAULT_LINES - 1 is the second line, the last one still
                    // visible once collapsed.
                    final float widthLeft = layout.getLineWidth(COMMENT_DEFAULT_LINES - 1);
                    final float widthLayout = layout.getWidth();
                    final int lineStart = layout.getLineStart(COMMENT_DEFAULT_LINES - 1);
                    final int lineVisibleEnd = layout.getLineEnd(COMMENT_DEFAULT_LINES - 1);
                    float widthEllipsize = 0;

                    int pos = lineVisibleEnd;
                    while (widthLeft - widthEllipsize + ellipsisWidthPx + 2 > widthLayout
                            && pos >= lineStart) {
                        widthEllipsize = paintAtContentSize.measureText(
                                streamContent.substring(pos - 1, lineVisibleEnd));
                        pos--;
                    }

                    // Skip trailing spaces before the ellipsis
                    while (pos > 0 && Character.isWhitespace(streamContent.charAt(pos - 1))) {
                        pos--;
                    }

                    // The text is set as a plain String, so link spans are lost. For that reason
                    // links are denied just below when an ellipsis was added.
                    final String ellipsizedContent = streamContent.substring(0, pos) + ELLIPSIS;
                    holder.itemContentView.setText(ellipsizedContent);
                    hasEllipsis = true;
                }
                holder.itemContentView.setMaxLines(COMMENT_DEFAULT_LINES);
                if (hasEllipsis) {
                    denyLinkFocus(holder);
                } else {
                    determineMovementMethod(holder);
                }
            }, holder, infoItem);
        }

        /**
         * A text ending with the ellipsis label is collapsed, so it expands. An expanded text
         * longer than two lines collapses again, and shorter text stays as it is.
         */
        private void toggleEllipsize(RepliesAdapter.MyViewHolder holder, CommentsInfoItem infoItem) {
            final CharSequence text = holder.itemContentView.getText();
            final boolean hasEllipsis = !TextUtils.isEmpty(text)
                    && text.length() >= ELLIPSIS.length()
                    && text.subSequence(text.length() - ELLIPSIS.length(), text.length())
                    .equals(ELLIPSIS);
            if (hasEllipsis) {
                expand(holder, infoItem);
            } else if (holder.itemContentView.getLineCount() > COMMENT_DEFAULT_LINES) {
                ellipsize(holder, infoItem);
            }
        }

        /**
         * Linkifies again from the comment's own text, which brings back the full text and links
         * replaced during collapsing.
         */
        private void expand(RepliesAdapter.MyViewHolder holder, CommentsInfoItem infoItem) {
            holder.itemContentView.setMaxLines(COMMENT_EXPANDED_LINES);
            linkifyCommentContentView((textView) -> determineMovementMethod(holder), holder, infoItem);
        }

        /**
         * Clears earlier linkify work for the adapter first. With null comment text nothing is
         * linkified and onCompletion is not called, so the line cap set by the caller stays.
         */
        private void linkifyCommentContentView(final Consumer<TextView> onCompletion, RepliesAdapter.MyViewHolder holder, CommentsInfoItem infoItem) {
            disposables.clear();
            if (infoItem.getCommentText() != null) {
                StreamingService service;
                // If the comment's service id cannot be resolved, YouTube is used for link
                // handling.
                try {
                    service = NewPipe.getService(infoItem.getServiceId());
                } catch (ExtractionException exception) {
                    service = ServiceList.YouTube;
                }
                TextLinkifier.fromDescription(holder.itemContentView, infoItem.getCommentText(), HtmlCompat.FROM_HTML_MODE_LEGACY,
                        service, infoItem.getUrl(), disposables, onCompletion);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }
}
