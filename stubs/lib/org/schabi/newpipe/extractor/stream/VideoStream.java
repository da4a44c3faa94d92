// Stands in for the NewPipe Extractor library's VideoStream (not served by any registry).
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.MediaFormat;

/** A video stream; video-only streams need an AudioStream beside them. */
public class VideoStream extends Stream {
    private final String resolution;
    private final boolean videoOnly;

    public VideoStream(final String content, final MediaFormat format, final String resolution,
                       final boolean videoOnly) {
        super(content, format);
        this.resolution = resolution;
        this.videoOnly = videoOnly;
    }

    /** Like "720p" or "1080p60". */
    public String getResolution() {
        return resolution;
    }

    public boolean isVideoOnly() {
        return videoOnly;
    }
}
