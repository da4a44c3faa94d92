package io.awesome.gagtube.settings.notifications

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.preference.PreferenceManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.nostra13.universalimageloader.core.ImageLoader
import io.awesome.gagtube.R
import io.awesome.gagtube.activities.MainActivity
import io.awesome.gagtube.local.history.HistoryRecordManager
import io.awesome.gagtube.settings.PreferenceHelper
import io.awesome.gagtube.util.AppUtils
import io.awesome.gagtube.util.Constants
import io.awesome.gagtube.util.ExtractorHelper
import io.awesome.gagtube.util.ImageUtils
import org.schabi.newpipe.extractor.stream.StreamInfoItem
import org.schabi.newpipe.extractor.stream.StreamType
import java.util.Calendar

/**
 * The new-videos check: reads the subscriptions feed and, for the videos above the last seen one,
 * stores them for the notifications screen and posts a notification each. Skips the channels the
 * user turned off, shorts unless "shorts_notifications" is on, and what the notifications screen
 * does not list (live streams: it takes only videos).
 */
class NotificationWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)
        if (!prefs.getBoolean("notification_toggle", true) || !AppUtils.isLoggedIn()
            || !isNotificationTime(prefs)
        ) {
            return Result.success()
        }
        val streams = try {
            ExtractorHelper.getFeedsInfo(Constants.YOUTUBE_SERVICE_ID, FEED_URL).blockingGet().relatedItems
        } catch (e: Exception) {
            return Result.retry()
        }
        if (streams.isEmpty()) {
            return Result.success()
        }
        val lastSeenVideoId = PreferenceHelper.getLastSeenVideoId()
        PreferenceHelper.setLastSeenVideoId(AppUtils.getVideoId(streams[0].url))
        // On the first check the whole feed counts as seen.
        if (lastSeenVideoId == null) {
            return Result.success()
        }
        val withShorts = prefs.getBoolean("shorts_notifications", false)
        val newStreams = streams
            .takeWhile { AppUtils.getVideoId(it.url) != lastSeenVideoId }
            .filter { it.streamType == StreamType.VIDEO_STREAM && (withShorts || !it.isShortFormContent)
                    && !PreferenceHelper.isChannelNotificationIgnorable(AppUtils.getChannelId(it.uploaderUrl)) }
        if (newStreams.isNotEmpty()) {
            HistoryRecordManager(applicationContext).addNewStreams(newStreams)
            val withThumbnails = prefs.getBoolean("show_stream_thumbnails", true)
            newStreams.forEach { notify(it, withThumbnails) }
        }
        return Result.success()
    }

    /**
     * With "notification_time" on, only from the start hour until the end hour (which may be on
     * the next day).
     */
    private fun isNotificationTime(prefs: SharedPreferences): Boolean {
        if (!prefs.getBoolean("notification_time", false)) {
            return true
        }
        val start = prefs.getString("notification_start_time", null)?.toIntOrNull() ?: 8
        val end = prefs.getString("notification_end_time", null)?.toIntOrNull() ?: 22
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        return if (start <= end) hour in start until end else hour >= start || hour < end
    }

    private fun notify(stream: StreamInfoItem, withThumbnail: Boolean) {
        val context = applicationContext
        val contentIntent = PendingIntent.getActivity(
            context, 0, Intent(context, MainActivity::class.java), PendingIntent.FLAG_IMMUTABLE
        )
        val builder = NotificationCompat.Builder(context, context.getString(R.string.notification_channel_id))
            .setSmallIcon(R.drawable.icon_notify_on)
            .setContentTitle(stream.uploaderName)
            .setContentText(stream.name)
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
        val thumbnailUrl = ImageUtils.choosePreferredImage(stream.thumbnails)
        if (withThumbnail && thumbnailUrl != null) {
            // Loads on this thread; no picture if it fails.
            builder.setLargeIcon(ImageLoader.getInstance().loadImageSync(thumbnailUrl))
        }
        NotificationManagerCompat.from(context).notify(stream.url.hashCode(), builder.build())
    }

    private companion object {
        // The link handler accepts any URL; this is the one the feed screen loads.
        const val FEED_URL = "https://www.youtube.com/feed/subscriptions/"
    }
}
