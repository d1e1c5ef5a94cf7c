/*
 * Carries the parameters of an authentication dialog as an AuthDialogModel: title is a fixed
 * string, while authUrl and extras are built by EventMapper from this instance's fields.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

/**
 * In the bitmask constructor, seen = 5 keeps authType and channel, gives typeFront "app", nulls
 * the rest and sets eventCategory to "AUTH"; a set bit with a null authType or typeFront still
 * falls back to its default.
 */
@Serializable
data class OpenWebViewForAuth(
    val authType: String = "SID",
    val typeFront: String = "app",
    val channel: String? = null,
    val logUid: String? = null,
    val partnerName: String? = null,
    val sdkVersion: String? = null,
    val clientId: String? = null,
    val isDefaultColor: String? = null,
    val eventCategory: String? = "AUTH",
) : AuthDialogModel {
    /** The serializer's form: bit i of seen marks field i as read; unread fields take their defaults. */
    constructor(
        seen: Int,
        authType: String?,
        typeFront: String?,
        channel: String?,
        logUid: String?,
        partnerName: String?,
        sdkVersion: String?,
        clientId: String?,
        isDefaultColor: String?,
        eventCategory: String?,
        eventName: String?
    ) : this(
        if (seen and 1 != 0 && authType != null) authType else "SID",
        if (seen and 2 != 0 && typeFront != null) typeFront else "app",
        if (seen and 4 != 0) channel else null,
        if (seen and 8 != 0) logUid else null,
        if (seen and 16 != 0) partnerName else null,
        if (seen and 32 != 0) sdkVersion else null,
        if (seen and 64 != 0) clientId else null,
        if (seen and 128 != 0) isDefaultColor else null,
        if (seen and 256 != 0) eventCategory else "AUTH"
    )

    // Not a constructor parameter: always the same text, left out of equals/hashCode/toString
    override val title: String = "SID_AUTH open browser"

    /**
     * A getter, so EventMapper rebuilds the URL on every read instead of storing it.
     */
    override val authUrl: String
        get() = EventMapper.authUrl(this)

    /**
     * Also recomputed by EventMapper on each access rather than stored.
     */
    override val extras: Map<String, Any?>
        get() = EventMapper.extras(this)
}
