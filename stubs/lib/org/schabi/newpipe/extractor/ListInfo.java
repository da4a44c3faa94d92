// Stands in for the NewPipe Extractor library's ListInfo (not served by any registry).
package org.schabi.newpipe.extractor;

import java.util.Collections;
import java.util.List;

import org.schabi.newpipe.extractor.linkhandler.ListLinkHandler;

/** An Info that is a list: its first page of items and the Page that continues it (or null). */
public abstract class ListInfo<T extends InfoItem> extends Info {
    private List<T> relatedItems = Collections.emptyList();
    private Page nextPage;

    protected ListInfo(final int serviceId, final ListLinkHandler linkHandler, final String name) {
        super(serviceId, linkHandler.getId(), linkHandler.getUrl(), name);
    }

    public List<T> getRelatedItems() {
        return relatedItems;
    }

    public void setRelatedItems(final List<T> relatedItems) {
        this.relatedItems = relatedItems;
    }

    public Page getNextPage() {
        return nextPage;
    }

    public void setNextPage(final Page nextPage) {
        this.nextPage = nextPage;
    }
}
