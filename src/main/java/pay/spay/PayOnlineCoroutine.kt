/*
 * Suspending block that builds a pay-online request for the chosen payment tool and runs it
 * through the view model's use case on the IO dispatcher.
 */
package pay.spay

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asStateFlow
import spay.sdk.domain.model.request.PayOnlineRequestBody
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

internal class PayOnlineCoroutine(
    private val viewModel: PaymentViewModel,
    private val tool: ListOfCardsResponseBody.PaymentToolInfo.Tool,
    private val cardParams: CardParams?,
    private val saveCard: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.run {
            val data = getMerchantData()
            // The trace id is the current session id. Shop and fraud data come from the view
            // model's binding, which must be a PaymentSession. Without cardParams, cardData and
            // cryptogram are sent as null.
            val request = PayOnlineRequest(
                authorization = data.authorization,
                requestBody = PayOnlineRequestBody(
                    traceId = sessionIdFlow.asStateFlow().value.sessionId,
                    merchantLogin = data.merchantLogin,
                    shopId = (binding as PaymentSession).shopId,
                    paymentId = tool.paymentId,
                    fraudMonInfo = (binding as PaymentSession).fraudMonInfo,
                    orderId = data.orderId,
                    saveCard = saveCard,
                    cardData = cardParams?.enabled,
                    cryptogram = cardParams?.value,
                ),
            )
            payOnlineUseCase.execute(request, Dispatchers.IO)
        }
    }
}
