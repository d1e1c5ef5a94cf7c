package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

/**
 * Defaults fill auth type, front type and category; only eventType must be supplied.
 */
@Serializable
internal data class PopupEvent(
    val authType: String = "SID",
    val typeFront: String = "app",
    val eventType: String,
    val channel: String? = null,
    val logUid: String? = null,
    val partnerName: String? = null,
    val sdkVersion: String? = null,
    val clientId: String? = null,
    val value: String? = null,
    val eventCategory: String? = "ELK"
) : AuthDialogModel {
    override val screenName = "SID_ELK_Popup screen"
    /**
     * Computed through EventMapper on every access, not stored.
     */
    override val name: String
        get() = EventMapper.toName(this)
    override val parameters: Map<String, String>
        get() = EventMapper.toParameters(this)
}
