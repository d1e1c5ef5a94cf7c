package platform.mobile.clickstream.network.callbacks

/** Reports whether the stored crash a request carried was delivered. */
interface OnCrashSentCallback {
    fun onCrashSentSuccess(id: Long)
    fun onCrashSentFailure(id: Long)
}
