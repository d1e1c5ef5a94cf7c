/*
 * Holds one timing event row; every field is mutable and defaulted, properties nullable.
 */
package platform.mobile.clickstream.db.processor.entities

data class TimingEventDBEntity(
    var ownId: Long = 0,
    var metaId: Int = 0,
    var profileId: Int = 0,
    var isSending: Boolean = false,
    var eventAction: String = "",
    var properties: Map<String, String>? = null
)
