package platform.mobile.clickstream.db.processor.entities.converter

import platform.mobile.clickstream.db.processor.entities.MetaDBEntity
import platform.mobile.clickstream.models.AnalyticsProperty
import platform.mobile.clickstream.models.meta.ClickstreamMeta

/** Converts [ClickstreamMeta] to and from its database row. */
object AnalyticsMetaDBConverter {

    fun convertToDb(meta: ClickstreamMeta): MetaDBEntity = MetaDBEntity(
        apiKey = meta.apiKey,
        sdkVersion = meta.sdkVersion,
        deviceVendor = meta.deviceVendor,
        deviceModel = meta.deviceModel,
        deviceMemorySize = meta.deviceMemorySize,
        operationSystemVersion = meta.operationSystemVersion,
        systemLanguage = meta.systemLanguage,
        screenSize = meta.screenSize,
        applicationName = meta.applicationName,
        deviceAbi = meta.deviceAbi,
        customIdentifiers = meta.customIdentifiers.ifEmpty { null }?.associate { it.key to it.value }
    )

    fun reverse(metaDb: MetaDBEntity): ClickstreamMeta = ClickstreamMeta(
        apiKey = metaDb.apiKey,
        sdkVersion = metaDb.sdkVersion,
        deviceVendor = metaDb.deviceVendor,
        deviceModel = metaDb.deviceModel,
        deviceMemorySize = metaDb.deviceMemorySize,
        operationSystemVersion = metaDb.operationSystemVersion,
        systemLanguage = metaDb.systemLanguage,
        screenSize = metaDb.screenSize,
        applicationName = metaDb.applicationName,
        deviceAbi = metaDb.deviceAbi,
        customIdentifiers = metaDb.customIdentifiers.orEmpty().map { AnalyticsProperty(it.key, it.value) }
    )
}
