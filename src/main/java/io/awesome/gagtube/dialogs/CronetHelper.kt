/*
 * Holds one process-wide Cronet engine with HTTP/2, QUIC, Brotli and an in-memory cache, plus an
 * OkHttp call factory built over it.
 */
package io.awesome.gagtube.dialogs

import com.google.net.cronet.okhttptransport.CronetCallFactory
import io.awesome.gagtube.App
import org.chromium.net.CronetEngine

object CronetHelper {
    /**
     * Built on first access to the object, so App.instance must already be set by then.
     */
    val cronetEngine: CronetEngine = CronetEngine.Builder(App.instance)
        .enableHttp2(true)
        .enableQuic(true)
        .enableBrotli(true)
        .enableHttpCache(CronetEngine.Builder.HTTP_CACHE_IN_MEMORY, 1024 * 1024.toLong())
        .build()
    val callFactory: CronetCallFactory = CronetCallFactory.newBuilder(cronetEngine).build()
}
