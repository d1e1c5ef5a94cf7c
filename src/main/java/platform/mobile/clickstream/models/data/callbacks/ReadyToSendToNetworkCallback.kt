package platform.mobile.clickstream.models.data.callbacks

import platform.mobile.clickstream.models.network.CrashRequestBean
import platform.mobile.clickstream.models.network.EventRequestBean

/** Receives the requests a repository has ready; a null bean means nothing is ready. */
interface ReadyToSendToNetworkCallback {
    fun readyToSend(eventRequestBean: EventRequestBean?)
    fun readyToSendCrash(crashBean: CrashRequestBean)
}
