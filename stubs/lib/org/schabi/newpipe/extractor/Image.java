// Stands in for the NewPipe Extractor library's Image (not served by any registry).
package org.schabi.newpipe.extractor;

import java.io.Serializable;

/** One picture of a thumbnail, avatar or banner set, with its size when the service tells it. */
public class Image implements Serializable {
    public static final int HEIGHT_UNKNOWN = -1;
    public static final int WIDTH_UNKNOWN = -1;

    private final String url;
    private final int height;
    private final int width;
    private final ResolutionLevel estimatedResolutionLevel;

    public Image(final String url, final int height, final int width,
                 final ResolutionLevel estimatedResolutionLevel) {
        this.url = url;
        this.height = height;
        this.width = width;
        this.estimatedResolutionLevel = estimatedResolutionLevel;
    }

    public String getUrl() {
        return url;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public ResolutionLevel getEstimatedResolutionLevel() {
        return estimatedResolutionLevel;
    }

    public enum ResolutionLevel {
        HIGH, MEDIUM, LOW, UNKNOWN;

        public static ResolutionLevel fromHeight(final int height) {
            if (height <= 0) {
                return UNKNOWN;
            } else if (height < 175) {
                return LOW;
            }
            return height < 720 ? MEDIUM : HIGH;
        }
    }
}
