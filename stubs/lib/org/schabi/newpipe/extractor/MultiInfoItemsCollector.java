// Stands in for the NewPipe Extractor library's MultiInfoItemsCollector (not served by any registry).
package org.schabi.newpipe.extractor;

import org.schabi.newpipe.extractor.channel.ChannelInfoItemExtractor;
import org.schabi.newpipe.extractor.channel.ChannelInfoItemsCollector;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItemExtractor;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItemsCollector;
import org.schabi.newpipe.extractor.stream.StreamInfoItemExtractor;
import org.schabi.newpipe.extractor.stream.StreamInfoItemsCollector;

/** Collects streams, channels and playlists into one list, in the order they come. */
public class MultiInfoItemsCollector extends InfoItemsCollector<InfoItem, InfoItemExtractor> {
    private final StreamInfoItemsCollector streams;
    private final ChannelInfoItemsCollector channels;
    private final PlaylistInfoItemsCollector playlists;

    public MultiInfoItemsCollector(final int serviceId) {
        super(serviceId);
        streams = new StreamInfoItemsCollector(serviceId);
        channels = new ChannelInfoItemsCollector(serviceId);
        playlists = new PlaylistInfoItemsCollector(serviceId);
    }

    /**
     * Errors from optional fields go to the child collector that runs extract. This stub never
     * merges them into its own getErrors or clears them on reset, while the library's collector
     * does both for its stream, channel and playlist collectors.
     */
    @Override
    public InfoItem extract(final InfoItemExtractor extractor) throws ParsingException {
        if (extractor instanceof StreamInfoItemExtractor) {
            return streams.extract((StreamInfoItemExtractor) extractor);
        } else if (extractor instanceof ChannelInfoItemExtractor) {
            return channels.extract((ChannelInfoItemExtractor) extractor);
        } else if (extractor instanceof PlaylistInfoItemExtractor) {
            return playlists.extract((PlaylistInfoItemExtractor) extractor);
        }
        throw new ParsingException("Unknown item extractor: " + extractor);
    }
}
