/*
 * Suspend call returning the body's payment tool list, or null when any link is null.
 */
package pay.spay

import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

class CardToolListExtractor(private val body: ListOfCardsResponseBody?) {
    suspend operator fun invoke() = body?.paymentToolInfo?.toolList
}
