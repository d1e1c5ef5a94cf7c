/*
 * Holds a serializable error-screen event with defaults for auth type, front type and event
 * category. A mask-based constructor rebuilds an instance from decoded fields. An internal
 * constructor fills the fixed fields and the SDK version for callers that only know the event
 * details.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

/**
 * For the mask constructor, seen = 17 (bits 1 and 16) keeps a non-null authType and the channel.
 * typeFront falls back to app, and logUid becomes null even when one is passed.
 */
@Serializable
data class ErrorEvent(
    val authType: String = "SID",
    val typeFront: String = "app",
    val eventType: String,
    val errorType: String?,
    val channel: String? = null,
    val logUid: String? = null,
    val partnerName: String? = null,
    val sdkVersion: String? = null,
    val clientId: String? = null,
    val eventCategory: String? = "ELK"
): AuthDialogModel {
    /** The serializer's form: bit i of seen marks field i as read; unread fields take their defaults. */
    constructor(
        seen: Int,
        authType: String?,
        typeFront: String?,
        eventType: String?,
        errorType: String?,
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
        errorType,
        if (seen and 16 != 0) channel else null,
        if (seen and 32 != 0) logUid else null,
        if (seen and 64 != 0) partnerName else null,
        if (seen and 128 != 0) sdkVersion else null,
        if (seen and 256 != 0) clientId else null,
        if (seen and 512 != 0) eventCategory else "ELK"
    )

    /**
     * eventName is the same for every instance, and the mask constructor's eventName argument does
     * not change it.
     */
    override val eventName: String = "SID_Error screen"

    /**
     * Sets authType, typeFront and eventCategory to the same values as the defaults and fixes
     * sdkVersion to a constant string.
     */
    internal constructor(
        eventType: String, errorType: String?, channel: String?, logUid: String?, partnerName: String?, clientId: String?
    ) : this(
        authType = "SID",
        typeFront = "app",
        eventType = eventType,
        errorType = errorType,
        channel = channel,
        logUid = logUid,
        partnerName = partnerName,
        sdkVersion = "android_1.8.10",
        clientId = clientId,
        eventCategory = "ELK"
    )
}
