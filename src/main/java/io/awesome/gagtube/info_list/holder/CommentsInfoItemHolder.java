/*
 * Binds a comment item to a list row, rebuilding all of its state on each bind because holders are
 * reused. The comment text is linkified asynchronously under a CompositeDisposable that each bind
 * clears. The like and dislike toggles share two holder fields that every bind resets. The replies
 * button and the sign-in prompt both go through the optional CommentsRepliesListener, while a row
 * tap also reports to the builder's comments listener.
 */
package io.awesome.gagtube.info_list.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import io.awesome.gagtube.CommentsRepliesListener;
import io.awesome.gagtube.R;
import io.awesome.gagtube.fragments.comments.CommentsInfoItem;
import io.awesome.gagtube.info_list.InfoItemBuilder;
import io.awesome.gagtube.util.AppUtils;
import io.awesome.gagtube.util.GlideUtils;
import io.awesome.gagtube.util.Localization;
import io.awesome.gagtube.util.SharedUtils;
import io.awesome.gagtube.util.text.CommentTextOnTouchListener;
import io.awesome.gagtube.util.text.TextLinkifier;
import io.reactivex.disposables.CompositeDisposable;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ServiceList;

/**
 * Comment row: avatar, "author • date", the text (two lines until tapped), like and dislike
 * toggles, and a replies button when the comment has replies. Likes are shown locally only, and
 * signed-out users are asked to sign in instead.
 */
public class CommentsInfoItemHolder extends InfoItemHolder {
    private static final int COMMENT_DEFAULT_LINES = 2;
    /**
     * High enough to act as unlimited; the row tap flips between this value and
     * COMMENT_DEFAULT_LINES.
     */
    private static final int COMMENT_EXPANDED_LINES = 1000;

    public final ImageView itemThumbnailView;
    public final TextView itemTitleView;
    public final TextView itemContentView;
    public final TextView itemLikesCountView;
    public final ImageView thumbsUpView;
    public final ImageView thumbsDownView;
    public final TextView itemRepliesView;
    /**
     * May be null, in which case neither the replies button nor the sign-in prompt does anything.
     */
    private final CommentsRepliesListener repliesListener;
    /**
     * Holds the text being linkified for the bound comment; cleared when another one is bound.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The two are never both true, because each toggle clears the other. Both reset on every bind,
     * so a toggle is lost when the row is rebound.
     */
    private boolean isLike;
    private boolean isDislike;

    public CommentsInfoItemHolder(InfoItemBuilder infoItemBuilder, ViewGroup parent,
                                  CommentsRepliesListener repliesListener) {
        super(infoItemBuilder, R.layout.list_comments_item, parent);
        this.repliesListener = repliesListener;
        itemThumbnailView = itemView.findViewById(R.id.itemThumbnailView);
        itemTitleView = itemView.findViewById(R.id.itemTitleView);
        itemContentView = itemView.findViewById(R.id.itemCommentContentView);
        itemLikesCountView = itemView.findViewById(R.id.detail_thumbs_up_count_view);
        thumbsUpView = itemView.findViewById(R.id.detail_thumbs_up_img_view);
        thumbsDownView = itemView.findViewById(R.id.detail_thumbs_down_img_view);
        itemRepliesView = itemView.findViewById(R.id.itemRepliesView);
    }

    @Override
    public void updateFromItem(InfoItem infoItem) {
        if (!(infoItem instanceof CommentsInfoItem)) return;
        final CommentsInfoItem item = (CommentsInfoItem) infoItem;

        GlideUtils.loadAvatar(itemBuilder.getContext(), itemThumbnailView,
                item.getUploaderAvatarUrl());
        // A parsed date is shown relative to now; without one, the service's own date text is
        // used.
        final String uploadDate = item.getUploadDate() != null
                ? Localization.relativeTime(item.getUploadDate().date())
                : item.getTextualUploadDate();
        itemTitleView.setText(Localization.concatenateStrings(item.getUploaderName(), uploadDate));

        disposables.clear();
        // A reused holder may still be expanded or hold the previous comment's text, so both are
        // reset before the asynchronous linkify starts; a null comment leaves the text empty.
        itemContentView.setMaxLines(COMMENT_DEFAULT_LINES);
        itemContentView.setText(null);
        if (item.getCommentText() != null) {
            TextLinkifier.fromDescription(itemContentView, item.getCommentText(),
                    HtmlCompat.FROM_HTML_MODE_LEGACY, ServiceList.YouTube, item.getUrl(),
                    disposables, textView -> { });
        }
        // Links stay clickable although the text view has no movement method.
        itemContentView.setOnTouchListener(CommentTextOnTouchListener.INSTANCE);

        isLike = false;
        isDislike = false;
        showLikes(item);
        thumbsUpView.setOnClickListener(v -> {
            if (askSignIn()) return;
            // Trace: from disliked (like false, dislike true), a like tap sets isLike to true and
            // then isDislike to false; tapping like again gives (false, false).
            isLike = !isLike;
            isDislike = isDislike && !isLike;
            showLikes(item);
        });
        thumbsDownView.setOnClickListener(v -> {
            if (askSignIn()) return;
            // Mirrors the like toggle. Disliking a liked comment clears the like, so the count
            // drops its extra one.
            isDislike = !isDislike;
            isLike = isLike && !isDislike;
            showLikes(item);
        });

        // Shown only when the item has replies; the click handler is set either way.
        itemRepliesView.setVisibility(item.getReplies() != null ? View.VISIBLE : View.GONE);
        itemRepliesView.setOnClickListener(v -> {
            if (repliesListener != null) {
                repliesListener.onRepliesClick(item);
            }
        });

        itemView.setOnClickListener(v -> {
            // A tap flips between 2 and 1000 lines, then notifies the builder's listener if one is
            // set.
            itemContentView.setMaxLines(itemContentView.getMaxLines() == COMMENT_DEFAULT_LINES
                    ? COMMENT_EXPANDED_LINES : COMMENT_DEFAULT_LINES);
            if (itemBuilder.getOnCommentsSelectedListener() != null) {
                itemBuilder.getOnCommentsSelectedListener().selected(item);
            }
        });
        itemView.setOnLongClickListener(v -> {
            // Copies the text as displayed after linkifying. Returning true consumes the long
            // press, so it does not also count as a tap.
            if (itemContentView.getText() != null) {
                SharedUtils.copyToClipboard(itemBuilder.getContext(),
                        itemContentView.getText().toString());
            }
            return true;
        });
    }

    /**
     * True when the user is signed out; the list then shows its sign-in dialog.
     */
    private boolean askSignIn() {
        if (AppUtils.isLoggedIn()) {
            return false;
        }
        // With no listener the tap is still ignored, but no dialog appears.
        if (repliesListener != null) {
            repliesListener.onDialogShow();
        }
        return true;
    }

    /**
     * A like adds one to the server's count; a negative count is unknown and shows "N/A".
     */
    private void showLikes(final CommentsInfoItem item) {
        thumbsUpView.setImageResource(isLike ? R.drawable.ic_like_fill : R.drawable.ic_like);
        thumbsDownView.setImageResource(isDislike ? R.drawable.ic_dislike_fill : R.drawable.ic_dislike);
        // A server count of 41 shows 42 while the comment is liked; a dislike never changes the
        // number.
        itemLikesCountView.setText(item.getLikeCount() >= 0
                ? Localization.shortCount(itemBuilder.getContext(), item.getLikeCount() + (isLike ? 1 : 0))
                : "N/A");
    }
}
