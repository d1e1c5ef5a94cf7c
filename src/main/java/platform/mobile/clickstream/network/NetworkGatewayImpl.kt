/*
 * Builds an AnalyticsRequestImpl for each payload, picks its URL from SettingsManager and queues
 * the upload on one background thread. Each queued task stamps the body's send time, gets a
 * response code from ClickstreamEventSender and hands it to a base-class handler or, for
 * sendBeanToNetwork, to the caller's lambda.
 */
package platform.mobile.clickstream.network

import java.util.concurrent.Executors
import platform.mobile.clickstream.configuration.SettingsManager
import platform.mobile.clickstream.models.network.CrashRequestBean
import platform.mobile.clickstream.models.network.EventRequestBean
import platform.mobile.clickstream.models.network.PerfmonRequestBean
import platform.mobile.clickstream.models.network.RequestBean
import platform.mobile.clickstream.utils.TimeFormatUtils

class NetworkGatewayImpl(
    settingManager: SettingsManager,
    eventSender: ClickstreamEventSender
) : NetworkGateway(settingManager, eventSender) {

    /**
     * With a single worker, uploads go out one at a time in queue order, and every callback runs
     * on this thread rather than the caller's.
     */
    private val executor = Executors.newSingleThreadExecutor {
        Thread(it, THREAD_NAME)
    }

    override fun sendEventToNetwork(eventRequestBean: EventRequestBean) {
        val analyticsRequest = AnalyticsRequestImpl(settingManager.url, eventRequestBean)
        executor.execute { sendEventsCallback(analyticsRequest, send(analyticsRequest)) }
    }

    /**
     * Native crashes use a separate endpoint, and the URL is read when the request is built, on
     * the caller's thread.
     */
    override fun sendCrashToNetwork(crashRequestBean: CrashRequestBean) {
        val analyticsRequest = AnalyticsRequestImpl(
            if (crashRequestBean.isNative()) {
                settingManager.getNativeCrashUrl()
            } else {
                settingManager.getCrashUrl()
            },
            crashRequestBean
        )
        executor.execute { sendCrashCallback(analyticsRequest, send(analyticsRequest)) }
    }

    override fun sendBeanToNetwork(requestBean: RequestBean, callback: (Boolean) -> Unit) {
        // The URL follows the bean's runtime type: crashes split as in sendCrashToNetwork, perfmon
        // beans use the perfmon URL and any other bean uses the events URL.
        val analyticsRequest = AnalyticsRequestImpl(
            when (requestBean) {
                is CrashRequestBean -> if (requestBean.isNative()) {
                    settingManager.getNativeCrashUrl()
                } else {
                    settingManager.getCrashUrl()
                }
                is PerfmonRequestBean -> settingManager.getPerfmonUrl()
                else -> settingManager.url
            },
            requestBean
        )
        executor.execute {
            // The result is true only for a code in SUCCESS_CODES: 204 gives true, while 201 or
            // 500 gives false.
            callback.invoke(SUCCESS_CODES.contains(send(analyticsRequest)))
        }
    }

    override fun sendPerfmonToNetwork(perfmonBean: PerfmonRequestBean) {
        val analyticsRequest = AnalyticsRequestImpl(settingManager.getPerfmonUrl(), perfmonBean)
        executor.execute { sendPerfmonEventsCallback(analyticsRequest, send(analyticsRequest)) }
    }

    private fun send(analyticsRequest: AnalyticsRequestImpl): Int {
        // The timestamp is set here on the worker thread, so it records when the request is sent,
        // not when it was queued.
        analyticsRequest.body.meta.timeStamp = TimeFormatUtils.getCurrentFormatDate()
        return eventSender.send(analyticsRequest)
    }

    private companion object {
        const val THREAD_NAME = "Clickstream Network Worker"
    }
}
