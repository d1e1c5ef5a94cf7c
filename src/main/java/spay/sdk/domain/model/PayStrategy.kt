package spay.sdk.domain.model

import spay.sdk.api.SPaymentTool

/** How the user pays. */
sealed class PayStrategy {
    /** With a tool found by the user's phone number. */
    data class PayWithPhoneNumber(val tool: SPaymentTool) : PayStrategy()
}
