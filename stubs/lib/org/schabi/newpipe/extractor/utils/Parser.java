// Stands in for the NewPipe Extractor library's Parser (not served by any registry).
package org.schabi.newpipe.extractor.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.schabi.newpipe.extractor.exceptions.ParsingException;

public final class Parser {
    private Parser() {
    }

    /** The first group of the first match of pattern in input. */
    public static String matchGroup1(final String pattern, final String input)
            throws ParsingException {
        final Matcher matcher = Pattern.compile(pattern).matcher(input == null ? "" : input);
        if (!matcher.find()) {
            throw new ParsingException("No match for \"" + pattern + "\" in: " + input);
        }
        return matcher.group(1);
    }
}
