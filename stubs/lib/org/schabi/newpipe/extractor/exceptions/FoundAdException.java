// Stands in for the NewPipe Extractor library's FoundAdException (not served by any registry).
package org.schabi.newpipe.extractor.exceptions;

/** Thrown by collectors for an item that is an ad; commit drops it silently. */
public class FoundAdException extends ParsingException {
    public FoundAdException(final String message) {
        super(message);
    }
}
