// Stands in for the NewPipe Extractor library's Stream (not served by any registry).
package org.schabi.newpipe.extractor.stream;

import java.io.Serializable;

import org.schabi.newpipe.extractor.MediaFormat;

/** A playable media file: its URL (content) and container format. */
public abstract class Stream implements Serializable {
    private final String content;
    private final MediaFormat format;

    protected Stream(final String content, final MediaFormat format) {
        this.content = content;
        this.format = format;
    }

    public String getContent() {
        return content;
    }

    public MediaFormat getFormat() {
        return format;
    }
}
