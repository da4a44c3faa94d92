package io.awesome.gagtube.player.playqueue;

import androidx.annotation.Nullable;

import io.awesome.gagtube.util.ExtractorHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

/**
 * The streams of a playlist: those already loaded, then, after init(), the pages not yet loaded,
 * fetched one after another from nextPage and appended.
 */
public final class PlaylistPlayQueue extends PlayQueue {
    private final int serviceId;
    private final String url;
    @Nullable
    private Page nextPage;
    @Nullable
    private Disposable fetch;

    public PlaylistPlayQueue(final int serviceId, final String url, @Nullable final Page nextPage,
                             final List<StreamInfoItem> streams, final int index) {
        super(index, itemsOf(streams));
        this.serviceId = serviceId;
        this.url = url;
        this.nextPage = nextPage;
    }

    @Override
    public void init() {
        if (nextPage == null || fetch != null) {
            return;
        }
        fetch = ExtractorHelper.getMorePlaylistItems(serviceId, url, nextPage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPage, error -> nextPage = null);
    }

    private void onPage(final ListExtractor.InfoItemsPage page) {
        final List<StreamInfoItem> streams = new ArrayList<>();
        for (final Object item : page.getItems()) {
            if (item instanceof StreamInfoItem) {
                streams.add((StreamInfoItem) item);
            }
        }
        append(itemsOf(streams));
        nextPage = page.getNextPage();
        fetch = null;
        init();
    }

    @Override
    public void dispose() {
        if (fetch != null) {
            fetch.dispose();
        }
        nextPage = null;
    }

    private static List<PlayQueueItem> itemsOf(final List<StreamInfoItem> streams) {
        final List<PlayQueueItem> items = new ArrayList<>();
        for (final StreamInfoItem stream : streams) {
            items.add(new PlayQueueItem(stream.getServiceId(), stream.getUrl(), 0));
        }
        return items;
    }
}
