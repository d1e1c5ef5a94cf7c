/*
 * A serializable analytics event record: the primary constructor fills defaults for unset fields,
 * and a secondary constructor rebuilds an instance from a bitmask of which fields were read. The
 * tag in the body is serialized but left out of equality, and the event-data accessor hands the
 * whole object to EventMapper.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

/**
 * Example of the bitmask form: seen = 9 (1 + 8) keeps the given authType and channel, while
 * typeFront falls back to "app", eventCategory to "ELK" and the other optional fields to null;
 * eventType becomes "" whenever it is null, whatever the mask says.
 */
@Serializable
data class ProfitsEvent(
    internal val authType: String = "SID",
    internal val typeFront: String = "app",
    val eventType: String,
    val channel: String? = null,
    val logUid: String? = null,
    val partnerName: String? = null,
    val sdkVersion: String? = null,
    val clientId: String? = null,
    val value: String? = null,
    val elementName: String? = null,
    val widgetName: String? = null,
    val widgetType: String? = null,
    val status: String? = null,
    internal val isAdaptive: String? = null,
    internal val eventCategory: String? = "ELK",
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
        value: String?,
        elementName: String?,
        widgetName: String?,
        widgetType: String?,
        status: String?,
        isAdaptive: String?,
        eventCategory: String?,
        tag: String?
    ) : this(
        if (seen and 1 != 0 && authType != null) authType else "SID",
        if (seen and 2 != 0 && typeFront != null) typeFront else "app",
        eventType ?: "",
        if (seen and 8 != 0) channel else null,
        if (seen and 16 != 0) logUid else null,
        if (seen and 32 != 0) partnerName else null,
        if (seen and 64 != 0) sdkVersion else null,
        if (seen and 128 != 0) clientId else null,
        if (seen and 256 != 0) value else null,
        if (seen and 512 != 0) elementName else null,
        if (seen and 1024 != 0) widgetName else null,
        if (seen and 2048 != 0) widgetType else null,
        if (seen and 4096 != 0) status else null,
        if (seen and 8192 != 0) isAdaptive else null,
        if (seen and 16384 != 0) eventCategory else "ELK"
    )

    // Declared in the body so it is serialized but left out of equals, hashCode and toString.
    internal val tag = "SID_ELK_Profits widget"
    /**
     * Returns the string assigned in the body, so every instance gives the same tag, including
     * instances built through the bitmask constructor.
     */
    override fun getTag(): String {
        return tag
    }

    /**
     * The value comes from EventMapper, which receives the whole event rather than the authType
     * field alone.
     */
    fun getAuthType(): String = EventMapper.getAuthType(this)

    /**
     * The map is built by EventMapper from this instance, so every field it reads must be set
     * before this call.
     */
    override fun getEventData(): Map<*, *> = EventMapper.getEventData(this)
}
