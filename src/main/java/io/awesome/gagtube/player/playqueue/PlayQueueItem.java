package io.awesome.gagtube.player.playqueue;

/**
 * One stream in a play queue: where to load it from, and the position to resume it at.
 */
public class PlayQueueItem {
    private final int serviceId;
    private final String url;
    private long recoveryPosition;

    PlayQueueItem(final int serviceId, final String url, final long recoveryPosition) {
        this.serviceId = serviceId;
        this.url = url;
        this.recoveryPosition = recoveryPosition;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getUrl() {
        return url;
    }

    public long getRecoveryPosition() {
        return recoveryPosition;
    }

    void setRecoveryPosition(final long recoveryPosition) {
        this.recoveryPosition = recoveryPosition;
    }
}
