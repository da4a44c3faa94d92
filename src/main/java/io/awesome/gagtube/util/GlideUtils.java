package io.awesome.gagtube.util;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads images by URL into views through Glide, with the app's placeholders.
 */
public final class GlideUtils {

    private GlideUtils() {
    }

    public static void loadThumbnail(final Context context, final ImageView imageView,
                                     final String url) {
        ImageUtils.loadThumbnail(context, imageView, url);
    }

    /**
     * No cross-fade, so it also works with CircleImageView.
     */
    public static void loadAvatar(final Context context, final ImageView imageView,
                                  final String url) {
        ImageUtils.loadAvatar(context, imageView, url);
    }
}
