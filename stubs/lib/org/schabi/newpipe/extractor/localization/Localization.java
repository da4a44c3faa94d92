// Stands in for the NewPipe Extractor library's Localization (not served by any registry).
package org.schabi.newpipe.extractor.localization;

import java.io.Serializable;

/** The language the service is asked to answer in ("hl" of InnerTube requests). */
public class Localization implements Serializable {
    public static final Localization DEFAULT = new Localization("en", "GB");

    private final String languageCode;
    private final String countryCode;

    /** countryCode may be null. */
    public Localization(final String languageCode, final String countryCode) {
        this.languageCode = languageCode;
        this.countryCode = countryCode;
    }

    /** "en" or "en-GB". */
    public String getLocalizationCode() {
        return countryCode == null ? languageCode : languageCode + "-" + countryCode;
    }
}
