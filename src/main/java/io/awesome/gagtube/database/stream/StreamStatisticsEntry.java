package io.awesome.gagtube.database.stream;

import java.util.Date;

import io.awesome.gagtube.database.LocalItem;

import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;

/**
 * A row of the stream_statistics table: a video the new-videos worker found in the subscriptions
 * feed, with the time it was stored (latestAccessDate) and how often it was opened (watchCount).
 */
public class StreamStatisticsEntry implements LocalItem {
    public long streamId;
    public int serviceId;
    public String url;
    public String title;
    public StreamType streamType;
    public String thumbnailUrl;
    public String uploader;
    /**
     * The channel id, the key PreferenceHelper keeps the turned-off channels under.
     */
    public String uploaderId;
    public String uploaderAvatarUrl;
    public String textualUploadDate;
    public Date latestAccessDate;
    public long watchCount;

    public StreamInfoItem toStreamInfoItem() {
        return new StreamInfoItem(serviceId, url, title, streamType);
    }
}
