package platform.mobile.clickstream.models.data.callbacks

import platform.mobile.clickstream.models.network.PerfmonRequestBean

/** Receives the performance request a repository has ready; null means nothing is ready. */
interface ReadyToSendPerfmonToNetworkCallback {
    fun readyToSendPerfmonBean(perfmonRequestBean: PerfmonRequestBean?)
}
