package pay.spay

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import spay.sdk.domain.model.PayStrategy
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

/** Moves the SDK between its screens. */
interface Navigator

/** The payment's data the screens share. */
interface SPayDataContract : Navigator

/** What the screens render: the user's cards, the pay-in-parts plan, whether pay was pressed. */
data class DataState(
    val listOfCards: ListOfCardsResponseBody? = null,
    val isPayClicked: Boolean? = null,
    val paymentPlan: PaymentPlanBnplResponseBody? = null
)

/** The order the merchant asks to pay. */
data class MerchantData(
    val authorization: String,
    val merchantLogin: String,
    val orderId: String,
    val amount: String? = null
)

data class SessionInfo(val sessionId: String?)

/** The payment's state while the SDK runs; its scope lives as long as the SDK's screens. */
class SPayDataContractImpl(val scope: CoroutineScope) : SPayDataContract {
    private val state = MutableStateFlow(DataState())
    val dataState: StateFlow<DataState> = state.asStateFlow()

    /** The screen shown now. */
    @Volatile
    var paySdkCurrentStage: Any? = null

    /** The last intent the screens sent. */
    val appEvent = MutableStateFlow<Any?>(null)

    val isBnplAgreementApproved = MutableStateFlow(false)

    @Volatile
    var payStrategy: PayStrategy? = null

    @Volatile
    var selectedCardNumber: String? = null

    @Volatile
    var merchantData: MerchantData? = null

    @Volatile
    private var session: SessionInfo? = null

    var paymentPlanBnpl: PaymentPlanBnplResponseBody?
        get() = state.value.paymentPlan
        set(value) = state.update { it.copy(paymentPlan = value) }

    fun getPayStrategyStatus(): PayStrategy? = payStrategy

    fun getSessionInfo(): SessionInfo? = session

    fun setSessionInfo(info: SessionInfo?) {
        session = info
    }

    fun update(transform: (DataState) -> DataState) = state.update(transform)
}

typealias SdkState = SPayDataContractImpl

/** Applies what the screens ask for to the payment's state. */
interface SPaySdkReducer {
    fun reduce(intent: Any)
}

/** Keeps each intent as the last app event; pay and screen intents also change the state. */
class SPaySdkReducerImpl(private val contract: SPayDataContractImpl) : SPaySdkReducer {
    override fun reduce(intent: Any) {
        when (intent) {
            is PayWithBnplIntent -> contract.update { it.copy(isPayClicked = true) }
            is ShowScreenAction -> contract.paySdkCurrentStage = intent.screen
        }
        contract.appEvent.value = intent
    }
}

data class PayWithBnplIntent(
    val hasRefreshToken: Boolean,
    val tool: ListOfCardsResponseBody.PaymentToolInfo.Tool,
    val isBnplEnabled: Boolean,
    val extra: Any?
)

data class OpenDocumentIntent(val link: String)

data class OpenListOfCardsIntent(val screen: Any, val extra: Any?, val isBinding: Boolean)

open class ReducerAction

data class ShowScreenAction(val screen: Any) : ReducerAction()

class LoadingScreen {
    override fun equals(other: Any?) = other is LoadingScreen
    override fun hashCode() = 1
}

data class ErrorAction(val error: spay.sdk.domain.model.response.ErrorEntity, val isClosable: Boolean) : ReducerAction()

data class NoInternetAction(val retry: RetryCallback) : ReducerAction()

data class SessionReceivedAction(val session: spay.sdk.domain.model.response.BindingSessionId) : ReducerAction()

/** Runs a failed step again. */
class RetryCallback(val block: suspend () -> Unit) {
    suspend fun retry() = block()
}
