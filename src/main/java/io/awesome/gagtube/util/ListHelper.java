package io.awesome.gagtube.util;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;
import androidx.preference.PreferenceManager;

import io.awesome.gagtube.R;

import java.util.List;

import org.schabi.newpipe.extractor.stream.VideoStream;

/**
 * Picks which video stream to play from the resolution settings. A resolution value is read by
 * its leading height ("720p", "1080p60"): the stream with the highest height not above it wins,
 * or the lowest stream when all are above it. A value without a height (none set, or a "best"
 * entry) asks for the best stream. Heights above 1080 count only when the "show higher
 * resolutions" setting is on. Each method returns an index into the list, -1 when it is empty.
 */
public final class ListHelper {
    private static final int HIGHEST_STANDARD_HEIGHT = 1080;

    private ListHelper() {
    }

    public static int getDefaultResolutionIndex(final Context context,
                                                final List<VideoStream> videoStreams) {
        return indexOf(context, videoStreams, getSetting(context, R.string.default_resolution_key));
    }

    public static int getPopupDefaultResolutionIndex(final Context context,
                                                     final List<VideoStream> videoStreams) {
        return indexOf(context, videoStreams,
                getSetting(context, R.string.default_popup_resolution_key));
    }

    /**
     * A null resolution falls back to the default setting.
     */
    public static int getResolutionIndex(final Context context,
                                         final List<VideoStream> videoStreams,
                                         @Nullable final String resolution) {
        return resolution == null ? getDefaultResolutionIndex(context, videoStreams)
                : indexOf(context, videoStreams, resolution);
    }

    /**
     * A null resolution falls back to the popup default setting.
     */
    public static int getPopupResolutionIndex(final Context context,
                                              final List<VideoStream> videoStreams,
                                              @Nullable final String resolution) {
        return resolution == null ? getPopupDefaultResolutionIndex(context, videoStreams)
                : indexOf(context, videoStreams, resolution);
    }

    @Nullable
    private static String getSetting(final Context context, final int keyId) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(keyId), null);
    }

    private static int indexOf(final Context context, final List<VideoStream> videoStreams,
                               @Nullable final String resolution) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int target = heightOf(resolution);
        if (target < 0) {
            target = Integer.MAX_VALUE;
        }
        if (!prefs.getBoolean(context.getString(R.string.show_higher_resolutions_key), false)) {
            target = Math.min(target, HIGHEST_STANDARD_HEIGHT);
        }
        int best = -1;
        int bestHeight = 0;
        for (int i = 0; i < videoStreams.size(); i++) {
            final int height = heightOf(videoStreams.get(i).getResolution());
            if (best == -1 || isCloser(height, bestHeight, target)) {
                best = i;
                bestHeight = height;
            }
        }
        return best;
    }

    /**
     * Whether height suits target better than current: at or below target beats above it; below
     * it, higher is better; above it, lower is better. Ties keep the earlier stream.
     */
    private static boolean isCloser(final int height, final int current, final int target) {
        if (height <= target) {
            return current > target || height > current;
        }
        return current > target && height < current;
    }

    /**
     * The leading digits of a resolution ("720p60" gives 720), or -1 when there are none.
     */
    private static int heightOf(@Nullable final String resolution) {
        if (resolution == null) {
            return -1;
        }
        int end = 0;
        while (end < resolution.length() && Character.isDigit(resolution.charAt(end))) {
            end++;
        }
        return end == 0 ? -1 : Integer.parseInt(resolution.substring(0, end));
    }
}
