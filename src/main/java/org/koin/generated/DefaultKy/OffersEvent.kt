package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

/**
 * Fields still at their default values are left out of the encoded output unless the format
 * enables encodeDefaults.
 */
@Serializable
data class OffersEvent(
    val eventType: String,
    val authType: String = "SID",
    val typeFront: String = "app",
    val channel: String? = null,
    val clientId: String? = null,
    val logUid: String? = null,
    val sdkVersion: String? = null,
    val partnerName: String? = null,
    val eventCategory: String? = "ELK",
    val widgetType: String? = null,
    val widgetName: String? = null,
    val side: String? = null,
    val value: String? = null,
) : AuthDialogModel {
    // Serialized, but kept out of equals, hashCode and toString
    override val description: String = "SID_ELK_Offer widget"

    override fun toEventString(): String = EventMapper.toEventString(this)
    override fun toMap(): Map<String, String> = EventMapper.toMap(this)
    /**
     * The serialization plugin adds serializer() to this companion.
     */
    companion object
}
