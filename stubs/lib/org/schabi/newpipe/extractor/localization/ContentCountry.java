// Stands in for the NewPipe Extractor library's ContentCountry (not served by any registry).
package org.schabi.newpipe.extractor.localization;

import java.io.Serializable;

/** The country whose content is asked for ("gl" of InnerTube requests). */
public class ContentCountry implements Serializable {
    public static final ContentCountry DEFAULT = new ContentCountry("US");

    private final String countryCode;

    public ContentCountry(final String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
