/*
 * Converts timing points between the model and TimingPointDBEntity, copying each measurement field
 * across unchanged. Two ids travel with each point: its own syntheticId is stored as ownId, and
 * the parent event's timingEventSyntheticId is stored as timingEventId. Together these link a
 * stored point back to the TimingEvent it belongs to. Properties are stored as an
 * insertion-ordered string map, or as null when there are none, and read back into an
 * AnalyticsProperty list.
 */
package platform.mobile.clickstream.db.processor.entities.converter

import platform.mobile.clickstream.db.processor.entities.TimingPointDBEntity
import platform.mobile.clickstream.models.AnalyticsProperty
import platform.mobile.clickstream.models.perfmon.timing.TimingPoint

internal object TimingPointDBConverter {
    fun convert(timingPoint: TimingPoint): TimingPointDBEntity {
        // An empty property list is stored as null. Duplicate keys collapse to the last value
        // written, because a later put replaces an earlier entry for the same key.
        val properties = if (timingPoint.properties.isNotEmpty())
            linkedMapOf<String, String>().apply {
                timingPoint.properties.forEach {
                    put(it.key, it.value)
                }
            }
        else null

        return TimingPointDBEntity(
            ownId = timingPoint.syntheticId,
            timingEventId = timingPoint.timingEventSyntheticId,
            pointName = timingPoint.pointName,
            timeStamp = timingPoint.timeStamp,
            index = timingPoint.index,
            vpn = timingPoint.vpn,
            internet = timingPoint.internet,
            connectionType = timingPoint.connectionType,
            cellularProvider = timingPoint.cellularProvider,
            foreground = timingPoint.foreground,
            internalIP = timingPoint.internalIP,
            geoLatitude = timingPoint.geoLatitude,
            geoLongitude = timingPoint.geoLongitude,
            batteryLevel = timingPoint.batteryLevel,
            freeRam = timingPoint.freeRam,
            freeHdd = timingPoint.freeHdd,
            fps = timingPoint.fps,
            properties = properties
        )
    }

    fun reverse(timingPointDBEntity: TimingPointDBEntity): TimingPoint {
        // A null map becomes an empty list, so the round trip goes from empty, to null, and back
        // to empty.
        val properties = arrayListOf<AnalyticsProperty>().apply {
            timingPointDBEntity.properties?.forEach {
                add(AnalyticsProperty(it.key, it.value))
            }
        }

        return TimingPoint(
            pointName = timingPointDBEntity.pointName,
            timeStamp = timingPointDBEntity.timeStamp,
            index = timingPointDBEntity.index,
            vpn = timingPointDBEntity.vpn,
            internet = timingPointDBEntity.internet,
            connectionType = timingPointDBEntity.connectionType,
            cellularProvider= timingPointDBEntity.cellularProvider,
            foreground = timingPointDBEntity.foreground,
            internalIP = timingPointDBEntity.internalIP,
            geoLatitude = timingPointDBEntity.geoLatitude,
            geoLongitude = timingPointDBEntity.geoLongitude,
            batteryLevel = timingPointDBEntity.batteryLevel,
            freeRam = timingPointDBEntity.freeRam,
            freeHdd = timingPointDBEntity.freeHdd,
            fps = timingPointDBEntity.fps,
            properties = properties
        ).apply {
            // Neither id is passed to the constructor, so both are set after construction. Without
            // these two assignments the point would lose its own id and its link to the parent
            // event.
            syntheticId = timingPointDBEntity.ownId
            timingEventSyntheticId = timingPointDBEntity.timingEventId
        }
    }

    /**
     * A null or empty source list gives emptyList(); otherwise each entity is reversed in list
     * order.
     */
    fun reverseList(sourceList: List<TimingPointDBEntity>?): List<TimingPoint> {
        return sourceList?.takeIf { it.isNotEmpty() }?.run {
            map { reverse(it) }
        }?: emptyList()
    }
}
