package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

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
    override val errorMessage: String = "SID_Auth native error"

    /**
     * Pins sdkVersion to a fixed string and finalEvent to null. authType and typeFront keep their
     * defaults, and eventType remains the only required value.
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
