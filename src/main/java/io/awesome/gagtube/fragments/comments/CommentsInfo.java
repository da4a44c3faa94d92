package io.awesome.gagtube.fragments.comments;

import io.awesome.gagtube.fragments.home.SuggestionModel;

import java.io.IOException;
import java.util.ArrayList;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.ListInfo;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.services.youtube.linkHandler.YoutubeStreamLinkHandlerFactory;
import org.schabi.newpipe.extractor.utils.ExtractorHelper;

/**
 * The comments of a video (its URL is the video's): the first page, the count, the sort chips and
 * whether comments are off.
 */
public final class CommentsInfo extends ListInfo<CommentsInfoItem> {

    private long commentsCount;
    private boolean commentsDisabled;
    private ArrayList<SuggestionModel> commentFilterList = new ArrayList<>();

    private CommentsInfo(final int serviceId, final ListLinkHandler linkHandler, final String name) {
        super(serviceId, linkHandler, name);
    }

    private static ListLinkHandler linkHandler(final String url) throws ExtractionException {
        return new ListLinkHandler(url, url, YoutubeStreamLinkHandlerFactory.getInstance().getId(url));
    }

    /**
     * A non-null filter loads the list its chip stands for.
     */
    public static CommentsInfo getInfo(final StreamingService service, final String url,
                                       final SuggestionModel filter)
            throws IOException, ExtractionException {
        final CommentsExtractor extractor = new CommentsExtractor(service, linkHandler(url), filter);
        extractor.fetchPage();
        final CommentsInfo info = new CommentsInfo(extractor.getServiceId(),
                extractor.getLinkHandler(), extractor.getName());
        info.commentsCount = extractor.getCommentsCount();
        info.commentsDisabled = extractor.isCommentsDisabled();
        info.commentFilterList = extractor.getCommentFilterList();
        final ListExtractor.InfoItemsPage<CommentsInfoItem> page =
                ExtractorHelper.getItemsPageOrLogError(info, extractor);
        info.setRelatedItems(page.getItems());
        info.setNextPage(page.getNextPage());
        return info;
    }

    /**
     * The next page of comments, or of a comment's replies.
     */
    public static ListExtractor.InfoItemsPage<CommentsInfoItem> getMoreItems(
            final StreamingService service, final String url, final Page page)
            throws IOException, ExtractionException {
        return new CommentsExtractor(service, linkHandler(url), null).getPage(page);
    }

    public static ListExtractor.InfoItemsPage<CommentsInfoItem> getMoreItems(
            final StreamingService service, final CommentsInfo info, final Page page)
            throws IOException, ExtractionException {
        return getMoreItems(service, info.getUrl(), page);
    }

    public long getCommentsCount() {
        return commentsCount;
    }

    public boolean isCommentsDisabled() {
        return commentsDisabled;
    }

    public ArrayList<SuggestionModel> getCommentFilterList() {
        return commentFilterList;
    }
}
