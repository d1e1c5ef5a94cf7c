/*
 * Forwards network log messages to Logger, falling back to Android's Log.e if that call throws.
 */
package org.koin.generated.DefaultKy

import android.util.Log

object NetworkLogger : AnalyticsSink {
    override fun log(message: String) {
        try {
            Logger.log("SID_NETWORK_LOGGER", message)
        } catch (e: Exception) {
            Log.e("SID_NETWORK_LOGGER", message)
        }

    }
}
