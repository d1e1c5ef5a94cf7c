package spay.sdk.api

/** What a payment is made with. */
enum class SPaymentTool {
    CARDS
}
