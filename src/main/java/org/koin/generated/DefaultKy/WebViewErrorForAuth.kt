/*
 * Describes a WebView authentication error event as a serializable AuthDialogModel with a fixed
 * errorMessage. Besides the primary constructor, it has the serializer's bit-mask constructor,
 * which sets each unread field back to its declared default.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

/**
 * In the bit-mask constructor, a null authType, typeFront or uriIsNull falls back to its default
 * even when its bit is set, while eventCategory keeps a null that was read. For example, seen = 4
 * with eventCategory null gives null, but seen = 0 gives "AUTH".
 */
@Serializable
data class WebViewErrorForAuth(
    val authType: String = "SID",
    val typeFront: String = "app",
    val eventCategory: String? = "AUTH",
    val channel: String? = null,
    val partnerName: String? = null,
    val sdkVersion: String? = null,
    val clientId: String? = null,
    val errorLink: String? = null,
    val uriIsNull: Boolean = false,
) : AuthDialogModel {
    /** The serializer's form: bit i of seen marks field i as read; unread fields take their defaults. */
    constructor(
        seen: Int,
        authType: String?,
        typeFront: String?,
        eventCategory: String?,
        channel: String?,
        partnerName: String?,
        sdkVersion: String?,
        clientId: String?,
        errorLink: String?,
        uriIsNull: Boolean?,
        eventName: String?
    ) : this(
        if (seen and 1 != 0 && authType != null) authType else "SID",
        if (seen and 2 != 0 && typeFront != null) typeFront else "app",
        if (seen and 4 != 0) eventCategory else "AUTH",
        if (seen and 8 != 0) channel else null,
        if (seen and 16 != 0) partnerName else null,
        if (seen and 32 != 0) sdkVersion else null,
        if (seen and 64 != 0) clientId else null,
        if (seen and 128 != 0) errorLink else null,
        if (seen and 256 != 0 && uriIsNull != null) uriIsNull else false
    )

    /**
     * A body property, so it is identical for all instances and is left out of equals, hashCode,
     * copy and toString.
     */
    override val errorMessage: String = "SID_Auth webview error"
}
