/*
 * Describes the adaptive-flow analytics event, whose event name is always "SID_ELK_Adaptive", in a
 * form kotlinx.serialization can read and write. The wire names for auth type, front type, event
 * type and category come from the FIELD_ constants, and the other fields keep their property
 * names. Decoding goes through the bitmask constructor, which restores defaults for fields absent
 * from the input. App code uses the primary constructor or the Show constructor. Conversion to an
 * analytics name and to a map is handed to EventMapper.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AdaptiveEvent(
    @SerialName(FIELD_AUTH_TYPE) val authType: String = "SID",
    @SerialName(FIELD_TYPE_FRONT) val typeFront: String = "app",
    @SerialName(FIELD_EVENT_TYPE) val eventType: String,
    val channel: String? = null,
    val logUid: String? = null,
    val partnerName: String? = null,
    val sdkVersion: String? = null,
    val clientId: String? = null,
    @SerialName(FIELD_EVENT_CATEGORY) val eventCategory: String? = "ELK",
) : AuthDialogModel {
    /** The serializer's form: bit i of seen marks field i as read; unread fields take their defaults. */
    constructor(
        seen: Int,
        authType: String?,
        typeFront: String?,
        eventType: String?,
        channel: String?,
        logUid: String?,
        partnerName: String?,
        sdkVersion: String?,
        clientId: String?,
        eventCategory: String?,
        eventName: String?
    ) : this(
        if (seen and 1 != 0 && authType != null) authType else "SID",
        if (seen and 2 != 0 && typeFront != null) typeFront else "app",
        eventType ?: "",
        if (seen and 8 != 0) channel else null,
        if (seen and 16 != 0) logUid else null,
        if (seen and 32 != 0) partnerName else null,
        if (seen and 64 != 0) sdkVersion else null,
        if (seen and 128 != 0) clientId else null,
        if (seen and 256 != 0) eventCategory else "ELK"
    )


    // Declared outside the constructor, so equals, hashCode and toString leave it out
    override val eventName: String = "SID_ELK_Adaptive"

    /**
     * Builds a Show event. It works like the primary constructor with eventType fixed to "Show",
     * but authType and typeFront have no defaults here and must be passed.
     */
    constructor(
        authType: String,
        typeFront: String,
        channel: String?,
        logUid: String?,
        partnerName: String?,
        sdkVersion: String?,
        clientId: String?,
        eventCategory: String?,
    ) : this(
        authType = authType,
        typeFront = typeFront,
        eventType = "Show",
        channel = channel,
        logUid = logUid,
        partnerName = partnerName,
        sdkVersion = sdkVersion,
        clientId = clientId,
        eventCategory = eventCategory,
    )

    /**
     * Passes the whole event, so the mapper gets the fixed eventName along with the constructor
     * fields.
     */
    override fun analyticsName(): String = EventMapper.toAnalyticsName(this)
    override fun toMap(): Map<String, Any?> = EventMapper.toMap(this)
    /**
     * Every instance returns the same label, because eventName never varies.
     */
    override fun eventLabel(): String = eventName
}
