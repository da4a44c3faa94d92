// Stands in for the NewPipe Extractor library's AudioStream (not served by any registry).
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.MediaFormat;

public class AudioStream extends Stream {
    private final int averageBitrate;

    public AudioStream(final String content, final MediaFormat format, final int averageBitrate) {
        super(content, format);
        this.averageBitrate = averageBitrate;
    }

    /** In kbit/s. */
    public int getAverageBitrate() {
        return averageBitrate;
    }
}
