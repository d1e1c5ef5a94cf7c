/*
 * Flattens a PerfmonNetworkEvent into one PerfmonNetworkDataDBEntity row and rebuilds events from
 * rows. On the way in, environment fields come from the event itself, request details from its
 * uncountable part and sizes and timings from its countable part, and syntheticId becomes ownId.
 * On the way out, request and timing fields go through the constructor as flat arguments. The
 * environment fields and the id are assigned after construction. reverseList applies reverse to
 * each row of a list.
 */
package platform.mobile.clickstream.db.processor.entities.converter

import platform.mobile.clickstream.db.processor.entities.PerfmonNetworkDataDBEntity
import platform.mobile.clickstream.models.perfmon.PerfmonNetworkEvent

object PerfmonNetworkDbConverter {

    /**
     * ownId is taken from the event's syntheticId, and reverse writes ownId back into syntheticId,
     * so the id survives a round trip through both methods.
     */
    fun convert(perfmonNetworkEvent: PerfmonNetworkEvent): PerfmonNetworkDataDBEntity {

        return PerfmonNetworkDataDBEntity(
            ownId = perfmonNetworkEvent.syntheticId,
            geoLatitude = perfmonNetworkEvent.geoLatitude,
            geoLongitude = perfmonNetworkEvent.geoLongitude,
            cellularProvider = perfmonNetworkEvent.cellularProvider,
            batteryLevel = perfmonNetworkEvent.batteryLevel,
            connectionType = perfmonNetworkEvent.connectionType,
            internalIP = perfmonNetworkEvent.internalIP,
            wifiName = perfmonNetworkEvent.wifiName,
            vpn = perfmonNetworkEvent.vpn,
            internet = perfmonNetworkEvent.internet,
            foreground = perfmonNetworkEvent.foreground,
            diskFree = perfmonNetworkEvent.diskFree,
            ramFree = perfmonNetworkEvent.ramFree,
            cpuUsed = perfmonNetworkEvent.cpuUsed,
            client = perfmonNetworkEvent.uncountable.client,
            path = perfmonNetworkEvent.uncountable.path,
            host = perfmonNetworkEvent.uncountable.host,
            requestType = perfmonNetworkEvent.uncountable.requestType,
            responseCode = perfmonNetworkEvent.uncountable.responseCode,
            start = perfmonNetworkEvent.uncountable.start,
            end = perfmonNetworkEvent.uncountable.end,
            comment = perfmonNetworkEvent.uncountable.comment,
            exception = perfmonNetworkEvent.uncountable.exception,
            message = perfmonNetworkEvent.uncountable.message,
            responseHeaders = perfmonNetworkEvent.uncountable.responseHeaders,
            queries = perfmonNetworkEvent.uncountable.queries,
            requestSize = perfmonNetworkEvent.countable.requestSize,
            requestTime = perfmonNetworkEvent.countable.requestTime,
            responseSize = perfmonNetworkEvent.countable.responseSize,
            responseTime = perfmonNetworkEvent.countable.responseTime,
            duration = perfmonNetworkEvent.countable.duration,
            connectionTime = perfmonNetworkEvent.countable.connectionTime
        )
    }

    /**
     * The constructor takes the request and timing values as flat arguments, not as the
     * uncountable and countable groups that convert reads from.
     */
    fun reverse(perfmonNetworkDataDBEntity: PerfmonNetworkDataDBEntity): PerfmonNetworkEvent {

        // Null responseHeaders or queries on the row become empty lists, so the rebuilt event
        // holds a non-null list for both.
        val perfmonEvent = PerfmonNetworkEvent(
            client = perfmonNetworkDataDBEntity.client,
            path = perfmonNetworkDataDBEntity.path,
            host = perfmonNetworkDataDBEntity.host,
            requestType = perfmonNetworkDataDBEntity.requestType,
            responseCode = perfmonNetworkDataDBEntity.responseCode,
            start = perfmonNetworkDataDBEntity.start,
            end = perfmonNetworkDataDBEntity.end,
            exception = perfmonNetworkDataDBEntity.exception,
            message = perfmonNetworkDataDBEntity.message,
            comment = perfmonNetworkDataDBEntity.comment,
            responseHeaders = perfmonNetworkDataDBEntity.responseHeaders ?: emptyList(),
            queries = perfmonNetworkDataDBEntity.queries ?: emptyList(),
            requestSize = perfmonNetworkDataDBEntity.requestSize,
            requestTime = perfmonNetworkDataDBEntity.requestTime,
            responseSize = perfmonNetworkDataDBEntity.responseSize,
            responseTime = perfmonNetworkDataDBEntity.responseTime,
            duration = perfmonNetworkDataDBEntity.duration,
            connectionTime = perfmonNetworkDataDBEntity.connectionTime
        )

        // The environment fields are not constructor arguments, so each one is set here after
        // construction; leaving one out would keep the event's starting value instead of the
        // stored one.
        perfmonEvent.geoLatitude = perfmonNetworkDataDBEntity.geoLatitude
        perfmonEvent.geoLongitude = perfmonNetworkDataDBEntity.geoLongitude
        perfmonEvent.cellularProvider = perfmonNetworkDataDBEntity.cellularProvider
        perfmonEvent.batteryLevel = perfmonNetworkDataDBEntity.batteryLevel
        perfmonEvent.connectionType = perfmonNetworkDataDBEntity.connectionType
        perfmonEvent.internalIP = perfmonNetworkDataDBEntity.internalIP
        perfmonEvent.wifiName = perfmonNetworkDataDBEntity.wifiName
        perfmonEvent.vpn = perfmonNetworkDataDBEntity.vpn
        perfmonEvent.internet = perfmonNetworkDataDBEntity.internet
        perfmonEvent.foreground = perfmonNetworkDataDBEntity.foreground
        perfmonEvent.diskFree = perfmonNetworkDataDBEntity.diskFree
        perfmonEvent.ramFree = perfmonNetworkDataDBEntity.ramFree
        perfmonEvent.cpuUsed = perfmonNetworkDataDBEntity.cpuUsed
        // syntheticId takes the row's ownId, which is the mirror of the first assignment in
        // convert.
        perfmonEvent.syntheticId = perfmonNetworkDataDBEntity.ownId

        return perfmonEvent
    }

    fun reverseList(sourceList: List<PerfmonNetworkDataDBEntity>?): List<PerfmonNetworkEvent> {
        // Null or empty input gives an empty list rather than null; otherwise rows map one to one,
        // in input order.
        if (sourceList.isNullOrEmpty()) return emptyList()
        return sourceList.map { reverse(it) }
    }
}
