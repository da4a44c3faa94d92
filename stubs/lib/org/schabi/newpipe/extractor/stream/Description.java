// Stands in for the NewPipe Extractor library's Description (not served by any registry).
package org.schabi.newpipe.extractor.stream;

import java.io.Serializable;

/** A description text and whether it is HTML or plain text. */
public class Description implements Serializable {
    public static final int HTML = 1;
    public static final int PLAIN_TEXT = 3;
    public static final Description EMPTY_DESCRIPTION = new Description("", PLAIN_TEXT);

    private final String content;
    private final int type;

    public Description(final String content, final int type) {
        this.content = content == null ? "" : content;
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }
}
