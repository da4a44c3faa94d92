// Stands in for the NewPipe Extractor library's Page (not served by any registry).
package org.schabi.newpipe.extractor;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** Where the next page of a list is fetched: a URL and, for InnerTube, the POST body. */
public class Page implements Serializable {
    private final String url;
    private final byte[] body;

    /** The YouTube service pages by body alone, so id, ids and cookies are not kept. */
    public Page(final String url, final String id, final List<String> ids,
                final Map<String, String> cookies, final byte[] body) {
        this(url, body);
    }

    public Page(final String url, final byte[] body) {
        this.url = url;
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public byte[] getBody() {
        return body;
    }
}
