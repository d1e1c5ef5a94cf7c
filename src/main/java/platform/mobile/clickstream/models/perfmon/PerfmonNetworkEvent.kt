package platform.mobile.clickstream.models.perfmon

import kotlinx.serialization.Serializable
import platform.mobile.clickstream.models.AnalyticsProperty

/** One network request measured by the performance monitor, with the device state around it. */
class PerfmonNetworkEvent(
    client: String,
    path: String,
    host: String,
    requestType: String,
    responseCode: String,
    start: String,
    end: String,
    exception: String,
    message: String,
    comment: String,
    responseHeaders: List<AnalyticsProperty>,
    queries: List<AnalyticsProperty>,
    requestSize: Long?,
    requestTime: Long?,
    responseSize: Long?,
    responseTime: Long?,
    duration: Long?,
    connectionTime: Long?
) {
    /** What describes the request. */
    val uncountable = Uncountable(
        client, path, host, requestType, responseCode, start, end, exception, message, comment,
        responseHeaders, queries
    )

    /** What is measured. */
    val countable = Countable(requestSize, requestTime, responseSize, responseTime, duration, connectionTime)

    var geoLatitude: String? = null
    var geoLongitude: String? = null
    var cellularProvider: String? = null
    var batteryLevel: String? = null
    var connectionType: String? = null
    var internalIP: String? = null
    var wifiName: String? = null
    var vpn: Boolean = false
    var internet: Boolean = false
    var foreground: Boolean = false
    var diskFree: Long? = null
    var ramFree: Long? = null
    var cpuUsed: Long? = null
    var syntheticId: Long = 0L

    @Serializable
    data class Uncountable(
        val client: String,
        val path: String,
        val host: String,
        val requestType: String,
        val responseCode: String,
        val start: String,
        val end: String,
        val exception: String,
        val message: String,
        val comment: String,
        val responseHeaders: List<AnalyticsProperty>,
        val queries: List<AnalyticsProperty>
    )

    @Serializable
    data class Countable(
        val requestSize: Long?,
        val requestTime: Long?,
        val responseSize: Long?,
        val responseTime: Long?,
        val duration: Long?,
        val connectionTime: Long?
    )
}
