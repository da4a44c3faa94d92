/*
 * Singleton link handler factory for the subscriptions feed. It accepts any URL, maps every id and
 * filter set to the same fixed feed URL, and extracts no id. FeedsInfo uses it to build the
 * extractor's ListLinkHandler.
 */
package io.awesome.gagtube.fragments.subscription.feeds;

import java.util.List;

import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandlerFactory;

public class YoutubeFeedsLinkHandleFactory extends ListLinkHandlerFactory {
    private static final YoutubeFeedsLinkHandleFactory INSTANCE = new YoutubeFeedsLinkHandleFactory();

    private YoutubeFeedsLinkHandleFactory() {
    }

    public static YoutubeFeedsLinkHandleFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public String getUrl(String id, List<String> contentFilter, String sortFilter) throws ParsingException {
        return "https://www.youtube.com/feed/subscriptions/";
    }

    @Override
    public String getId(String url) throws ParsingException {
        // No id is parsed from the URL; null is returned for every input.
        return null;
    }

    @Override
    public boolean onAcceptUrl(String url) {
        return true;
    }
}
