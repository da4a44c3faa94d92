// Stands in for the NewPipe Extractor library's ServiceList (not served by any registry).
package org.schabi.newpipe.extractor;

/** The services this library knows: YouTube only. */
public final class ServiceList {
    public static final StreamingService YouTube = new StreamingService(0);

    private ServiceList() {
    }
}
