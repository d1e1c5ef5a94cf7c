package org.koin.generated.DefaultKy

import android.util.Log

object NetworkLogger2 : AnalyticsSink {
	override fun log(message: String) {
		// If Logger2 throws, the message still reaches logcat, same tag.
		try {
			Logger2.log("SID_NETWORK_LOGGER", message)
		} catch (e: Exception) {
			Log.e("SID_NETWORK_LOGGER", message)
		}
	}
}
