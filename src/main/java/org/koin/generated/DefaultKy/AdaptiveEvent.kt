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

    // Declared outside the constructor, so equals, hashCode and toString leave it out
    val eventName: String = "SID_ELK_Adaptive"

    /**
     * All other fields must be passed explicitly, and eventType is always "Show". This gives
     * callers a shown-event form that needs no event type.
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

    override fun analyticsName(): String = EventMapper.toAnalyticsName(this)
    override fun toMap(): Map<String, Any?> = EventMapper.toMap(this)
    /**
     * The label is the fixed eventName, the same for every instance.
     */
    override fun eventLabel(): String = eventName
}
