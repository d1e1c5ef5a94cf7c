/*
 * Notifies, with network and timing id lists, whether sending perfmon events succeeded or failed.
 */
package platform.mobile.clickstream.network.callbacks

interface OnPerfmonEventsSentCallback {

    fun onPerfmonSentFailure(
            networkIds: List<Long>,
            timingIds: List<Long>
    )

    fun onPerfmonSentSuccess(
            networkIds: List<Long>,
            timingIds: List<Long>
    )
}
