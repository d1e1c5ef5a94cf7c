/*
 * Stores the device ID in its own private SharedPreferences file. A missing entry reads back as an
 * empty string, which DeviceIdProvider treats as not yet generated.
 */
package platform.mobile.clickstream.meta.dataprovider.helpers

import android.content.Context

class DeviceIdPreferences(
    private val context: Context
) {

    fun getDeviceId(): String {
        val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        return preferences.getString(PREFERENCE_DEVICE_ID, "").orEmpty()
    }

    fun setDeviceId(deviceId: String) {
        val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        // apply() queues the write asynchronously.
        preferences.edit().putString(PREFERENCE_DEVICE_ID, deviceId).apply()
    }

    private companion object {
        private const val PREFERENCES_NAME = "clickstream_prefs_device_id"
        private const val PREFERENCE_DEVICE_ID = "deviceId"
    }
}
