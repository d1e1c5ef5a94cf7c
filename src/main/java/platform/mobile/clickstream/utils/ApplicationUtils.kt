/*
 * Answers two questions about the running app: which process this code runs in, and whether the
 * app is in the foreground. The process name is looked up once through ActivityManager by matching
 * the current pid, then cached for later calls. thisProcessIsClickstream compares that name with a
 * fixed suffix. Foreground checks read the calling process's importance fresh on every call.
 */
package platform.mobile.clickstream.utils

import android.app.ActivityManager
import android.content.Context
import platform.mobile.clickstream.meta.listeners.AppStateListener.AppState

internal object ApplicationUtils {

    private const val CLICKSTREAM_PROCESS_SUFFIX = ":clickstream.appserver"

    /**
     * Empty means not yet known. A failed lookup also yields an empty string, so the lookup is
     * tried again on the next call.
     */
    private var currentProcessName: String = ""
    private val processNameLock = Any()

    fun getProcessName(context: Context): String {
        if (currentProcessName.isEmpty()) {
            synchronized(processNameLock) {
                // Checked again inside the lock so that threads which waited for it do not repeat
                // the lookup.
                if (currentProcessName.isEmpty()) {
                    currentProcessName = getCurrentProcessName(context)
                }
            }
        }

        return currentProcessName
    }

    fun thisProcessIsClickstream(context: Context): Boolean {
        val processName = getProcessName(context)

        return processName.endsWith(CLICKSTREAM_PROCESS_SUFFIX)
    }

    fun getAppState(): AppState =
        try {
            innerGetAppState()
        } catch (e: Exception) {
            AppState.BACKGROUND
        }

    private fun innerGetAppState(): AppState {
        val appProcessInfo = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(appProcessInfo)
        val appInForegroundImportances = arrayOf(
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND,
            ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
        )
        return if (appProcessInfo.importance in appInForegroundImportances) {
            AppState.FOREGROUND
        } else {
            AppState.BACKGROUND
        }
    }

    fun isAppInForeground(): Boolean {
        return AppState.FOREGROUND == getAppState()
    }

    fun isAppInBackground(): Boolean {
        return AppState.BACKGROUND == getAppState()
    }

    private fun getCurrentProcessName(context: Context): String {
        val pid = android.os.Process.myPid()
        val runningAppProcesses = getRunningAppProcesses(context)

        return runningAppProcesses.find { it.pid == pid }?.processName ?: ""
    }

    private fun getRunningAppProcesses(context: Context): List<ActivityManager.RunningAppProcessInfo> {
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        return activityManager?.runningAppProcesses.orEmpty()
    }
}
