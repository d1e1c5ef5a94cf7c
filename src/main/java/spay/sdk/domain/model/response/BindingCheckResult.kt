package spay.sdk.domain.model.response

/** Whether a card binding can be used. */
sealed class BindingCheckResult {
    data class NotAvailable(
        val status: String,
        val isSPayBinding: Boolean,
        val hasAdditionalCards: Boolean
    ) : BindingCheckResult()
}
