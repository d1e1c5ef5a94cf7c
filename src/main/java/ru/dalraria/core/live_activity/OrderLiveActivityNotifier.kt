/*
 * Posts, updates and removes an order's notification, using the order code as the notification id
 * so that each post replaces the previous one. buildFor picks ProgressStyleBuilder on API 36 and
 * above and the fallback builder below that. Only ending calls pass it an ongoing flag or a
 * timeout to rewrite. Only show registers the channel, so it is expected to run before
 * endWithDismissal.
 */
package ru.dalraria.core.live_activity

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Build

/**
 * Posts the order's live-activity notification.
 *
 * API 36+ → [Notification.ProgressStyle]; below that → plain ongoing fallback.
 */
class OrderLiveActivityNotifier(private val context: Context) {

    private val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun show(payload: LiveActivityPayload): Int {
        LiveActivityChannel.ensureRegistered(context)
        val notification = buildFor(payload)
        // Reusing the order code as the id replaces the order's previous notification instead of
        // stacking a new one.
        nm.notify(payload.orderCode, notification)
        return payload.orderCode
    }

    /**
     * Show a dismissable notification that times out after [visibilityMs].
     */
    fun endWithDismissal(orderCode: Int, payload: LiveActivityPayload, visibilityMs: Long) {
        val notification = buildFor(payload, ongoing = false, timeoutAfterMs = visibilityMs)
        nm.notify(orderCode, notification)
    }

    fun endImmediate(orderCode: Int) {
        // Removes the notification at once, with no dismissable final state.
        nm.cancel(orderCode)
    }

    private fun buildFor(
        payload: LiveActivityPayload,
        ongoing: Boolean = true,
        timeoutAfterMs: Long? = null
    ): Notification {
        val base = if (Build.VERSION.SDK_INT >= 36) {
            ProgressStyleBuilder.build(context, payload)
        } else {
            OngoingFallbackBuilder.build(context, payload)
        }
        // A default call returns the built notification unchanged and skips the recoverBuilder
        // round trip.
        if (ongoing && timeoutAfterMs == null) return base
        // Rebuild the notification to override the ongoing flag and timeout.
        val recovered = Notification.Builder.recoverBuilder(context, base)
        // With ongoing false the user can swipe the notification away, and setTimeoutAfter has the
        // system cancel it after the delay.
        recovered.setOngoing(ongoing)
            .apply { if (timeoutAfterMs != null) setTimeoutAfter(timeoutAfterMs) }
        return recovered.build()
    }
}
