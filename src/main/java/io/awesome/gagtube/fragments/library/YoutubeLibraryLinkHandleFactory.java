/*
 * Link handler factory for the library feed, shared as one instance because its constructor is
 * private. It accepts any URL, extracts no id, and builds the same fixed library feed URL whatever
 * id, content filters or sort filter are passed in.
 */
package io.awesome.gagtube.fragments.library;

import java.util.List;

import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandlerFactory;

public class YoutubeLibraryLinkHandleFactory extends ListLinkHandlerFactory {

    private static final YoutubeLibraryLinkHandleFactory INSTANCE = new YoutubeLibraryLinkHandleFactory();

    private YoutubeLibraryLinkHandleFactory() {
    }

    public static YoutubeLibraryLinkHandleFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public String getUrl(String id, List<String> contentFilter, String sortFilter) throws ParsingException {
        return "https://www.youtube.com/feed/library";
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
