package io.awesome.gagtube.newmodel.segmentModel

import kotlinx.serialization.json.Json

/**
 * The shared kotlinx.serialization JSON instance.
 */
object JsonHelper {
    val json = Json { ignoreUnknownKeys = true }
}
