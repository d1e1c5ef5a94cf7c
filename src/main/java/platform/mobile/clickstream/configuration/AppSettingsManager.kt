package platform.mobile.clickstream.configuration

import android.content.Context

import platform.mobile.clickstream.meta.MetaCollectorImpl
import platform.mobile.clickstream.meta.ProfileCollectorImpl
import platform.mobile.clickstream.network.ClickstreamEventSender
import platform.mobile.clickstream.network.factory.NetworkFactory
import platform.mobile.clickstream.toggle.ClkstrToggle
import platform.mobile.clickstream.toggle.EasyClkstrToggle

/**
 * Settings manager.
 *
 * @param url default clickstream endpoint url.
 * @param crashUrl endpoint url for all crashes.
 * @param perfmonUrl endpoint url for all performance metrics.
 * @param apiKey will be used for writing in collector.
 * @param context app context.
 */
class AppSettingsManager(
    url: String,
    crashUrl: String = "",
    perfmonUrl: String = "",
    apiKey: String,
    val context: Context
) : SettingsManager(url, crashUrl, perfmonUrl) {

    private lateinit var eventSenderField: ClickstreamEventSender

    var metaCollector: MetaCollectorImpl = MetaCollectorImpl(apiKey)

    var profileCollector: ProfileCollectorImpl = ProfileCollectorImpl()

    /**
     * All toggles start as EasyClkstrToggle(false) until replaced.
     */
    var canCollectAllThreads: ClkstrToggle = EasyClkstrToggle(false)

    var canNfeCollectAllThreads: ClkstrToggle = EasyClkstrToggle(false)

    var canUseDeviceStaticIdLib: ClkstrToggle = EasyClkstrToggle(false)

    var isPerformanceMetricsEnabled: ClkstrToggle = EasyClkstrToggle(false)

    var canDelayBackgroundEvent: ClkstrToggle = EasyClkstrToggle(false)

    fun setEventSender(newEventSender: ClickstreamEventSender) {
        // A sender set here replaces any default already built by the getter.
        eventSenderField = newEventSender
    }

    /**
     * Event sender; a default one is built on first access if none was set.
     */
    val eventSender: ClickstreamEventSender
        get() {
            // The default sender is built only when the getter is read before any sender was set;
            // later reads return that same instance.
            if (!::eventSenderField.isInitialized) {
                eventSenderField = NetworkFactory.buildDefaultEventSender(context)
            }
            return eventSenderField
        }

    /**
     * Reports whether a sender exists without building the default, unlike reading eventSender.
     */
    fun isEventSenderInit(): Boolean = ::eventSenderField.isInitialized
}
