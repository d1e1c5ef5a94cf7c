package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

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
    override val eventName: String = "SID_Error screen"

    /**
     * This constructor always sets sdkVersion to the SDK version string and eventCategory to
     * "ELK". With the primary constructor, sdkVersion stays null unless the caller passes it.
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
