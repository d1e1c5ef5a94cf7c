/*
 * Builds the tap action for an order's live-activity notification. pendingIntent wraps the Intent
 * from buildIntent, which reads a deep-link base from the app's manifest metadata. If a base is
 * present, the order code is appended as an id query parameter and the view intent is pinned to
 * this app's package. Otherwise the launcher intent carries the order code and a target marker as
 * extras.
 */
package ru.dalraria.core.live_activity

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

object DeepLinkIntentFactory {
    private const val META_KEY = "ru.dalraria.core.LIVE_ACTIVITY_DEEPLINK_BASE"

    fun pendingIntent(context: Context, orderCode: Int): PendingIntent {
        val intent = buildIntent(context, orderCode)
        // The order code is the request code, so each order gets its own PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes the extras when the same order is posted again.
        return PendingIntent.getActivity(
            context,
            orderCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun buildIntent(context: Context, orderCode: Int): Intent {
        val base = readDeeplinkBase(context)
        return if (!base.isNullOrEmpty()) {
            // For order 42, a base without a query gets "?id=42" appended, and a base that already
            // has one gets "&id=42".
            val separator = if (base.contains('?')) '&' else '?'
            val uri = Uri.parse(base + separator + "id=" + orderCode)
            Intent(Intent.ACTION_VIEW, uri).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                setPackage(context.packageName)
            }
        } else {
            // Fallback: launch the app's launcher activity with the order passed as extras.
            val launch = context.packageManager
                .getLaunchIntentForPackage(context.packageName)
                ?: Intent(Intent.ACTION_MAIN)
            launch.apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                putExtra("liveActivityOrderCode", orderCode)
                putExtra("liveActivityDeepLink", "order_details")
            }
        }
    }

    private fun readDeeplinkBase(context: Context): String? {
        return try {
            val info = context.packageManager.getApplicationInfo(
                context.packageName,
                PackageManager.GET_META_DATA
            )
            info.metaData?.getString(META_KEY)
        } catch (e: Exception) {
            null
        }
    }
}
