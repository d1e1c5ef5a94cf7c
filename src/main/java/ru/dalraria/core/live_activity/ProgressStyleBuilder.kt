/*
 * Builds the API 36+ notification. It shares the fallback's title, text, ongoing flag,
 * dish-or-icon image and deep-link tap, but shows progress as equal ProgressStyle segments, one
 * per stage. A non-blank short ETA is added as critical text.
 */
package ru.dalraria.core.live_activity

import android.app.Notification
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn

object ProgressStyleBuilder {
    /**
     * Builds the API 36+ notification: a [Notification.ProgressStyle] with one
     * segment per stage and the short ETA as short critical text.
     */
    fun build(context: Context, payload: LiveActivityPayload): Notification {
        // Falls back to the app icon when there is no path or the file fails to decode.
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

        if (!payload.isCanceled) {
            // Each stage is a segment of length 100.
            val progress = (payload.stageIndex + 1).coerceIn(0, payload.totalStages) * 100
            builder.setStyle(
                Notification.ProgressStyle()
                    .setProgress(progress)
                    .setProgressSegments(
                        List(payload.totalStages.coerceAtLeast(1)) { Notification.ProgressStyle.Segment(100) }
                    )
            )
            // Canceled orders and blank ETAs leave the critical text unset.
            if (payload.etaShort.isNotBlank()) {
                builder.setShortCriticalText(payload.etaShort)
            }
        }

        return builder.build()
    }
}
