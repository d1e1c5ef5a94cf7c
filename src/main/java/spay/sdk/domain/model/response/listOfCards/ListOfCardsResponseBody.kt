package spay.sdk.domain.model.response.listOfCards

/** The user's cards the payment can be made with. */
data class ListOfCardsResponseBody(val paymentToolInfo: PaymentToolInfo? = null) {
    data class PaymentToolInfo(val toolList: List<Tool>? = null) {
        data class Tool(
            val paymentId: String,
            val cardNumber: String? = null,
            val productName: String? = null
        )
    }
}
