package io.awesome.gagtube.player.helper;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;

import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

import io.awesome.gagtube.R;
import io.awesome.gagtube.player.playqueue.PlayQueue;
import io.awesome.gagtube.player.playqueue.PlayQueueItem;
import io.awesome.gagtube.player.playqueue.SinglePlayQueue;

import java.util.List;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfo;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;
import org.schabi.newpipe.extractor.stream.StreamType;

/**
 * Player settings and small decisions shared by the players.
 */
public final class PlayerHelper {

    private PlayerHelper() {
    }

    public static ExoTrackSelection.Factory getQualitySelector() {
        return new AdaptiveTrackSelection.Factory();
    }

    /**
     * There is no seek setting, so seeks land exactly where asked.
     */
    public static SeekParameters getSeekParameters(final Context context) {
        return SeekParameters.EXACT;
    }

    public static boolean isAutoQueueEnabled(final Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.auto_queue_key), false);
    }

    /**
     * A queue with the first related stream of info that is not already queued, or null when
     * there is none.
     */
    @Nullable
    public static PlayQueue autoQueueOf(final StreamInfo info, final List<PlayQueueItem> queued) {
        for (final InfoItem related : info.getRelatedItems()) {
            if (related instanceof StreamInfoItem && !isQueued(related.getUrl(), queued)) {
                return new SinglePlayQueue((StreamInfoItem) related);
            }
        }
        return null;
    }

    private static boolean isQueued(final String url, final List<PlayQueueItem> queued) {
        for (final PlayQueueItem item : queued) {
            if (item.getUrl().equals(url)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isAudio(final StreamType streamType) {
        return streamType == StreamType.AUDIO_STREAM || streamType == StreamType.AUDIO_LIVE_STREAM;
    }

    public static boolean isVideo(final StreamType streamType) {
        return streamType == StreamType.VIDEO_STREAM || streamType == StreamType.LIVE_STREAM;
    }
}
