/*
 * Holds one stored event: its ownId, the metaId and profileId it links to, an isSending flag, and
 * event, location and network fields.
 */
package platform.mobile.clickstream.db.processor.entities

/**
 * Unlike MetaDBEntity, the generated equals and hashCode here include ownId along with every other
 * field.
 */
data class EventDataDBEntity(
    var ownId: Long = 0,
    var metaId: Int = 0,
    var profileId: Int = 0,
    var isSending: Boolean = false,
    var eventCategory: String? = null,
    var eventAction: String = "",
    var eventType: String? = null,
    var value: String? = null,
    var timeStamp: String = "",
    var geoLatitude: String? = null,
    var geoLongitude: String? = null,
    var cellularProvider: String? = null,
    var batteryLevel: String? = null,
    var connectionType: String? = null,
    var internalIP: String? = null,
    var wifiName: String? = null,
    var propertiesMap: Map<String, String>? = null
)
