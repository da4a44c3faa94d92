package io.awesome.gagtube.util

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.request.RequestOptions

/**
 * Sets up Glide, which loads the thumbnails and avatars.
 */
object ImageHelper {
    private const val DISK_CACHE_SIZE = 250L * 1024 * 1024

    /**
     * Images are cached on disk in the app's cache folder (so clearing the cache clears them) and
     * decoded as RGB_565, which halves their memory.
     */
    fun initializeImageLoader(context: Context) {
        Glide.init(
            context,
            GlideBuilder()
                .setDiskCache(InternalCacheDiskCacheFactory(context, DISK_CACHE_SIZE))
                .setDefaultRequestOptions(RequestOptions().format(DecodeFormat.PREFER_RGB_565))
        )
    }
}
