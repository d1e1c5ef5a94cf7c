/*
 * Caches the device's total disk size string in a private SharedPreferences file that is opened
 * lazily on first use. An unset entry reads as empty, meaning not yet measured.
 */
package platform.mobile.clickstream.meta.dataprovider.helpers

import android.content.Context

class DiskSizePreferences(private val context: Context) {

    private val pref by lazy {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    }

    fun getDiskSize(): String {
        return pref.getString(PREFERENCE_DISK_SIZE, "").orEmpty()
    }

    fun setDiskSize(diskSize: String) {
        pref.edit().putString(PREFERENCE_DISK_SIZE, diskSize).apply()
    }

    private companion object {
        private const val PREFERENCES_NAME = "clickstream_prefs_disk_size"
        private const val PREFERENCE_DISK_SIZE = "disk_size"
    }
}
