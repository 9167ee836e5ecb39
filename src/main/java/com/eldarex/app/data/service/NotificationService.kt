/*
 * Schedules local reminder notifications as delayed one-time WorkManager jobs and asks for the
 * notification permission on Android 13 and later. The departure countdown works out 09:00 local
 * time for each of the last few days before a departure date. It passes each moment still in the
 * future to scheduleReminder. scheduleReminder creates the notification channel, puts the title
 * and body into the worker's input and enqueues a job under one shared tag. Because every job
 * carries that tag, cancelAllReminders drops both plain and countdown reminders.
 */
package com.eldarex.app.data.service

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.eldarex.app.data.model.VisaDestination
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Duration
import java.time.Instant
import java.time.LocalTime
import java.time.ZoneId
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NotificationService @Inject constructor(
    @ApplicationContext private val context: Context,
    private val workManager: WorkManager
) {
    fun scheduleReminder(title: String, body: String, delayMs: Long) {
        ReminderWorker.ensureChannel(context)
        val input = Data.Builder()
            .putString("title", title)
            .putString("body", body)
            .build()
        // A negative delay becomes 0, so a moment in the past makes the job run right away.
        val delay = delayMs.coerceAtLeast(0L)
        val request = OneTimeWorkRequestBuilder<ReminderWorker>()
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .setInputData(input)
            .addTag(REMINDER_WORK_TAG)
            .build()
        // Nothing is deduplicated: calling twice with the same text enqueues two jobs.
        workManager.enqueue(request)
    }

    fun departureCountdownReminder(
        departureDateMillis: Long,
        destination: VisaDestination,
        daysBefore: Int = 7
    ) {
        ReminderWorker.ensureChannel(context)
        val zone = ZoneId.systemDefault()
        val departureDate = java.time.Instant.ofEpochMilli(departureDateMillis).atZone(zone).toLocalDate()
        val now = java.time.Instant.now().atZone(zone)
        // Out-of-range values are clamped: 0 or negative still gives one reminder, and 365 gives
        // 90.
        val safeDaysBefore = daysBefore.coerceIn(1, 90)

        // Example: with daysBefore 3 and departure on the 10th, reminders fall at 09:00 on the
        // 7th, 8th and 9th, saying 3, 2 and 1 days. The departure day itself gets none.
        for (remaining in safeDaysBefore downTo 1) {
            val reminderAt = departureDate
                .minusDays(remaining.toLong())
                .atTime(LocalTime.of(9, 0))
                .atZone(zone)

            // Past moments are skipped. With departure on the 10th and now at 10:00 on the 8th,
            // only the 9th at 09:00 is scheduled.
            if (reminderAt.isAfter(now)) {
                // Measured from the same now used in the check, so the delay is positive.
                val delay = java.time.Duration.between(now.toInstant(), reminderAt.toInstant()).toMillis()
                scheduleReminder(
                    title = "出发倒计时",
                    body = "距离前往 ${destination.displayName} 还有 $remaining 天，请检查行程与证件。",
                    delayMs = delay
                )
            }
        }
    }

    fun cancelAllReminders() {
        workManager.cancelAllWorkByTag(REMINDER_WORK_TAG)
    }

    fun requestNotificationPermission(activity: Activity, requestCode: Int = REQ_POST_NOTIFICATIONS) {
        // Below API 33, POST_NOTIFICATIONS is not a runtime permission, so nothing is asked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        val granted = ContextCompat.checkSelfPermission(
            activity,
            Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
        // The answer arrives in the activity's permission result callback with requestCode.
        if (!granted) {
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                requestCode
            )
        }
    }

    companion object {
        private const val REMINDER_WORK_TAG = "visa_ai_reminder"
        const val REQ_POST_NOTIFICATIONS = 32257
    }
}
