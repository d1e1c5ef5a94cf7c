/*
 * Returns the total size of the data partition in bytes as a string, measuring it at most once and
 * caching it through DiskSizePreferences. Measuring is gated by the disk-size collection setting.
 * A value that is already cached is returned even when that setting is off.
 */
package platform.mobile.clickstream.meta.dataprovider.helpers

import android.os.Environment
import android.os.StatFs
import platform.mobile.clickstream.configuration.AppSettingsManager
import platform.mobile.clickstream.log.ClkstrLogger

internal class DiskSizeProvider(
    private val diskSizePreferences: DiskSizePreferences,
    private val settingsManager: AppSettingsManager,
) {

    fun getTotalSize(): String {
        val storedSize = diskSizePreferences.getDiskSize()
        return if (storedSize.isEmpty()) {
            if (settingsManager.canCollectDiskSizeInfo.value) {
                synchronized(this) {
                    // The value is reread inside the lock, so a thread that waited while another
                    // measured uses the stored value instead of measuring again.
                    val currentSize = diskSizePreferences.getDiskSize()
                    if (currentSize.isEmpty()) {
                        val diskSize = updateDiskSize()
                        // Empty results are not saved, so a later call retries the measurement.
                        if (diskSize.isNotEmpty()) {
                            diskSizePreferences.setDiskSize(diskSize)
                        }
                        diskSize
                    } else {
                        currentSize
                    }
                }
            } else {
                ""
            }
        } else {
            storedSize
        }
    }

    private fun updateDiskSize(): String {
        try {
            val stats = StatFs(Environment.getDataDirectory().path)
            val diskSize = stats.totalBytes
            // A reported size of -1 or below becomes an empty string.
            return if (diskSize > UNKNOWN_SIZE) {
                diskSize.toString()
            } else {
                ""
            }
        } catch (e: Exception) {
            ClkstrLogger.error(TAG, e.message.orEmpty(), e)
        }
        return ""
    }

    private companion object {
        private const val TAG = "DiskSizeProvider"

        private const val UNKNOWN_SIZE = -1L
    }
}
