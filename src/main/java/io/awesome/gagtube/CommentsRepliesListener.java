/*
 * Callbacks fired when a dialog is shown and when a comment's replies are clicked.
 */
package io.awesome.gagtube;

import io.awesome.gagtube.fragments.comments.CommentsInfoItem;

public interface CommentsRepliesListener {

    void onDialogShow();

    void onRepliesClick(final CommentsInfoItem commentsInfoItem);
}
