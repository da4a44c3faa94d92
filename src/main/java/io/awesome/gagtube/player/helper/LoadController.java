package io.awesome.gagtube.player.helper;

import com.google.android.exoplayer2.DefaultLoadControl;

/**
 * ExoPlayer's default buffering, with a switch that stops further loading of the current media
 * until the player prepares again.
 */
public class LoadController extends DefaultLoadControl {
    private boolean preloadingEnabled = true;

    @Override
    public void onPrepared() {
        preloadingEnabled = true;
        super.onPrepared();
    }

    @Override
    public boolean shouldContinueLoading(final long playbackPositionUs,
                                         final long bufferedDurationUs,
                                         final float playbackSpeed) {
        return preloadingEnabled
                && super.shouldContinueLoading(playbackPositionUs, bufferedDurationUs, playbackSpeed);
    }

    public void disablePreloadingOfCurrentTrack() {
        preloadingEnabled = false;
    }
}
