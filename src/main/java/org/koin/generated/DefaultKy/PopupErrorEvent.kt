/*
 * Serializable analytics payload for a popup error event, used as an AuthDialogModel. Both
 * serialize and toMap hand the whole object to EventMapper. Besides the primary constructor, there
 * is a bitmask form that fills in defaults for unread fields. A short form fixes auth type, front
 * type, SDK version and category.
 */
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

    /**
     * Declared in the body, so every instance carries the same name, and equals and copy ignore
     * it. The eventName argument of the bitmask constructor is never used.
     */
    override val eventName: String = "SID_ELK_Popup Error"

    /**
     * For example, PopupErrorEvent("shown", null, null, null, null) gets authType "SID", typeFront
     * "app", the fixed SDK version string and category "ELK".
     */
    constructor(
        eventType: String, channel: String?, logUid: String?,
        partnerName: String?, clientId: String?
    ) : this("SID", "app", eventType, channel, logUid, partnerName, "android_1.8.10", clientId, "ELK")

    override fun serialize(): String = EventMapper.serialize(this)
    override fun toMap(): Map<String, String?> = EventMapper.toMap(this)
}
