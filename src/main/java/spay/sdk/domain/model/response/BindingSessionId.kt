package spay.sdk.domain.model.response

/** The session of a payment with a saved card binding. */
data class BindingSessionId(
    val sessionId: String,
    val features: Features,
    val cardRegion: CardRegion
) {
    enum class Features(val dtoValue: String) {
        DIRECT_PAY("DirectPay"),
        OTP("Otp")
    }

    enum class CardRegion(val dtoValue: String) {
        RUSSIA("Russia"),
        FOREIGN("Foreign")
    }
}
