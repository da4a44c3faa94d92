package io.awesome.gagtube.player.playqueue;

import java.util.Collections;

import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

/**
 * A queue of one stream.
 */
public final class SinglePlayQueue extends PlayQueue {

    public SinglePlayQueue(final StreamInfo info) {
        this(info, 0);
    }

    public SinglePlayQueue(final StreamInfo info, final long startPosition) {
        super(0, Collections.singletonList(
                new PlayQueueItem(info.getServiceId(), info.getUrl(), startPosition)));
    }

    public SinglePlayQueue(final StreamInfoItem item) {
        super(0, Collections.singletonList(
                new PlayQueueItem(item.getServiceId(), item.getUrl(), 0)));
    }
}
