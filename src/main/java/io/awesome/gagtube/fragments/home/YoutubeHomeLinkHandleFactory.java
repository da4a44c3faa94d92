package io.awesome.gagtube.fragments.home;

import java.util.List;

import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandlerFactory;

/**
 * Every id, filter and sort maps to the home URL. Any URL is accepted and kept as the original
 * URL, which the channel tab extractors read.
 */
public class YoutubeHomeLinkHandleFactory extends ListLinkHandlerFactory {

    private static final YoutubeHomeLinkHandleFactory INSTANCE = new YoutubeHomeLinkHandleFactory();

    private YoutubeHomeLinkHandleFactory() {
    }

    public static YoutubeHomeLinkHandleFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public String getUrl(String id, List<String> contentFilter, String sortFilter) throws ParsingException {
        return "https://www.youtube.com/";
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
