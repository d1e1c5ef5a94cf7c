package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

@Serializable
data class App2AppDialogModel(
    private val authType: String = "SID",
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

    /**
     * Declared in the body, so equals, hashCode, toString and copy do not use it.
     */
    private val title: String = "SID Auth Popup"

    /**
     * Callers here cannot set sdkVersion, eventCategory, authType or typeFront. These always take
     * the fixed values.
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

    override fun getTitle() = title
}
