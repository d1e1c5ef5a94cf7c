package platform.mobile.clickstream.models.event

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import platform.mobile.clickstream.models.AnalyticsProperty

/** An event as it is stored and sent: its action, category, label, properties and device state. */
@Serializable
class AnalyticsData(
    val eventType: String,
    var geoLatitude: String? = null,
    var geoLongitude: String? = null,
    var cellularProvider: String? = null,
    var batteryLevel: String? = null,
    var connectionType: String? = null,
    var internalIp: String? = null,
    var wifiName: String? = null,
    val properties: MutableList<AnalyticsProperty> = mutableListOf(),
    val category: String? = null,
    val action: String,
    val label: String? = null,
    var timeStamp: String = ""
) {
    /** The stored row's id, 0 until stored; the ids of a request are what gets deleted after it. */
    @Transient
    var syntheticId: Long = 0L
}
