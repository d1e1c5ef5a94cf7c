package spay.sdk.domain.model.response

/** A pay-in-parts plan: the offer, its commission, the parts by date and amount, its documents. */
data class PaymentPlanBnplResponseBody(
    val offerText: String? = null,
    val commission: String? = null,
    val graph: List<Part>? = null,
    val documents: List<Document>? = null
) {
    data class Part(val date: String, val amount: String)

    /** The plan's parts, in order; none when the plan has none. */
    fun toBnplPaymentParts(): List<Part>? = graph?.takeIf { it.isNotEmpty() }

    /** type 0 is the contract, type 1 the agreement. */
    data class Document(val type: Int, val title: String, val link: String)
}

