package io.awesome.gagtube.settings

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * Preferences of the new-videos notifications: the newest subscription video already seen, and
 * the channels whose uploads are not notified.
 */
object PreferenceHelper {
    private const val LAST_SEEN_VIDEO_ID = "last_seen_video_id"
    private const val IGNORED_CHANNELS = "ignored_notification_channels"

    private lateinit var prefs: SharedPreferences

    fun initialize(context: Context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context)
    }

    fun setLastSeenVideoId(videoId: String?) {
        prefs.edit().putString(LAST_SEEN_VIDEO_ID, videoId).apply()
    }

    fun getLastSeenVideoId(): String? = prefs.getString(LAST_SEEN_VIDEO_ID, null)

    fun isChannelNotificationIgnorable(channelId: String?): Boolean =
        channelId != null && ignoredChannels().contains(channelId)

    fun addIgnoreNotificationChannel(channelId: String?) {
        channelId ?: return
        prefs.edit().putStringSet(IGNORED_CHANNELS, ignoredChannels() + channelId).apply()
    }

    fun removeIgnoreNotificationChannel(channelId: String?) {
        channelId ?: return
        prefs.edit().putStringSet(IGNORED_CHANNELS, ignoredChannels() - channelId).apply()
    }

    // A copy: the set getStringSet returns must not be changed.
    private fun ignoredChannels(): Set<String> =
        prefs.getStringSet(IGNORED_CHANNELS, null).orEmpty().toSet()
}
