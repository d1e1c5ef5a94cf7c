package spay.sdk.domain.model.request

/** Asks for the session of a payment with a saved card binding. */
data class BindingSessionIdRequestBody(val primaryId: String, val secondaryId: String?)

/** Pays an order online with the chosen card. */
data class PayOnlineRequestBody(
    val traceId: String?,
    val merchantLogin: String?,
    val shopId: String?,
    val paymentId: String,
    val fraudMonInfo: String?,
    val orderId: String?,
    val saveCard: Boolean,
    val cardData: String?,
    val cryptogram: String?
)

/** Confirms a card binding with the code sent to the user. */
data class ConfirmBindingOtpRequestBody(val otpCode: String, val sessionId: String)
