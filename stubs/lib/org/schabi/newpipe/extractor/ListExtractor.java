// Stands in for the NewPipe Extractor library's ListExtractor (not served by any registry).
package org.schabi.newpipe.extractor;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.exceptions.ParsingException;
import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;
import org.schabi.newpipe.extractor.localization.ContentCountry;
import org.schabi.newpipe.extractor.localization.Localization;
import org.schabi.newpipe.extractor.localization.TimeAgoParser;

/**
 * Base of the list extractors: fetchPage runs onFetchPage once, then getName and
 * getInitialPage read what it fetched; getPage continues from a Page.
 */
public abstract class ListExtractor<R extends InfoItem> {
    private final StreamingService service;
    private final ListLinkHandler linkHandler;
    private final Localization localization = NewPipe.getPreferredLocalization();
    private final ContentCountry contentCountry = NewPipe.getPreferredContentCountry();
    /**
     * This stub builds one TimeAgoParser that ignores the localization, while the library picks
     * its parser by the extractor's localization.
     */
    private final TimeAgoParser timeAgoParser = new TimeAgoParser();
    private boolean pageFetched;

    /**
     * Service and link handler are stored without a check here, unlike the library's extractor,
     * which rejects a null service or link handler with requireNonNull.
     */
    public ListExtractor(final StreamingService service, final ListLinkHandler linkHandler) {
        this.service = service;
        this.linkHandler = linkHandler;
    }

    public void fetchPage() throws IOException, ExtractionException {
        if (!pageFetched) {
            onFetchPage(getDownloader());
            pageFetched = true;
        }
    }

    public abstract void onFetchPage(Downloader downloader) throws IOException, ExtractionException;

    public abstract String getName() throws ParsingException;

    public abstract InfoItemsPage<R> getInitialPage() throws IOException, ExtractionException;

    public abstract InfoItemsPage<R> getPage(Page page) throws IOException, ExtractionException;

    public int getServiceId() {
        return service.getServiceId();
    }

    public ListLinkHandler getLinkHandler() {
        return linkHandler;
    }

    public String getOriginalUrl() {
        return linkHandler.getOriginalUrl();
    }

    public Localization getExtractorLocalization() {
        return localization;
    }

    public ContentCountry getExtractorContentCountry() {
        return contentCountry;
    }

    public TimeAgoParser getTimeAgoParser() {
        return timeAgoParser;
    }

    public Downloader getDownloader() {
        return NewPipe.getDownloader();
    }

    /** One page of items, the page after it (null at the end) and the item errors. */
    public static class InfoItemsPage<T extends InfoItem> {
        private final List<T> items;
        private final Page nextPage;
        private final List<Throwable> errors;

        public InfoItemsPage(final InfoItemsCollector<T, ?> collector, final Page nextPage) {
            this(collector.getItems(), nextPage, collector.getErrors());
        }

        private InfoItemsPage(final List<T> items, final Page nextPage,
                              final List<Throwable> errors) {
            this.items = items;
            this.nextPage = nextPage;
            this.errors = errors;
        }

        public static <T extends InfoItem> InfoItemsPage<T> emptyPage() {
            return new InfoItemsPage<>(Collections.emptyList(), null, Collections.emptyList());
        }

        public List<T> getItems() {
            return items;
        }

        public Page getNextPage() {
            return nextPage;
        }

        public List<Throwable> getErrors() {
            return errors;
        }
    }
}
