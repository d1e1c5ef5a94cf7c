package platform.mobile.clickstream.meta

import platform.mobile.clickstream.models.meta.ClickstreamMeta

/** The SDK's side of the meta collector: its changes, and a reload from the data provider. */
interface InnerMetaCollector {
    fun subscribeToChanges(callback: (ClickstreamMeta) -> Unit)
    fun refreshData()
}
