/*
 * Fetches a video's comments from the next endpoint in two steps: onFetchPage finds a continuation
 * token and posts it, keeping the first page in response; getInitialPage and getPage then turn
 * pages into CommentsInfoItems through collectPage. The header methods read the count and sort
 * chips from that stored first page, so onFetchPage must run before them. Each page carries a Page
 * for the next one, and each comment thread a Page for its replies, fetched the same way.
 */
package io.awesome.gagtube.fragments.comments;

import com.grack.nanojson.JsonArray;
import com.grack.nanojson.JsonBuilder;
import com.grack.nanojson.JsonObject;
import com.grack.nanojson.JsonWriter;

import io.awesome.gagtube.fragments.home.SuggestionModel;
import io.awesome.gagtube.retrofit.ExtractorUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.Image;
import org.schabi.newpipe.extractor.InfoItemExtractor;
import org.schabi.newpipe.extractor.InfoItemsCollector;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.StreamingService;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.stream.Description;
import org.schabi.newpipe.extractor.utils.JsonUtils;
import org.schabi.newpipe.extractor.utils.Utils;

import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.getImagesFromThumbnailsArray;
import static org.schabi.newpipe.extractor.services.youtube.YoutubeParsingHelper.getTextFromObject;

/**
 * Comments through the "next" endpoint. Without a filter, the watch page's comment item section
 * ("comment-item-section") gives the continuation token of the comments; a filter chip gives its
 * own. Posting the token answers onResponseReceivedEndpoints whose continuation items hold the
 * commentsHeaderRenderer (count, sort chips), commentThreadRenderers and a continuationItemRenderer.
 * Reply pages hold commentRenderers.
 */
public class CommentsExtractor extends ListExtractor<CommentsInfoItem> {

    /**
     * Sort choice from getCommentFilterList; null, or a chip without a token, means the default
     * order.
     */
    private final SuggestionModel filter;
    /**
     * The first comments page; null when the video offers no comments.
     */
    private JsonObject response;

    public CommentsExtractor(final StreamingService service, final ListLinkHandler linkHandler,
                             final SuggestionModel filter) {
        super(service, linkHandler);
        this.filter = filter;
    }

    /**
     * A fresh desktop client body for each request, carrying the extractor's localization and
     * country.
     */
    private JsonBuilder<JsonObject> body() throws IOException, ExtractionException {
        return ExtractorUtils.prepareDesktopJsonBuilder(getExtractorLocalization(),
                getExtractorContentCountry());
    }

    private JsonObject next(final byte[] body) throws IOException, ExtractionException {
        return ExtractorUtils.getJsonPostResponse("next", body, getExtractorLocalization());
    }

