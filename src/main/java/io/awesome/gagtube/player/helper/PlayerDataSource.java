package io.awesome.gagtube.player.helper;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.ResolvingDataSource;

import io.awesome.gagtube.player.mediaitem.MediaItemTag;
import io.awesome.gagtube.util.ServiceHost;

import java.util.Optional;

import org.schabi.newpipe.extractor.stream.StreamInfo;

/**
 * Where the player's media bytes come from: HTTP (with the app's host setting applied to every
 * request) or local content, with transfers reported to the bandwidth meter.
 */
public class PlayerDataSource {
    private final ProgressiveMediaSource.Factory progressiveFactory;

    public PlayerDataSource(final Context context, final DefaultBandwidthMeter bandwidthMeter) {
        final ResolvingDataSource.Factory httpFactory = new ResolvingDataSource.Factory(
                new DefaultHttpDataSource.Factory(),
                dataSpec -> dataSpec.withUri(Uri.parse(ServiceHost.resolve(dataSpec.uri.toString()))));
        progressiveFactory = new ProgressiveMediaSource.Factory(
                new DefaultDataSource.Factory(context, httpFactory).setTransferListener(bandwidthMeter));
    }

    /**
     * A source for the single file at url, its media item tagged with the stream it belongs to.
     */
    public MediaSource createProgressiveSource(final String url, final StreamInfo info) {
        final MediaItemTag tag = () -> Optional.of(info);
        return progressiveFactory.createMediaSource(
                new MediaItem.Builder().setUri(url).setTag(tag).build());
    }
}
