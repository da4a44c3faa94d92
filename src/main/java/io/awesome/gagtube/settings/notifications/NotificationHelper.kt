package io.awesome.gagtube.settings.notifications

import android.content.Context
import androidx.preference.PreferenceManager
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

/**
 * Schedules the new-videos check (NotificationWorker) from the notification settings.
 */
object NotificationHelper {
    private const val WORK_NAME = "new_streams_check"

    /**
     * Every "checking_frequency" seconds on the "required_network"; cancelled while
     * "notification_toggle" is off. KEEP leaves a scheduled check as it is, UPDATE applies the
     * settings to it.
     */
    fun enqueueWork(context: Context, existingPeriodicWorkPolicy: ExistingPeriodicWorkPolicy) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        val workManager = WorkManager.getInstance(context)
        if (!prefs.getBoolean("notification_toggle", true)) {
            workManager.cancelUniqueWork(WORK_NAME)
            return
        }
        val networkType = if (prefs.getString("required_network", "any") == "unmetered")
            NetworkType.UNMETERED else NetworkType.CONNECTED
        val seconds = prefs.getString("checking_frequency", null)?.toLongOrNull() ?: 3600L
        val request = PeriodicWorkRequest.Builder(NotificationWorker::class.java, seconds, TimeUnit.SECONDS)
            .setConstraints(Constraints.Builder().setRequiredNetworkType(networkType).build())
            .build()
        workManager.enqueueUniquePeriodicWork(WORK_NAME, existingPeriodicWorkPolicy, request)
    }
}
