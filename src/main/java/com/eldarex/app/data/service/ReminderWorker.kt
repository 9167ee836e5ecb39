/*
 * Shows a reminder notification from WorkManager input data. doWork reads the title and body, then
 * calls showReminderNotification. That function creates the channel if it is missing, checks
 * POST_NOTIFICATIONS on Android 13 and later, and posts an auto-cancelling notification. The
 * companion functions take any Context, so they can also be called outside the worker.
 */
package com.eldarex.app.data.service

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.eldarex.app.R
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

@HiltWorker
class ReminderWorker @AssistedInject constructor(
    @Assisted private val appContext: Context,
    @Assisted workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        // A missing title fails the work without showing anything. A missing body becomes an empty
        // string.
        val title = inputData.getString(KEY_TITLE) ?: return Result.failure()
        val body = inputData.getString(KEY_BODY).orEmpty()
        showReminderNotification(appContext, title, body)
        // Success is returned even when the notification was skipped for lack of permission or
        // failed to post, because showReminderNotification reports neither case.
        return Result.success()
    }

    companion object {
        const val CHANNEL_ID = "visa_ai_reminders"
        private const val CHANNEL_NAME = "签证提醒"
        const val KEY_TITLE = "title"
        const val KEY_BODY = "body"

        fun ensureChannel(context: Context) {
            val nm = context.getSystemService(NotificationManager::class.java) ?: return
            // Returns early when the channel already exists, so calling this before every
            // notification creates the channel only once.
            if (nm.getNotificationChannel(CHANNEL_ID) != null) return
            val ch = NotificationChannel(
                CHANNEL_ID,
                CHANNEL_NAME,
                NotificationManager.IMPORTANCE_DEFAULT,
            )
            nm.createNotificationChannel(ch)
        }

        fun showReminderNotification(context: Context, title: String, body: String) {
            ensureChannel(context)
            // Below Android 13 no runtime permission is checked. From Android 13 on, the method
            // returns silently if the permission has not been granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val granted = ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS,
                ) == PackageManager.PERMISSION_GRANTED
                if (!granted) return
            }
            val notification = NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(NotificationCompat.BigTextStyle().bigText(body))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true)
                .build()
            // Mixing nanoTime into the hash usually gives each call a different id, so a reminder
            // with the same text is posted alongside an earlier one rather than replacing it.
            val id = (title + body + System.nanoTime()).hashCode()
            // 发送失败时静默忽略
            runCatching {
                // Any exception thrown by notify is swallowed here.
                NotificationManagerCompat.from(context).notify(id, notification)
            }
        }
    }
}
