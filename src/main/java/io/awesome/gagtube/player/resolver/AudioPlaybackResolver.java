package io.awesome.gagtube.player.resolver;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.MediaSource;

import io.awesome.gagtube.player.helper.PlayerDataSource;

import org.schabi.newpipe.extractor.stream.AudioStream;
import org.schabi.newpipe.extractor.stream.StreamInfo;

/**
 * Builds the audio source of a stream: its audio stream with the highest average bitrate.
 */
public class AudioPlaybackResolver {
    private final PlayerDataSource dataSource;

    public AudioPlaybackResolver(final Context context, final PlayerDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Null when the stream has no separate audio.
     */
    @Nullable
    public MediaSource resolve(final StreamInfo info) {
        AudioStream best = null;
        for (final AudioStream audio : info.getAudioStreams()) {
            if (best == null || audio.getAverageBitrate() > best.getAverageBitrate()) {
                best = audio;
            }
        }
        return best == null ? null : dataSource.createProgressiveSource(best.getContent(), info);
    }
}
