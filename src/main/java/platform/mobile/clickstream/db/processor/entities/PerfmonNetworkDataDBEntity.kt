/*
 * Holds one recorded network request together with the device conditions around it: location,
 * carrier, battery, connection, Wi-Fi, free RAM and disk, and CPU use.
 */
package platform.mobile.clickstream.db.processor.entities

import platform.mobile.clickstream.models.AnalyticsProperty

/**
 * Every property is a var with a default, so an instance can be built with no arguments and filled
 * in field by field. Being a data class, equality and copy cover every field, including both
 * AnalyticsProperty lists. Absent values are null for numbers and lists but empty strings for text
 * fields.
 */
data class PerfmonNetworkDataDBEntity(
    var ownId: Long = 0,
    var metaId: Int = 0,
    var profileId: Int = 0,
    var isSending: Boolean = false,
    var geoLatitude: String? = null,
    var geoLongitude: String? = null,
    var cellularProvider: String? = null,
    var batteryLevel: String? = null,
    var connectionType: String? = null,
    var internalIP: String? = null,
    var wifiName: String? = null,
    var client: String = "",
    var path: String = "",
    var host: String = "",
    var requestType: String = "",
    var responseCode: String = "",
    var start: String = "",
    var end: String = "",
    var vpn: Boolean = false,
    var internet: Boolean = false,
    var foreground: Boolean = false,
    var exception: String = "",
    var message: String = "",
    var comment: String = "",
    var requestSize: Long? = null,
    var requestTime: Long? = null,
    var responseSize: Long? = null,
    var responseTime: Long? = null,
    var duration: Long? = null,
    var connectionTime: Long? = null,
    var responseHeaders: List<AnalyticsProperty>? = null,
    var queries: List<AnalyticsProperty>? = null,
    var ramFree: Long? = null,
    var diskFree: Long? = null,
    var cpuUsed: Long? = null
)
