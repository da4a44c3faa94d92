// Stands in for the NewPipe Extractor library's NewPipe (not served by any registry).
package org.schabi.newpipe.extractor;

import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.localization.ContentCountry;
import org.schabi.newpipe.extractor.localization.Localization;

/** Entry point: the downloader, the preferred language and country, and the services. */
public final class NewPipe {
    private static Downloader downloader;
    private static Localization preferredLocalization = Localization.DEFAULT;
    private static ContentCountry preferredContentCountry = ContentCountry.DEFAULT;

    private NewPipe() {
    }

    public static void init(final Downloader d, final Localization localization,
                            final ContentCountry contentCountry) {
        downloader = d;
        preferredLocalization = localization;
        preferredContentCountry = contentCountry;
    }

    public static Downloader getDownloader() {
        return downloader;
    }

    public static Localization getPreferredLocalization() {
        return preferredLocalization;
    }

    public static ContentCountry getPreferredContentCountry() {
        return preferredContentCountry;
    }

    /**
     * Only YouTube, id 0, is found here. The library also knows other services, such as SoundCloud
     * and PeerTube.
     */
    public static StreamingService getService(final int serviceId) throws ExtractionException {
        if (serviceId != ServiceList.YouTube.getServiceId()) {
            throw new ExtractionException("No service with id " + serviceId);
        }
        return ServiceList.YouTube;
    }

    public static StreamingService getServiceByUrl(final String url) throws ExtractionException {
        // A host-name pattern replaces the library's checks by each service's link handlers, so
        // any youtube.com subdomain or youtu.be URL passes and every other URL throws.
        if (url == null || !url.matches("(?i)^(https?://)?([a-z0-9-]+\\.)*(youtube\\.com|youtu\\.be)([/?#].*)?$")) {
            throw new ExtractionException("No service can handle the url: " + url);
        }
        return ServiceList.YouTube;
    }
}
