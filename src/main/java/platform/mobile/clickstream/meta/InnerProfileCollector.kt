package platform.mobile.clickstream.meta

import platform.mobile.clickstream.models.meta.ClickstreamProfile

/** The SDK's side of the profile collector: its changes, a reload, and deeplink UTM data. */
interface InnerProfileCollector {
    fun subscribeToChanges(callback: (ClickstreamProfile) -> Unit)
    fun refreshData()
    fun setDeeplinkData(deeplinkData: Map<String, String>)
}
