package io.awesome.gagtube.extractors.stream;

import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;

/**
 * A stream item that also keeps the uploader's avatar URL and the entry's setVideoId (its id
 * within a playlist).
 */
public class CustomStreamInfoItem extends StreamInfoItem {

    private String uploaderAvatarUrl;
    private String setVideoId;

    public CustomStreamInfoItem(final int serviceId, final String url, final String name,
                                final StreamType streamType) {
        super(serviceId, url, name, streamType);
    }

    public void setUploaderAvatarUrl(final String uploaderAvatarUrl) {
        this.uploaderAvatarUrl = uploaderAvatarUrl;
    }

    public void setSetVideoId(final String setVideoId) {
        this.setVideoId = setVideoId;
    }
}
