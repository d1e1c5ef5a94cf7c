/*
 * Holds one event's fields as an immutable serializable value. The primary constructor supplies
 * defaults, a second constructor rebuilds an instance from a bitmask of fields read, and both the
 * text and map forms are produced by EventMapper from the whole instance.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

/**
 * In the mask constructor, seen = 10 (bits 2 and 8) keeps authType and channel while typeFront
 * reverts to "app". A null authType or typeFront also reverts even when its bit is set, but with
 * bit 256 set a null eventCategory stays null.
 */
@Serializable
data class OffersEvent(
    val eventType: String,
    val authType: String = "SID",
    val typeFront: String = "app",
    val channel: String? = null,
    val clientId: String? = null,
    val logUid: String? = null,
    val sdkVersion: String? = null,
    val partnerName: String? = null,
    val eventCategory: String? = "ELK",
    val widgetType: String? = null,
    val widgetName: String? = null,
    val side: String? = null,
    val value: String? = null,
) : AuthDialogModel {
    /** The serializer's form: bit i of seen marks field i as read; unread fields take their defaults. */
    constructor(
        seen: Int,
        eventType: String?,
        authType: String?,
        typeFront: String?,
        channel: String?,
        clientId: String?,
        logUid: String?,
        sdkVersion: String?,
        partnerName: String?,
        eventCategory: String?,
        widgetType: String?,
        widgetName: String?,
        side: String?,
        value: String?,
        eventName: String?
    ) : this(
        eventType ?: "",
        if (seen and 2 != 0 && authType != null) authType else "SID",
        if (seen and 4 != 0 && typeFront != null) typeFront else "app",
        if (seen and 8 != 0) channel else null,
        if (seen and 16 != 0) clientId else null,
        if (seen and 32 != 0) logUid else null,
        if (seen and 64 != 0) sdkVersion else null,
        if (seen and 128 != 0) partnerName else null,
        if (seen and 256 != 0) eventCategory else "ELK",
        if (seen and 512 != 0) widgetType else null,
        if (seen and 1024 != 0) widgetName else null,
        if (seen and 2048 != 0) side else null,
        if (seen and 4096 != 0) value else null
    )

    // Serialized, but kept out of equals, hashCode and toString
    override val description: String = "SID_ELK_Offer widget"

    /**
     * Computed by EventMapper on every call; nothing is cached here.
     */
    override fun toEventString(): String = EventMapper.toEventString(this)
    /**
     * Same delegation for the key-value form, with a new call on each use.
     */
    override fun toMap(): Map<String, String> = EventMapper.toMap(this)
    companion object
}
