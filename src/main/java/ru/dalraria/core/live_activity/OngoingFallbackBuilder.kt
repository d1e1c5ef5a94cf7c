/*
 * Builds the ongoing, alert-once notification for older APIs. The large icon is the dish image or
 * the app icon, tapping opens the order's deep link, and progress is shown as a plain bar.
 */
package ru.dalraria.core.live_activity

import android.app.Notification
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlin.ranges.coerceIn

/**
 * Plain ongoing notification with a progress bar, used below API 36.
 */
object OngoingFallbackBuilder {
    fun build(context: Context, payload: LiveActivityPayload): Notification {
        // A null path and a file that decodeFile cannot read (which returns null) both fall back
        // to the app icon.
        val dishBitmap: Bitmap? = payload.dishImagePath?.let { path ->
            BitmapFactory.decodeFile(path)
        } ?: appIconBitmap(context)

        val builder = Notification.Builder(context, LiveActivityChannel.ID)
            .setSmallIcon(smallNotificationIconResId(context))
            .setContentTitle(payload.statusText)
            .setContentText(payload.etaText)
            .setOngoing(true)
            .setLargeIcon(dishBitmap)
            .setContentIntent(DeepLinkIntentFactory.pendingIntent(context, payload.orderCode))
            .setOnlyAlertOnce(true)

        // Canceled orders get no progress bar.
        if (!payload.isCanceled) {
            val max = payload.totalStages
            // Counts the current stage as reached: stageIndex 1 of 4 shows 2/4, and stageIndex 3
            // shows 4/4, which is full.
            val progress = (payload.stageIndex + 1).coerceIn(0, max)
            builder.setProgress(max, progress, false)
        }

        return builder.build()
    }
}
