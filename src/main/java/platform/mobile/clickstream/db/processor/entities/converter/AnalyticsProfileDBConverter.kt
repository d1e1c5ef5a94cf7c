/*
 * Copies every field of a ClickstreamProfile into a ProfileDBEntity and back, one to one. Only the
 * two collections are reshaped. Custom identifiers are a list of AnalyticsProperty on the profile
 * and a key-to-value map on the entity. Both identifiers and utm are stored as null when empty,
 * and on the way back they are restored as empty mutable collections.
 */
package platform.mobile.clickstream.db.processor.entities.converter

import platform.mobile.clickstream.db.processor.entities.ProfileDBEntity
import platform.mobile.clickstream.models.AnalyticsProperty
import platform.mobile.clickstream.models.meta.ClickstreamProfile

/**
 * Конвертер в БД и из БД для [ClickstreamProfile]
 */
object AnalyticsProfileDBConverter {

    fun convertToDb(profile: ClickstreamProfile): ProfileDBEntity {
        // associate keeps the last value for a repeated key, so identifiers with the same key
        // collapse into one entry; a profile with two entries keyed a comes back from reverse with
        // only the later one.
        val identifiers = if (profile.customIdentifiers.isEmpty()) null else profile.customIdentifiers
            .associate { it.key to it.value }

        // ifEmpty returns null for an empty map, so an empty utm and a missing one are stored the
        // same way.
        val utm = profile.utm.ifEmpty { null }

        return ProfileDBEntity(
            deviceId = profile.deviceId,
            sessionId = profile.sessionId,
            hashUserLoginId = profile.hashUserLoginId,
            appBuild = profile.appBuild,
            appDistributor = profile.appDistributor,
            clientBlock = profile.clientBlock,
            appVersion = profile.appVersion,
            applicationLanguage = profile.applicationLanguage,
            appVersionNumber = profile.appVersionNumber,
            customIdentifiers = identifiers,
            utm = utm
        )
    }

    fun reverse(profileDb: ProfileDBEntity): ClickstreamProfile {
        val customIdentifiers: MutableList<AnalyticsProperty> = mutableListOf()

        // A null or empty map leaves the list empty; otherwise entries come back in the map's
        // iteration order, each as a new AnalyticsProperty.
        profileDb.customIdentifiers?.let { identifiers ->
            if (identifiers.isNotEmpty()) {
                identifiers.forEach {
                    customIdentifiers.add(AnalyticsProperty(it.key, it.value))
                }
            }
        }

        // utm is copied into a new mutable map, or replaced by an empty one when the entity holds
        // null, so the profile always gets a non-null map.
        return ClickstreamProfile(
            deviceId = profileDb.deviceId,
            sessionId = profileDb.sessionId,
            hashUserLoginId = profileDb.hashUserLoginId,
            appBuild = profileDb.appBuild,
            appDistributor = profileDb.appDistributor,
            clientBlock = profileDb.clientBlock,
            appVersion = profileDb.appVersion,
            applicationLanguage = profileDb.applicationLanguage,
            appVersionNumber = profileDb.appVersionNumber,
            customIdentifiers = customIdentifiers,
            utm = profileDb.utm?.toMutableMap() ?: mutableMapOf()
        )
    }
}
