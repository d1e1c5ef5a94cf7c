/*
 * Models the "SID Login Show" clickstream event: every field is nullable and defaults to null
 * except eventCategory, which defaults to "BUTTON". Its string form and property map both come
 * from ClickstreamEventHelper applied to this instance.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.Serializable

@Serializable
/**
 * Event -> SID Login Show
 */
internal data class ButtonShow(
    val sdkVersion: String? = null,
    val clientId: String? = null,
    val partnerName: String? = null,
    val logUid: String? = null,
    val authApp: String? = null,
    val channel: String? = null,
    val personalView: String? = null,
    val eventCategory: String? = "BUTTON"
) : ClickstreamEvent {
    override val name: String = "SID Login Show"

    override fun asString(): String = ClickstreamEventHelper.asString(this)

    override fun properties(): Map<String, String> = ClickstreamEventHelper.properties(this)
}
