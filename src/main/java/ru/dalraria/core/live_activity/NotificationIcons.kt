package ru.dalraria.core.live_activity

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable

/** The app's launcher icon as a bitmap, the large icon when the order has no dish image. */
fun appIconBitmap(context: Context): Bitmap? {
    val icon = try {
        context.packageManager.getApplicationIcon(context.packageName)
    } catch (e: PackageManager.NameNotFoundException) {
        return null
    }
    if (icon is BitmapDrawable && icon.bitmap != null) return icon.bitmap
    val bitmap = Bitmap.createBitmap(
        icon.intrinsicWidth.coerceAtLeast(1),
        icon.intrinsicHeight.coerceAtLeast(1),
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    icon.setBounds(0, 0, canvas.width, canvas.height)
    icon.draw(canvas)
    return bitmap
}

/** The app's `ic_notification` drawable, else its launcher icon. */
fun smallNotificationIconResId(context: Context): Int {
    val id = context.resources.getIdentifier("ic_notification", "drawable", context.packageName)
    return if (id != 0) id else context.applicationInfo.icon
}
