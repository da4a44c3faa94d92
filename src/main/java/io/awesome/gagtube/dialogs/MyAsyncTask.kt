/*
 * Performs a GET on a background thread, adding the second parameter, URL-encoded, as the category
 * query value on the first parameter. A 200 response body is parsed with Gson into SegmentData.
 * Any network error, non-200 status or malformed JSON ends as null, and onPostExecute then skips
 * the callback, so callers get no failure signal.
 */
package io.awesome.gagtube.dialogs

import android.os.AsyncTask
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import io.awesome.gagtube.newmodel.segmentModel.SegmentData
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

class MyAsyncTask(private val callback: Callback) : AsyncTask<String, Void, SegmentData?>() {
    fun interface Callback {
        fun onTaskComplete(result: SegmentData)
    }

    override fun doInBackground(vararg params: String?): SegmentData? {
        val baseUrl = params[0]
        val categoriesParam = params[1]
        var responseFromServer: String? = null
        var urlConnection: HttpURLConnection? = null

        try {
            // URLEncoder escapes the JSON array, e.g. ["sponsor","intro"] becomes
            // %5B%22sponsor%22%2C%22intro%22%5D.
            val urlWithParams = URL("$baseUrl?category=${URLEncoder.encode(categoriesParam, "UTF-8")}")

            urlConnection = urlWithParams.openConnection() as HttpURLConnection
            urlConnection.requestMethod = "GET"
            // Both timeouts are 5 seconds, so a stalled server raises an exception that is caught
            // below, and the task returns null.
            urlConnection.connectTimeout = 5000
            urlConnection.readTimeout = 5000

            val responseCode = urlConnection.responseCode
            if (responseCode == HttpURLConnection.HTTP_OK) {
                val inputStream = urlConnection.inputStream
                val reader = BufferedReader(InputStreamReader(inputStream))
                val buffer = StringBuilder()
                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    buffer.append(line)
                }
                reader.close()

                responseFromServer = buffer.toString()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            urlConnection?.disconnect()
        }

        // Parse the response JSON and return the result
        if (responseFromServer != null) {
            try {
                return Gson().fromJson(responseFromServer, SegmentData::class.java)
            } catch (e: JsonSyntaxException) {
                e.printStackTrace()
            }
        }

        return null
    }

    override fun onPostExecute(result: SegmentData?) {
        // Notify the caller about task completion; a failed request yields no result
        if (result != null) {
            callback.onTaskComplete(result)
        }
    }
}
