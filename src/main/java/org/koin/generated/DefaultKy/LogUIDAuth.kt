/*
 * Holds the fields of an authentication log event and is serializable with kotlinx.serialization.
 * Its defaults are type "SID", front "app" and category "AUTH". The secondary constructor rebuilds
 * an instance from a presence bitmask. The AuthDialogModel methods either hand the instance to
 * EventMapper or return the fixed tag.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

/**
 * With bitMask0 = 5, authType and eventCategory come from the arguments and every other field
 * takes its default. A null authType still falls back to "SID" even though its bit is set, while a
 * null eventCategory stays null.
 */
@Serializable
data class LogUIDAuth(
    val authType: String = "SID",
    val typeFront: String = "app",
    val eventCategory: String? = "AUTH",
    val channel: String? = null,
    val partnerName: String? = null,
    val sdkVersion: String? = null,
    val clientId: String? = null,
    val logUID: String? = null,
    val authLogUID: String? = null,
) : AuthDialogModel {
    /** The serializer's form: bit i of bitMask0 marks field i as read; unread fields take their defaults. */
    constructor(
        bitMask0: Int,
        authType: String?,
        typeFront: String?,
        eventCategory: String?,
        channel: String?,
        partnerName: String?,
        sdkVersion: String?,
        clientId: String?,
        logUid: String?,
        authLoguid: String?,
        eventName: String?
    ) : this(
        if (bitMask0 and 1 != 0 && authType != null) authType else "SID",
        if (bitMask0 and 2 != 0 && typeFront != null) typeFront else "app",
        if (bitMask0 and 4 != 0) eventCategory else "AUTH",
        if (bitMask0 and 8 != 0) channel else null,
        if (bitMask0 and 16 != 0) partnerName else null,
        if (bitMask0 and 32 != 0) sdkVersion else null,
        if (bitMask0 and 64 != 0) clientId else null,
        if (bitMask0 and 128 != 0) logUid else null,
        if (bitMask0 and 256 != 0) authLoguid else null
    )

    // Serialized, but not part of equals/hashCode/toString
    internal val tag: String = "SID_Auth log uid"

    /**
     * The mapping of this instance to a type name is done entirely by EventMapper.
     */
    override fun authTypeName(): String = EventMapper.authTypeName(this)

    override fun toMap(): Map<String, String> = EventMapper.toMap(this)

    /**
     * Every instance returns the same tag string.
     */
    override fun getLogTag(): String = tag
}
