/*
 * Link handler factory for the watch history feed, shared as one instance because its constructor
 * is private. It accepts every URL, extracts no id, and ignores the id and filters passed to
 * getUrl, so the built URL is always the fixed history feed address.
 */
package io.awesome.gagtube.fragments.library.history;

import java.util.List;

import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandlerFactory;

public class YoutubeHistoryLinkHandleFactory extends ListLinkHandlerFactory {

    private static final YoutubeHistoryLinkHandleFactory INSTANCE = new YoutubeHistoryLinkHandleFactory();

    private YoutubeHistoryLinkHandleFactory() {
    }

    public static YoutubeHistoryLinkHandleFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public String getUrl(String id, List<String> contentFilter, String sortFilter) throws ParsingException {
        return "https://www.youtube.com/feed/history/";
    }

    @Override
    public String getId(String url) throws ParsingException {
        return null;
    }

    @Override
    public boolean onAcceptUrl(String url) {
        return true;
    }
}
