package spay.sdk.domain.model.response.paymentToken.errorResponse

/** What the anti-fraud check decided about a payment. */
data class FraudMonCheckResult(
    val actionCode: String? = null,
    val confirmMethodFactor: String? = null,
    val formParameters: FormParameters? = null
) {
    data class FormParameters(val text: String? = null, val textDecline: String? = null)
}
