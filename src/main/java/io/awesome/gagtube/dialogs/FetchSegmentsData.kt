/*
 * Requests sponsor segments for one video. It reads the category list from resources, encodes it
 * as a JSON array, and passes the resolved URL and that string to MyAsyncTask. A parsed result is
 * forwarded to the supplied callback on the main thread.
 */
package io.awesome.gagtube.dialogs

import android.content.Context
import io.awesome.gagtube.R
import io.awesome.gagtube.newmodel.segmentModel.JsonHelper
import io.awesome.gagtube.newmodel.segmentModel.SegmentData
import io.awesome.gagtube.util.ServiceHost
import kotlinx.serialization.encodeToString

class FetchSegmentsData(val context: Context, val videoId: String?, val callback: Callback<Any>) {

    fun interface Callback<T> {
        fun onTaskComplete(result: SegmentData)
    }

    fun fetchSegments() {
        // Create the AsyncTask
        val asyncTask = MyAsyncTask { result ->
            // Call the callback function with the received result
            callback.onTaskComplete(result)
        }

        val categories = context.resources.getStringArray(R.array.sponsorBlockSegments).toList()

        // Execute the AsyncTask
        asyncTask.execute(
            ServiceHost.resolve("https://pipedapi.kavin.rocks/sponsors/$videoId"),
            JsonHelper.json.encodeToString(categories))

    }
}