    /**
     * The client context plus the token as UTF-8 JSON; used both for the first comments page and
     * for the bodies of later Pages.
     */
    private byte[] continuation(final String token) throws IOException, ExtractionException {
        return JsonWriter.string(body().value("continuation", token).done())
                .getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void onFetchPage(final Downloader downloader) throws IOException, ExtractionException {
        String token = filter == null ? null : filter.getToken();
        // Without a token the watch page is fetched to find the comments section's own token.
        if (Utils.isNullOrEmpty(token)) {
            final JsonObject watch = next(JsonWriter.string(
                    body().value("videoId", getLinkHandler().getId()).done())
                    .getBytes(StandardCharsets.UTF_8));
            // Every section is checked; if several carry the comment identifier the last one's
            // token wins, and with none the token stays null.
            for (final Object content : JsonUtils.getArray(watch,
                    "contents.twoColumnWatchNextResults.results.results.contents")) {
                final JsonObject section = JsonUtils.getObject((JsonObject) content, "itemSectionRenderer");
                if ("comment-item-section".equals(section.getString("sectionIdentifier"))) {
                    token = continuationToken(section.getArray("contents"));
                }
            }
        }
        // A null token leaves response null, which the rest of the class reads as comments being
        // off.
        response = token == null ? null : next(continuation(token));
    }

    /**
     * The token of the first continuationItemRenderer in items, or null.
     */
    private static String continuationToken(final JsonArray items) {
        // A null array and an array without a continuation item both give null.
        if (items != null) {
            for (final Object item : items) {
                final String token = JsonUtils.getString((JsonObject) item,
                        "continuationItemRenderer.continuationEndpoint.continuationCommand.token");
                if (token != null) {
                    return token;
                }
            }
        }
        return null;
    }

    /**
     * The continuation items of all received endpoints, in order.
     */
    private static List<JsonObject> items(final JsonObject page) {
        final List<JsonObject> items = new ArrayList<>();
        for (final Object endpoint : JsonUtils.getArray(page, "onResponseReceivedEndpoints")) {
            final JsonObject command = (JsonObject) endpoint;
            // An endpoint is read as reloadContinuationItemsCommand when it has one, otherwise as
            // appendContinuationItemsAction; items keep endpoint order.
            final JsonArray continuationItems = command.has("reloadContinuationItemsCommand")
                    ? JsonUtils.getArray(command, "reloadContinuationItemsCommand.continuationItems")
                    : JsonUtils.getArray(command, "appendContinuationItemsAction.continuationItems");
            for (final Object item : continuationItems) {
                items.add((JsonObject) item);
            }
        }
        return items;
    }

    /**
     * Searches only the first page and returns an empty object when no header is found, so lookups
     * on it come back empty.
     */
    private JsonObject header() {
        if (response != null) {
            for (final JsonObject item : items(response)) {
                if (item.has("commentsHeaderRenderer")) {
                    return item.getObject("commentsHeaderRenderer");
                }
            }
        }
        return new JsonObject();
    }

    @Override
    public String getName() {
        return "Comments";
    }

    /**
     * True when onFetchPage found no comments token.
     */
    public boolean isCommentsDisabled() {
        return response == null;
    }

    /**
     * The digits of the header's countText ("1,234 Comments"); 0 without one.
     */
    public long getCommentsCount() {
        // "1,234 Comments" keeps 1234; a missing countText yields the text "null", which has no
        // digits, so the count is 0.
        final String count = Utils.removeNonDigitCharacters(
                String.valueOf(getTextFromObject(header().getObject("countText"))));
        return count.isEmpty() ? 0 : Long.parseLong(count);
    }

    /**
     * The sort chips of the header's sortMenu.
     */
    public ArrayList<SuggestionModel> getCommentFilterList() {
        // Each chip keeps its title, continuation token and click tracking params; passing one
        // back as the filter makes onFetchPage post its token directly.
        final ArrayList<SuggestionModel> list = new ArrayList<>();
        for (final Object object : JsonUtils.getArray(header(),
                "sortMenu.sortFilterSubMenuRenderer.subMenuItems")) {
            final JsonObject item = (JsonObject) object;
            list.add(new SuggestionModel(item.getString("title"),
                    JsonUtils.getString(item, "serviceEndpoint.continuationCommand.token"),
                    JsonUtils.getString(item, "serviceEndpoint.clickTrackingParams")));
        }
        return list;
    }

    @Override
    public InfoItemsPage<CommentsInfoItem> getInitialPage() throws IOException, ExtractionException {
        // A video without comments gives an empty page instead of parsing null.
        return response == null ? InfoItemsPage.emptyPage() : collectPage(response);
    }

    @Override
    public InfoItemsPage<CommentsInfoItem> getPage(final Page page) throws IOException, ExtractionException {
        // The Page body already holds the continuation request, so it is posted as is; this serves
        // later comment pages and reply pages alike.
        return collectPage(next(page.getBody()));
    }

    private Page page(final String token) throws IOException, ExtractionException {
        // A null token means there is no further page; otherwise the URL carries the key and the
        // body the continuation request.
        return token == null ? null : new Page(ExtractorUtils.YOUTUBEI_V1_URL + "next?key="
                + ExtractorUtils.getKey() + "&prettyPrint=false", continuation(token));
    }

    private InfoItemsPage<CommentsInfoItem> collectPage(final JsonObject page)
            throws IOException, ExtractionException {
        final Collector collector = new Collector();
        String token = null;
        // Threads give a top comment plus a Page for their replies; bare commentRenderers, as on
        // reply pages, have none; the last continuationItemRenderer supplies the next page, and
        // other items such as the header are skipped.
        for (final JsonObject item : items(page)) {
            if (item.has("commentThreadRenderer")) {
                final JsonObject thread = item.getObject("commentThreadRenderer");
                collector.commit(new Comment(JsonUtils.getObject(thread, "comment.commentRenderer"),
                        page(continuationToken(JsonUtils.getArray(thread,
                                "replies.commentRepliesRenderer.contents")))));
            } else if (item.has("commentRenderer")) {
                collector.commit(new Comment(item.getObject("commentRenderer"), null));
            } else if (item.has("continuationItemRenderer")) {
                token = JsonUtils.getString(item,
                        "continuationItemRenderer.continuationEndpoint.continuationCommand.token");
            }
        }
        return new InfoItemsPage<>(collector, page(token));
    }

    /**
     * One commentRenderer: authorText, authorThumbnail, contentText, publishedTimeText, voteCount.
     */
    private final class Comment implements InfoItemExtractor {
        private final JsonObject renderer;
        private final Page replies;

        Comment(final JsonObject renderer, final Page replies) {
            this.renderer = renderer;
            this.replies = replies;
        }

        @Override
        public String getName() throws ParsingException {
            // A comment without author text fails rather than being built without a name.
            final String name = getTextFromObject(renderer.getObject("authorText"));
            if (name == null) {
                throw new ParsingException("Could not get comment author");
            }
            return name;
        }

        @Override
        public String getUrl() {
            // Every comment points at the video's URL.
            return getLinkHandler().getUrl();
        }

        @Override
        public List<Image> getThumbnails() {
            return getImagesFromThumbnailsArray(JsonUtils.getArray(renderer, "authorThumbnail.thumbnails"));
        }
    }

    private final class Collector extends InfoItemsCollector<CommentsInfoItem, Comment> {

        Collector() {
            super(CommentsExtractor.this.getServiceId());
        }

        @Override
        public CommentsInfoItem extract(final Comment comment) throws ParsingException {
            // The author name serves as both item name and uploader name.
            final JsonObject renderer = comment.renderer;
            final CommentsInfoItem item = new CommentsInfoItem(getServiceId(), comment.getUrl(),
                    comment.getName());
            item.setUploaderName(comment.getName());
            final List<Image> avatars = comment.getThumbnails();
            // Takes the last entry of the thumbnail list; an empty list gives a null avatar.
            item.setUploaderAvatarUrl(avatars.isEmpty() ? null : avatars.get(avatars.size() - 1).getUrl());
            item.setCommentText(new Description(getTextFromObject(renderer.getObject("contentText")),
                    Description.PLAIN_TEXT));
            // The published text is stored as is and also parsed by the time-ago parser for the
            // upload date.
            final String date = getTextFromObject(renderer.getObject("publishedTimeText"));
            item.setTextualUploadDate(date);
            setOptional(() -> getTimeAgoParser().parse(date), item::setUploadDate);
            final String votes = getTextFromObject(renderer.getObject("voteCount"));
            // "1.5K" becomes 1500, narrowed to int; missing votes give 0.
            item.setLikeCount(Utils.isNullOrEmpty(votes) ? 0 : (int) Utils.mixedNumberWordToLong(votes));
            // Null when the thread had no replies continuation, and for every comment on a reply
            // page.
            item.setReplies(comment.replies);
            return item;
        }
    }
}
