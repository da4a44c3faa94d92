package io.awesome.gagtube.player.resolver;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MergingMediaSource;

import io.awesome.gagtube.player.helper.PlayerDataSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamType;
import org.schabi.newpipe.extractor.stream.VideoStream;

/**
 * Builds the source of a stream for video playback. The quality resolver picks one of the video
 * streams (with audio first, then video-only); a video-only pick is merged with the best audio
 * stream. Without a usable video stream the audio alone is played.
 */
public class VideoPlaybackResolver {
    private final PlayerDataSource dataSource;
    private final AudioPlaybackResolver audioResolver;
    private final QualityResolver qualityResolver;
    @Nullable
    private SourceType streamSourceType;

    public VideoPlaybackResolver(final Context context, final PlayerDataSource dataSource,
                                 final QualityResolver qualityResolver) {
        this.dataSource = dataSource;
        this.audioResolver = new AudioPlaybackResolver(context, dataSource);
        this.qualityResolver = qualityResolver;
    }

    /**
     * Null when the stream has neither video nor audio to play.
     */
    @Nullable
    public MediaSource resolve(final StreamInfo info) {
        final List<VideoStream> videos = new ArrayList<>(info.getVideoStreams());
        videos.addAll(info.getVideoOnlyStreams());
        final int index = qualityResolver.getDefaultResolutionIndex(videos);
        final VideoStream video = index >= 0 && index < videos.size() ? videos.get(index) : null;

        final List<MediaSource> sources = new ArrayList<>();
        if (video != null) {
            sources.add(dataSource.createProgressiveSource(video.getContent(), info));
        }
        if (video == null || video.isVideoOnly()) {
            final MediaSource audio = audioResolver.resolve(info);
            if (audio != null) {
                sources.add(audio);
            }
        }
        if (sources.isEmpty()) {
            streamSourceType = null;
            return null;
        }
        if (info.getStreamType() == StreamType.LIVE_STREAM
                || info.getStreamType() == StreamType.AUDIO_LIVE_STREAM) {
            streamSourceType = SourceType.LIVE_STREAM;
        } else if (sources.size() > 1) {
            streamSourceType = SourceType.VIDEO_WITH_SEPARATED_AUDIO;
        } else {
            streamSourceType = SourceType.VIDEO_WITH_AUDIO_OR_AUDIO_ONLY;
        }
        return sources.size() == 1 ? sources.get(0)
                : new MergingMediaSource(true, sources.toArray(new MediaSource[0]));
    }

    /**
     * The kind of source the last resolve built; empty before one succeeds.
     */
    public Optional<SourceType> getStreamSourceType() {
        return Optional.ofNullable(streamSourceType);
    }

    public enum SourceType {
        LIVE_STREAM,
        VIDEO_WITH_SEPARATED_AUDIO,
        VIDEO_WITH_AUDIO_OR_AUDIO_ONLY
    }

    public interface QualityResolver {
        int getDefaultResolutionIndex(List<VideoStream> videos);

        int getOverrideResolutionIndex(List<VideoStream> videos, String playbackQuality);
    }
}
