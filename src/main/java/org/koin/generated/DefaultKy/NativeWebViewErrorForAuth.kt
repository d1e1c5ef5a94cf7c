/*
 * Describes a native WebView authentication error event as a serializable AuthDialogModel with a
 * fixed errorMessage. It can be built three ways: the primary constructor, the serializer's
 * bit-mask constructor that restores defaults for unread fields, and a four-argument constructor
 * for callers that know only channel, partner, client and event type.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

/**
 * In the bit-mask constructor, eventType ignores bit 128 and a null becomes an empty string. A
 * null authType or typeFront falls back to its default even when its bit is set. With seen = 0 the
 * result is authType "SID", typeFront "app", eventCategory "webView", eventType "" and every other
 * field null.
 */
@Serializable
data class NativeWebViewErrorForAuth(
    val authType: String = "SID",
    val typeFront: String = "app",
    val channel: String? = null,
    val partnerName: String? = null,
    val sdkVersion: String? = null,
    val clientId: String? = null,
    val finalEvent: String? = null,
    val eventType: String,
    val eventCategory: String? = "webView",
) : AuthDialogModel {
    /** The serializer's form: bit i of seen marks field i as read; unread fields take their defaults. */
    constructor(
        seen: Int,
        authType: String?,
        typeFront: String?,
        channel: String?,
        partnerName: String?,
        sdkVersion: String?,
        clientId: String?,
        finalEvent: String?,
        eventType: String?,
        eventCategory: String?,
        eventName: String?
    ) : this(
        if (seen and 1 != 0 && authType != null) authType else "SID",
        if (seen and 2 != 0 && typeFront != null) typeFront else "app",
        if (seen and 4 != 0) channel else null,
        if (seen and 8 != 0) partnerName else null,
        if (seen and 16 != 0) sdkVersion else null,
        if (seen and 32 != 0) clientId else null,
        if (seen and 64 != 0) finalEvent else null,
        eventType ?: "",
        if (seen and 256 != 0) eventCategory else "webView"
    )

    /**
     * Declared in the body rather than the primary constructor, so it is the same for every
     * instance and is left out of the generated equals, hashCode, copy and toString.
     */
    override val errorMessage: String = "SID_Auth native error"

    /**
     * Fills sdkVersion with a fixed string and leaves finalEvent null. authType, typeFront and
     * eventCategory end up at their default values.
     */
    constructor(
        channel: String?,
        partnerName: String?,
        clientId: String?,
        eventType: String
    ) : this(
        channel = channel,
        partnerName = partnerName,
        sdkVersion = "android_1.8.10",
        clientId = clientId,
        finalEvent = null,
        eventCategory = "webView",
        eventType = eventType,
    )
}
