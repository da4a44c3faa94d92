package io.awesome.gagtube.util;

import android.content.Context;

import java.io.File;

/**
 * Folder for saved screen state that is too large for a Bundle.
 */
public final class StateSaver {
    private static String cacheDirPath;

    private StateSaver() {
    }

    /**
     * Picks the folder once at start: the external cache when there is one, else the internal
     * cache.
     */
    public static void init(final Context context) {
        final File externalCacheDir = context.getExternalCacheDir();
        cacheDirPath = (externalCacheDir != null ? externalCacheDir : context.getCacheDir())
                .getAbsolutePath();
    }
}
