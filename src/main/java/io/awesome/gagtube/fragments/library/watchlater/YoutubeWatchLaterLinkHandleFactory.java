/*
 * A singleton link handler factory that maps every URL to the fixed Watch Later playlist URL and
 * gives no id.
 */
package io.awesome.gagtube.fragments.library.watchlater;

import java.util.List;

import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandlerFactory;

public class YoutubeWatchLaterLinkHandleFactory extends ListLinkHandlerFactory {

    private static final YoutubeWatchLaterLinkHandleFactory INSTANCE = new YoutubeWatchLaterLinkHandleFactory();

    private YoutubeWatchLaterLinkHandleFactory() {
    }

    public static YoutubeWatchLaterLinkHandleFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean onAcceptUrl(String url) {
        // Every URL is accepted, whatever its form.
        return true;
    }

    @Override
    public String getUrl(String id, List<String> contentFilters, String sortFilter) throws ParsingException {
        // The id and both filter arguments are ignored; the same playlist URL is always returned.
        return "https://www.youtube.com/playlist?list=WL";
    }

    @Override
    public String getId(String url) throws ParsingException {
        // The id is always null for this list.
        return null;
    }

}
