/*
 * A singleton link handler factory for the playlists feed. It accepts every URL, returns no id,
 * and builds the same fixed feed/playlists URL whatever id and filters are given.
 */
package io.awesome.gagtube.fragments.library.playlists;

import java.util.List;

import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandlerFactory;

public class YoutubePlaylistLinkHandleFactory extends ListLinkHandlerFactory{

    private static final YoutubePlaylistLinkHandleFactory INSTANCE = new YoutubePlaylistLinkHandleFactory();
    private YoutubePlaylistLinkHandleFactory(){}
    public static YoutubePlaylistLinkHandleFactory getInstance(){return INSTANCE;}

    @Override
    public String getUrl(String id, List<String> contentFilter, String sortFilter) throws ParsingException {
        // The id, content filter and sort filter are ignored.
        return "https://www.youtube.com/feed/playlists";
    }

    @Override
    public String getId(String url) throws ParsingException {
        return null;
    }

    @Override
    public boolean onAcceptUrl(final String url) {
        // Accepts any string, so this factory never rejects a URL.
        return true;
    }
}
