/*
 * Serializable analytics event for a blocked login button. SerialName fixes the JSON keys,
 * eventCategory defaults to "BUTTON", and the event name and parameter map both come from
 * EventMapper.
 */
package org.koin.generated.DefaultKy

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ButtonBlocked(
    @SerialName("reason")
    val reason: String? = null,
    @SerialName("SDK_version")
    val sdkVersion: String? = null,
    @SerialName("client_id")
    val clientId: String? = null,
    @SerialName("partner_name")
    val partnerName: String? = null,
    @SerialName("event_category")
    val eventCategory: String? = "BUTTON"
) : AuthDialogModel {

    /**
     * Fixed text, whatever the reason field says.
     */
    override val message: String = "SID Login Blocked"

    override fun eventName(): String = EventMapper.eventName(this)
    override fun params(): Map<String, String> = EventMapper.params(this)
}
