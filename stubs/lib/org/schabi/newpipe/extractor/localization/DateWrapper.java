// Stands in for the NewPipe Extractor library's DateWrapper (not served by any registry).
package org.schabi.newpipe.extractor.localization;

import java.io.Serializable;
import java.time.OffsetDateTime;
import java.util.Calendar;
import java.util.GregorianCalendar;

/** A parsed date. date() is a Calendar, which DateFormat.format and the app's helpers take. */
public class DateWrapper implements Serializable {
    private final OffsetDateTime offsetDateTime;

    public DateWrapper(final OffsetDateTime offsetDateTime) {
        this.offsetDateTime = offsetDateTime;
    }

    public Calendar date() {
        return GregorianCalendar.from(offsetDateTime.toZonedDateTime());
    }
}
