// Stands in for the NewPipe Extractor library's StreamType (not served by any registry).
package org.schabi.newpipe.extractor.stream;

public enum StreamType {
    NONE, VIDEO_STREAM, AUDIO_STREAM, LIVE_STREAM, AUDIO_LIVE_STREAM
}
