package io.awesome.gagtube.player.mediaitem;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.MediaItem;

import java.util.Optional;

import org.schabi.newpipe.extractor.stream.StreamInfo;

/**
 * The tag the resolvers put on each MediaItem, so the player can tell which stream it plays.
 */
public interface MediaItemTag {

    Optional<StreamInfo> getMaybeStreamInfo();

    static Optional<MediaItemTag> from(@Nullable final MediaItem mediaItem) {
        if (mediaItem == null || mediaItem.localConfiguration == null
                || !(mediaItem.localConfiguration.tag instanceof MediaItemTag)) {
            return Optional.empty();
        }
        return Optional.of((MediaItemTag) mediaItem.localConfiguration.tag);
    }
}
