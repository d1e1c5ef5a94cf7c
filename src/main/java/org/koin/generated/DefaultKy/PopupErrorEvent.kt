package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

@Serializable
data class PopupErrorEvent(
    val authType: String = "SID",
    val typeFront: String = "app",
    val eventType: String,
    val channel: String? = null,
    val logUid: String? = null,
    val partnerName: String? = null,
    val sdkVersion: String? = null,
    val clientId: String? = null,
    val eventCategory: String? = "ELK"
) : AuthDialogModel {
    override val eventName: String = "SID_ELK_Popup Error"

    /**
     * Pins authType, typeFront, sdkVersion and eventCategory to fixed values. Callers pass only
     * the event-specific fields.
     */
    constructor(
        eventType: String, channel: String?, logUid: String?,
        partnerName: String?, clientId: String?
    ) : this("SID", "app", eventType, channel, logUid, partnerName, "android_1.8.10", clientId, "ELK")

    override fun serialize(): String = EventMapper.serialize(this)
    override fun toMap(): Map<String, String?> = EventMapper.toMap(this)
}
