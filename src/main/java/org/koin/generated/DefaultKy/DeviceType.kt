package org.koin.generated.DefaultKy

import android.content.Context
import sid.sdk.auth.R

fun deviceType(context: Context): String {
    // Resource value, so resource qualifiers pick tablet or mobile per device.
    val isTablet = context.resources.getBoolean(R.bool.sidButtonIsTablet)
    return when {
        isTablet -> "androidTablet"
        else -> "androidMobile"
    }
}
