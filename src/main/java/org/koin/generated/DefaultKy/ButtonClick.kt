package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

@Serializable
data class ButtonClick(
    val sdkVersion: String? = null,
    val clientId: String? = null,
    val partnerName: String? = null,
    val logUid: String? = null,
    val authApp: String? = null,
    val channel: String? = null,
    val personalView: String? = null,
    val authType: String? = null,
    val eventCategory: String? = "BUTTON"
) : AuthDialogModel {
    /**
     * Declared in the body, not the constructor, so it stays fixed and is left out of equals, copy
     * and toString.
     */
    override val eventName: String = "SID Login Button Click"

    override fun asMap(): Map<String, Any?> = EventMapper.asMap(this)
}
