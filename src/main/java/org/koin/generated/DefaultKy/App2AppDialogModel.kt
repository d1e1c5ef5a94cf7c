/*
 * Holds the fields of one event from an authentication dialog, as an AuthDialogModel that
 * kotlinx.serialization can encode. The bitmask constructor builds an instance from decoded
 * values, the short constructor fills in the SDK fields itself, and eventTitle reports the fixed
 * title.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

/**
 * In the bitmask constructor, eventType has no bit check and a null becomes an empty string; for
 * example, seen = 8 with channel "x" gives authType "SID", typeFront "app", channel "x" and
 * eventCategory "APP2APP".
 */
@Serializable
data class App2AppDialogModel(
    internal val authType: String = "SID",
    val typeFront: String = "app",
    val eventType: String,
    val channel: String? = null,
    val logUid: String? = null,
    val partnerName: String? = null,
    val sdkVersion: String? = null,
    val clientId: String? = null,
    val value: String? = null,
    val eventCategory: String? = "APP2APP",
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
        if (seen and 256 != 0) value else null,
        if (seen and 512 != 0) eventCategory else "APP2APP"
    )


    override val title: String = "SID Auth Popup"

    /**
     * authType and typeFront keep their defaults, while sdkVersion and eventCategory are fixed
     * here whatever the caller passes.
     */
    constructor(
        eventType: String,
        channel: String? = null,
        logUid: String? = null,
        partnerName: String? = null,
        clientId: String? = null,
        value: String? = null
    ) : this(
        eventType = eventType,
        channel = channel,
        logUid = logUid,
        partnerName = partnerName,
        sdkVersion = "android_1.8.10",
        clientId = clientId,
        value = value,
        eventCategory = "APP2APP"
    )

    /**
     * Returns the constant title, so every instance reports the same text.
     */
    override fun eventTitle() = title
}
