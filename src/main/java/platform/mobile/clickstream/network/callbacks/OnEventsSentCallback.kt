package platform.mobile.clickstream.network.callbacks

/** Reports which stored events a request delivered or failed to deliver. */
interface OnEventsSentCallback {
    fun onEventsSentSuccess(sentIdList: List<Long>)
    fun onEventsSentFailure(sentIdList: List<Long>)
}
