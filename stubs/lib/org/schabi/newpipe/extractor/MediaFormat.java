// Stands in for the NewPipe Extractor library's MediaFormat (not served by any registry).
package org.schabi.newpipe.extractor;

/** Container formats of the streams the service offers. */
public enum MediaFormat {
    MPEG_4("mp4", "video/mp4"),
    WEBM("webm", "video/webm"),
    M4A("m4a", "audio/mp4"),
    WEBMA("webm", "audio/webm");

    private final String suffix;
    private final String mimeType;

    MediaFormat(final String suffix, final String mimeType) {
        this.suffix = suffix;
        this.mimeType = mimeType;
    }

    public String getSuffix() {
        return suffix;
    }

    /** Matches "video/mp4; codecs=..." style types; null when none fits. */
    public static MediaFormat fromMimeType(final String mimeType) {
        for (final MediaFormat format : values()) {
            if (mimeType != null && mimeType.startsWith(format.mimeType)) {
                return format;
            }
        }
        return null;
    }
}
