package org.koin.generated.DefaultKy

import android.util.Log

/**
 * AnalyticsSink that writes to Logger2, falling back to Android Log when that fails.
 */
object AnalyticLogger : AnalyticsSink {
    override fun log(message: String) {
        try {
            // Any exception from Logger2 is caught and the message goes to the Android log
            // instead.
            Logger2.write("SID_ANALYTIC_LOGGER", message)
        } catch (e: Exception) {
            Log.e("SID_ANALYTIC_LOGGER", message)
        }
    }
}
