/*
 * Stream info item for a short, extended with three param strings and an uploader avatar URL. The
 * constructor leaves all four null, and callers fill them through the setters after building the
 * item.
 */
package io.awesome.gagtube.fragments.reels;

import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;

/**
 * A reel of the home shelf, with the params that open it in the shorts player.
 */
public class ReelsStreamInfoItem extends StreamInfoItem {

    /**
     * The accessors keep this spelling, so callers must use getClickTrakingParams and
     * setClickTrakingParams.
     */
    private String clickTrakingParams;
    private String sequenceParams;
    private String playerParams;
    private String uploaderAvatarUrl;

    public ReelsStreamInfoItem(final int serviceId, final String url, final String name,
                               final StreamType streamType) {
        super(serviceId, url, name, streamType);
    }

    public String getClickTrakingParams() {
        return clickTrakingParams;
    }

    public void setClickTrakingParams(final String clickTrakingParams) {
        this.clickTrakingParams = clickTrakingParams;
    }

    public String getSequenceParams() {
        return sequenceParams;
    }

    public void setSequenceParams(final String sequenceParams) {
        this.sequenceParams = sequenceParams;
    }

    public String getPlayerParams() {
        return playerParams;
    }

    public void setPlayerParams(final String playerParams) {
        this.playerParams = playerParams;
    }

    public void setUploaderAvatarUrl(final String uploaderAvatarUrl) {
        this.uploaderAvatarUrl = uploaderAvatarUrl;
    }
}
