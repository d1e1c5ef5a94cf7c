/*
 * Serializable analytics event for a button click, whose nine optional string fields default to
 * null except eventCategory, which defaults to "BUTTON". The event name is fixed in the class
 * body, and asMap hands the whole instance to EventMapper to turn it into a key-value map.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

/**
 * Example for the bitmask constructor: seen = 5 sets bits 1 and 4, so sdkVersion and partnerName
 * come from the arguments, the other strings become null, and eventCategory falls back to
 * "BUTTON".
 */
@Serializable
data class ButtonClick(
    val sdkVersion: String? = null,
    val clientId: String? = null,
    val partnerName: String? = null,
    val logUid: String? = null,
    val authApp: String? = null,
    val channel: String? = null,
    val personalView: String? = null,
    val authType: String? = null,
    val eventCategory: String? = "BUTTON"
) : AuthDialogModel {
    /** The serializer's form: bit i of seen marks field i as read; unread fields take their defaults. */
    constructor(
        seen: Int,
        sdkVersion: String?,
        clientId: String?,
        partnerName: String?,
        logUid: String?,
        authApp: String?,
        channel: String?,
        personalView: String?,
        authType: String?,
        eventCategory: String?,
        eventName: String?
    ) : this(
        if (seen and 1 != 0) sdkVersion else null,
        if (seen and 2 != 0) clientId else null,
        if (seen and 4 != 0) partnerName else null,
        if (seen and 8 != 0) logUid else null,
        if (seen and 16 != 0) authApp else null,
        if (seen and 32 != 0) channel else null,
        if (seen and 64 != 0) personalView else null,
        if (seen and 128 != 0) authType else null,
        if (seen and 256 != 0) eventCategory else "BUTTON"
    )

    /**
     * Declared in the body rather than the primary constructor, so it is the same on every
     * instance and takes no part in equals, hashCode, copy or toString.
     */
    override val eventName: String = "SID Login Button Click"

    /**
     * The mapping itself is done by EventMapper, which gets the full instance, eventName included.
     */
    override fun asMap(): Map<String, Any?> = EventMapper.asMap(this)
}
