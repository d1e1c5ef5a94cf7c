package platform.mobile.clickstream.interactor

import platform.mobile.clickstream.models.data.ClickstreamEvent
import platform.mobile.clickstream.models.event.AnalyticsData

/** The mediator behind the proxy: it takes events already turned into [AnalyticsData]. */
interface InnerMediator : AnalyticsMediator {
    fun retainEvent(event: AnalyticsData)
    fun retainSensitiveEvent(event: AnalyticsData)

    override fun retainEvent(event: ClickstreamEvent) {
        retainEvent(event.getData())
    }

    override fun retainSensitiveEvent(event: ClickstreamEvent) {
        retainSensitiveEvent(event.getData())
    }
}
