// Stands in for the NewPipe Extractor library's TimeAgoParser (not served by any registry).
package org.schabi.newpipe.extractor.localization;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.schabi.newpipe.extractor.exceptions.ParsingException;

/** Turns English relative dates ("3 days ago", "Streamed 1 hour ago", "just now") into dates. */
public class TimeAgoParser {
    private static final Pattern AGO = Pattern.compile(
            "(\\d+)\\s*(second|minute|hour|day|week|month|year)s?\\s+ago",
            Pattern.CASE_INSENSITIVE);

    public DateWrapper parse(final String textualDate) throws ParsingException {
        final OffsetDateTime now = OffsetDateTime.now(ZoneOffset.UTC);
        if (textualDate != null && textualDate.toLowerCase(Locale.ROOT).contains("just now")) {
            return new DateWrapper(now);
        }
        final Matcher matcher = AGO.matcher(textualDate == null ? "" : textualDate);
        if (!matcher.find()) {
            throw new ParsingException("Unknown relative date: " + textualDate);
        }
        final ChronoUnit unit = ChronoUnit.valueOf(
                matcher.group(2).toUpperCase(Locale.ROOT) + "S");
        return new DateWrapper(now.minus(Long.parseLong(matcher.group(1)), unit));
    }
}
