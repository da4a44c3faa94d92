// Stands in for the NewPipe Extractor library's Response (not served by any registry).
package org.schabi.newpipe.extractor.downloader;

/** What Downloader.execute got back: the status code and the body text. */
public class Response {
    private final int responseCode;
    private final String responseBody;

    public Response(final int responseCode, final String responseBody) {
        this.responseCode = responseCode;
        this.responseBody = responseBody;
    }

    public int responseCode() {
        return responseCode;
    }

    public String responseBody() {
        return responseBody;
    }
}
