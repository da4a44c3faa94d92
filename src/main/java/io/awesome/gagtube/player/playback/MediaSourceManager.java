package io.awesome.gagtube.player.playback;

import com.google.android.exoplayer2.source.MediaSource;

import io.awesome.gagtube.player.playqueue.PlayQueue;
import io.awesome.gagtube.player.playqueue.PlayQueueItem;
import io.awesome.gagtube.util.ExtractorHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.schabi.newpipe.extractor.stream.StreamInfo;

/**
 * Resolves the queue's current item into a MediaSource and hands it to the listener. Work starts
 * in the constructor: the listener is blocked, the item's StreamInfo is loaded (from the cache
 * when present) and, on the main thread, turned into a source through listener.sourceOf, which
 * is then passed to onPlaybackUnblock. A failure or a null source ends in onPlaybackShutdown.
 */
public class MediaSourceManager {
    private final PlaybackListener listener;
    private final Disposable loader;

    public MediaSourceManager(final PlaybackListener listener, final PlayQueue queue) {
        this.listener = listener;
        final PlayQueueItem item = queue.getItem();
        listener.onPlaybackBlock();
        if (item == null) {
            loader = null;
            listener.onPlaybackShutdown();
            return;
        }
        loader = ExtractorHelper.getStreamInfo(item.getServiceId(), item.getUrl(), false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(info -> onLoaded(item, info), error -> listener.onPlaybackShutdown());
    }

    private void onLoaded(final PlayQueueItem item, final StreamInfo info) {
        final MediaSource source = listener.sourceOf(item, info);
        if (source == null) {
            listener.onPlaybackShutdown();
            return;
        }
        listener.onPlaybackUnblock(source);
        listener.onPlaybackSynchronize(item, true);
    }

    /**
     * Stops a load in progress; the listener hears nothing more from this manager.
     */
    public void dispose() {
        if (loader != null) {
            loader.dispose();
        }
    }
}
