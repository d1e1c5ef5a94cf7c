/*
 * Loads the crashpad-api native library and reports success as a boolean.
 */
package platform.mobile.clickstream.utils

import platform.mobile.clickstream.log.ClkstrLogger

internal object SystemLibraryLoader {
    private const val TAG = "SystemLibraryLoader"
    private const val CRASHPAD_API_LIB_NAME = "crashpad-api"

    fun loadCrashpadApi(): Boolean {
        try {
            System.loadLibrary(CRASHPAD_API_LIB_NAME)
        } catch (e: Throwable) {
            ClkstrLogger.error(TAG, "Не получилось загрузить $CRASHPAD_API_LIB_NAME")

            return false
        }

        return true
    }
}
