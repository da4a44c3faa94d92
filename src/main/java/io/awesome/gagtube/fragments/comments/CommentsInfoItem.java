package io.awesome.gagtube.fragments.comments;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.localization.DateWrapper;
import org.schabi.newpipe.extractor.stream.Description;

/**
 * One comment or reply. Its URL is the video's; its name is the author's.
 */
public class CommentsInfoItem extends InfoItem {

    private Description commentText;
    private String uploaderName;
    private String uploaderAvatarUrl;
    private String textualUploadDate;
    private DateWrapper uploadDate;
    private int likeCount;
    private Page replies;

    public CommentsInfoItem(final int serviceId, final String url, final String name) {
        super(InfoType.COMMENT, serviceId, url, name);
    }

    public Description getCommentText() {
        return commentText;
    }

    public void setCommentText(final Description commentText) {
        this.commentText = commentText;
    }

    public String getUploaderName() {
        return uploaderName;
    }

    public void setUploaderName(final String uploaderName) {
        this.uploaderName = uploaderName;
    }

    public String getUploaderAvatarUrl() {
        return uploaderAvatarUrl;
    }

    public void setUploaderAvatarUrl(final String uploaderAvatarUrl) {
        this.uploaderAvatarUrl = uploaderAvatarUrl;
    }

    public String getTextualUploadDate() {
        return textualUploadDate;
    }

    public void setTextualUploadDate(final String textualUploadDate) {
        this.textualUploadDate = textualUploadDate;
    }

    /**
     * Null when the textual date could not be parsed.
     */
    public DateWrapper getUploadDate() {
        return uploadDate;
    }

    public void setUploadDate(final DateWrapper uploadDate) {
        this.uploadDate = uploadDate;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(final int likeCount) {
        this.likeCount = likeCount;
    }

    /**
     * The first page of replies, null when the comment has none.
     */
    public Page getReplies() {
        return replies;
    }

    public void setReplies(final Page replies) {
        this.replies = replies;
    }
}
