package platform.mobile.clickstream.db.processor.entities.converter

import platform.mobile.clickstream.db.processor.entities.EventDataDBEntity
import platform.mobile.clickstream.models.AnalyticsProperty
import platform.mobile.clickstream.models.event.AnalyticsData

/** Converts [AnalyticsData] to and from its database row; the row id travels as syntheticId. */
object AnalyticsDataDBEntityConverter {

    fun convert(data: AnalyticsData): EventDataDBEntity = EventDataDBEntity(
        ownId = data.syntheticId,
        eventCategory = data.category,
        eventAction = data.action,
        eventType = data.eventType,
        value = data.label,
        timeStamp = data.timeStamp,
        geoLatitude = data.geoLatitude,
        geoLongitude = data.geoLongitude,
        cellularProvider = data.cellularProvider,
        batteryLevel = data.batteryLevel,
        connectionType = data.connectionType,
        internalIP = data.internalIp,
        wifiName = data.wifiName,
        propertiesMap = data.properties.ifEmpty { null }?.associate { it.key to it.value }
    )

    fun reverseList(entities: List<EventDataDBEntity>?): List<AnalyticsData> = entities.orEmpty().map { row ->
        AnalyticsData(
            eventType = row.eventType.orEmpty(),
            geoLatitude = row.geoLatitude,
            geoLongitude = row.geoLongitude,
            cellularProvider = row.cellularProvider,
            batteryLevel = row.batteryLevel,
            connectionType = row.connectionType,
            internalIp = row.internalIP,
            wifiName = row.wifiName,
            properties = row.propertiesMap.orEmpty().map { AnalyticsProperty(it.key, it.value) }.toMutableList(),
            category = row.eventCategory,
            action = row.eventAction,
            label = row.value,
            timeStamp = row.timeStamp
        ).apply { syntheticId = row.ownId }
    }
}
