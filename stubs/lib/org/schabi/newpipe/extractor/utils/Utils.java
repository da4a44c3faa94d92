// Stands in for the NewPipe Extractor library's Utils (not served by any registry).
package org.schabi.newpipe.extractor.utils;

import java.util.Collection;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.schabi.newpipe.extractor.exceptions.ParsingException;

public final class Utils {
    private static final Pattern MIXED_NUMBER = Pattern.compile("(\\d[\\d.,]*)\\s*([KMB]?)",
            Pattern.CASE_INSENSITIVE);

    private Utils() {
    }

    public static boolean isNullOrEmpty(final String string) {
        return string == null || string.isEmpty();
    }

    public static boolean isNullOrEmpty(final Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNullOrEmpty(final Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static String removeNonDigitCharacters(final String text) {
        return text.replaceAll("\\D+", "");
    }

    /** "1,234 views" gives 1234, "1.2M subscribers" gives 1200000 (English number words). */
    public static long mixedNumberWordToLong(final String text) throws ParsingException {
        final Matcher matcher = MIXED_NUMBER.matcher(text == null ? "" : text);
        if (!matcher.find()) {
            throw new ParsingException("No number in: " + text);
        }
        // Commas are dropped as thousands separators here, so "1,234" gives 1234; the library
        // instead reads a comma as a decimal point.
        final double number = Double.parseDouble(matcher.group(1).replace(",", ""));
        final String unit = matcher.group(2).toUpperCase(Locale.ROOT);
        final double multiplier = unit.isEmpty() ? 1 : unit.equals("K") ? 1e3
                : unit.equals("M") ? 1e6 : 1e9;
        return Math.round(number * multiplier);
    }
}
