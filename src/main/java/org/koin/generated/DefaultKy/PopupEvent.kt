/*
 * Serializable popup analytics event whose name and parameters come from EventMapper. Its
 * secondary constructor builds an event from decoded fields and a presence mask, and falls back to
 * the declared defaults for fields whose bit is clear.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

@Serializable
data class PopupEvent(
    val authType: String = "SID",
    val typeFront: String = "app",
    val eventType: String,
    val channel: String? = null,
    val logUid: String? = null,
    val partnerName: String? = null,
    val sdkVersion: String? = null,
    val clientId: String? = null,
    val value: String? = null,
    val eventCategory: String? = "ELK"
) : AuthDialogModel {
    /** The serializer's form: bit i of bitMask0 marks field i as read; unread fields take their defaults. */
    constructor(
        bitMask0: Int,
        auth_type: String?,
        type_front: String?,
        event_type: String?,
        channel: String?,
        logUid: String?,
        partnerName: String?,
        sdkVersion: String?,
        clientId: String?,
        value: String?,
        event_category: String?,
        eventName: String?
    ) : this(
        if (bitMask0 and 1 != 0 && auth_type != null) auth_type else "SID",
        if (bitMask0 and 2 != 0 && type_front != null) type_front else "app",
        event_type ?: "",
        if (bitMask0 and 8 != 0) channel else null,
        if (bitMask0 and 16 != 0) logUid else null,
        if (bitMask0 and 32 != 0) partnerName else null,
        if (bitMask0 and 64 != 0) sdkVersion else null,
        if (bitMask0 and 128 != 0) clientId else null,
        if (bitMask0 and 256 != 0) value else null,
        if (bitMask0 and 512 != 0) event_category else "ELK"
    )

    /**
     * Fixed for every event, whatever its fields hold.
     */
    override val screenName = "SID_ELK_Popup screen"
    /**
     * The getter calls EventMapper each time it is read, so the value follows the current fields.
     */
    override val name: String
        get() = EventMapper.toName(this)
    /**
     * Like name, this is rebuilt from the event's fields on every read.
     */
    override val parameters: Map<String, String>
        get() = EventMapper.toParameters(this)
}
