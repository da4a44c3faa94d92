// Stands in for the NewPipe Extractor library's Request (not served by any registry).
package org.schabi.newpipe.extractor.downloader;

import java.util.List;
import java.util.Map;

/** One HTTP request for Downloader.execute: method, URL, headers and an optional body. */
public class Request {
    private final String httpMethod;
    private final String url;
    private final Map<String, List<String>> headers;
    private final byte[] dataToSend;

    public Request(final String httpMethod, final String url,
                   final Map<String, List<String>> headers, final byte[] dataToSend) {
        this.httpMethod = httpMethod;
        this.url = url;
        this.headers = headers;
        this.dataToSend = dataToSend;
    }

    public String httpMethod() {
        return httpMethod;
    }

    public String url() {
        return url;
    }

    public Map<String, List<String>> headers() {
        return headers;
    }

    /** The body, or null for GET. */
    public byte[] dataToSend() {
        return dataToSend;
    }
}
