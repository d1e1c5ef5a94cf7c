/*
 * Converts a CrashEvent to a CrashDataDBEntity and back, copying device and environment fields one
 * to one. Custom properties are a list of AnalyticsProperty on the event and a key-to-value map on
 * the entity, and they are stored as null when empty. reverse rebuilds the event through its
 * constructor, then assigns the timestamp and the row id, which are not passed to the constructor
 * here.
 */
package platform.mobile.clickstream.db.processor.entities.converter

import platform.mobile.clickstream.db.processor.entities.CrashDataDBEntity
import platform.mobile.clickstream.models.AnalyticsProperty
import platform.mobile.clickstream.models.crash.CrashEvent

internal object CrashToDbConverter {

    fun convertToDb(crash: CrashEvent):
        CrashDataDBEntity {

        // associate keeps the last value for a repeated key, so duplicate property keys collapse
        // into one entry and do not come back as duplicates in reverse.
        val customProperties = if (crash.properties.isEmpty()) null else crash.properties
            .associate { it.key to it.value }

        return CrashDataDBEntity(
            geoLatitude = crash.geoLatitude,
            geoLongitude = crash.geoLongitude,
            cellularProvider = crash.cellularProvider,
            batteryLevel = crash.batteryLevel,
            connectionType = crash.connectionType,
            propertiesMap = customProperties,
            internalIP = crash.internalIP,
            wifiName = crash.wifiName,
            ramFree = crash.ramFree,
            diskFree = crash.diskFree,
            threadsInfo = crash.threadsInfo,
            eventType = crash.eventType,
            timeStamp = crash.timeStamp
        )
    }

    fun reverse(crashDb: CrashDataDBEntity):
        CrashEvent {

        val customProperties: MutableList<AnalyticsProperty> = mutableListOf()
        // A null or empty map leaves the list empty; otherwise each entry becomes an
        // AnalyticsProperty in the map's iteration order.
        crashDb.propertiesMap?.let { properties ->
            if (properties.isNotEmpty()) {
                properties.forEach {
                    customProperties.add(AnalyticsProperty(it.key, it.value))
                }
            }
        }

        val crash = CrashEvent(
            geoLatitude = crashDb.geoLatitude,
            geoLongitude = crashDb.geoLongitude,
            cellularProvider = crashDb.cellularProvider,
            batteryLevel = crashDb.batteryLevel,
            connectionType = crashDb.connectionType,
            properties = customProperties,
            internalIP = crashDb.internalIP,
            wifiName = crashDb.wifiName,
            ramFree = crashDb.ramFree,
            diskFree = crashDb.diskFree,
            threadsInfo = crashDb.threadsInfo,
            eventType = crashDb.eventType
        )
        // timeStamp and syntheticId are not constructor arguments here, so they are assigned after
        // construction; this carries the stored time and the row's ownId over to the event.
        crash.timeStamp = crashDb.timeStamp
        crash.syntheticId = crashDb.ownId
        return crash
    }
}
