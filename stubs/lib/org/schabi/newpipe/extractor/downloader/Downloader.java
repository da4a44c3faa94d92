// Stands in for the NewPipe Extractor library's Downloader (not served by any registry).
package org.schabi.newpipe.extractor.downloader;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.schabi.newpipe.extractor.localization.Localization;

/** Every request of the library goes through the Downloader given to NewPipe.init. */
public abstract class Downloader {

    public abstract Response execute(Request request) throws IOException;

    public Response get(final String url, final Localization localization) throws IOException {
        return execute(new Request("GET", url, withLanguage(new HashMap<>(), localization), null));
    }

    public Response post(final String url, final Map<String, List<String>> headers,
                         final byte[] body, final Localization localization) throws IOException {
        return execute(new Request("POST", url,
                withLanguage(new HashMap<>(headers), localization), body));
    }

    private static Map<String, List<String>> withLanguage(final Map<String, List<String>> headers,
                                                          final Localization localization) {
        if (localization != null) {
            // Sends only the bare code, such as "en-GB"; the library's Request also adds the
            // language at lower weight, as "en-GB, en;q=0.9".
            headers.put("Accept-Language",
                    Collections.singletonList(localization.getLocalizationCode()));
        }
        return headers;
    }
}
