/*
 * Registers the low-importance, badge-free channel that both builders post to, and it must exist
 * before a notification is posted.
 */
package ru.dalraria.core.live_activity

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

object LiveActivityChannel {
    const val ID = "order_live_updates"
    private const val NAME = "Статус заказа"

    fun ensureRegistered(context: Context) {
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // An existing channel is left as it is, so repeated calls only cost one lookup.
        if (nm.getNotificationChannel(ID) != null) return

        val channel = NotificationChannel(ID, NAME, NotificationManager.IMPORTANCE_LOW).apply {
            description = "Обновления статуса доставки"
            setShowBadge(false)
        }
        nm.createNotificationChannel(channel)
    }
}
