package io.awesome.gagtube.player.playqueue;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An ordered list of streams with the index of the one to play. Subclasses decide where the
 * streams come from; init() starts any loading they need and dispose() stops it.
 */
public abstract class PlayQueue {
    private final List<PlayQueueItem> streams;
    private final int index;

    PlayQueue(final int index, final List<PlayQueueItem> startWith) {
        this.streams = new ArrayList<>(startWith);
        // An index past the end (e.g. counted over a list that held other items) falls back to 0.
        this.index = index >= 0 && index < startWith.size() ? index : 0;
    }

    /**
     * A fixed queue has nothing to load.
     */
    public void init() {
    }

    public void dispose() {
    }

    public int getIndex() {
        return index;
    }

    /**
     * The item at the current index, or null when the queue is empty.
     */
    @Nullable
    public PlayQueueItem getItem() {
        return index < streams.size() ? streams.get(index) : null;
    }

    public int size() {
        return streams.size();
    }

    public List<PlayQueueItem> getStreams() {
        return Collections.unmodifiableList(streams);
    }

    public void append(final List<PlayQueueItem> items) {
        streams.addAll(items);
    }

    /**
     * Remembers where the stream at the index was left, so it can resume there.
     */
    public void setRecovery(final int index, final long position) {
        if (index >= 0 && index < streams.size()) {
            streams.get(index).setRecoveryPosition(position);
        }
    }
}
