package pay.spay

import kotlinx.coroutines.flow.MutableStateFlow

/** What paying with a saved card binding needs. */
internal class BindingPaymentStrategy(
    val reducer: SPaySdkReducer,
    val features: FeaturesHandler,
    val configHolder: ConfigHolder,
    val ipProvider: PaymentRepository,
    val analyticsLogger: BindingLogger,
    val sessionRepository: PaymentRepository
)

/** The ids of the saved card binding to pay with. */
data class BindingSessionParams(val primaryId: String, val secondaryId: String?)

/** The shop and anti-fraud data of the payment in progress. */
data class PaymentSession(val shopId: String?, val fraudMonInfo: String?)

/** The card's data when it is entered rather than chosen. */
data class CardParams(val enabled: String?, val value: String?)

/** The payment screen's data: the merchant's order, the session, and how to pay online. */
internal class PaymentViewModel(
    private val dataContract: SPayDataContractImpl,
    val payOnlineUseCase: PayOnlineUseCase,
    val binding: Any?
) : androidx.lifecycle.ViewModel() {
    val sessionIdFlow = MutableStateFlow(dataContract.getSessionInfo() ?: SessionInfo(null))

    fun getMerchantData(): MerchantData = dataContract.merchantData ?: throw MerchantDataMissingException
}

/** A view model whose work is one suspending action. */
internal abstract class ActionViewModel : androidx.lifecycle.ViewModel() {
    abstract suspend fun action()
}

/** A one-off effect a screen performs. */
internal open class PerformAction
