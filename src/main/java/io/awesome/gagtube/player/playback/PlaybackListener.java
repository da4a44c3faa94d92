package io.awesome.gagtube.player.playback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.MediaSource;

import io.awesome.gagtube.player.playqueue.PlayQueueItem;

import org.schabi.newpipe.extractor.stream.StreamInfo;

/**
 * What a MediaSourceManager reports to the player it feeds. All calls come on the main thread.
 */
public interface PlaybackListener {

    /**
     * Whether the player is within timeToEndMillis of the end of what it has loaded.
     */
    boolean isApproachingPlaybackEdge(long timeToEndMillis);

    /**
     * No source is ready yet; the player should not play the old one.
     */
    void onPlaybackBlock();

    /**
     * The source for the current item is ready to be played.
     */
    void onPlaybackUnblock(MediaSource mediaSource);

    /**
     * The player now plays the given item.
     */
    void onPlaybackSynchronize(@NonNull PlayQueueItem item, boolean wasBlocked);

    /**
     * Builds the source for an item once its info is loaded; null when it has nothing playable.
     */
    @Nullable
    MediaSource sourceOf(PlayQueueItem item, StreamInfo info);

    /**
     * The current item cannot be played (its info failed to load or gave no source).
     */
    void onPlaybackShutdown();

    void onPlayQueueEdited();
}
