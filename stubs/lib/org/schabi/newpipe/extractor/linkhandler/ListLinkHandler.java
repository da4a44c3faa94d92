// Stands in for the NewPipe Extractor library's ListLinkHandler (not served by any registry).
package org.schabi.newpipe.extractor.linkhandler;

import java.io.Serializable;

/** A list's address: the URL it was asked for, its clean URL and its id. */
public class ListLinkHandler implements Serializable {
    private final String originalUrl;
    private final String url;
    private final String id;

    public ListLinkHandler(final String originalUrl, final String url, final String id) {
        this.originalUrl = originalUrl;
        this.url = url;
        this.id = id;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getId() {
        return id;
    }
}
