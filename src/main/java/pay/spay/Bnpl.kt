package pay.spay

import android.text.Spanned
import androidx.core.text.HtmlCompat
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody

/** The pay-in-parts screen. */
object BnplPartsScreen

sealed class BnplPartsEvent

object BnplPayClick : BnplPartsEvent()

object BnplLoadRequested : BnplPartsEvent()

data class BnplAgreementApproveChange(val isApproved: Boolean) : BnplPartsEvent()

/** type 0 is the contract, type 1 the agreement. */
data class BnplDocumentClick(val type: Int, val link: String) : BnplPartsEvent()

object BnplCardClick : BnplPartsEvent()

/** Whether the next payment must bind the card first. */
object CardBindingState {
    @Volatile
    var isBindingRequired: Boolean = true
}

/** The offer's text with its markup (links, emphasis) applied. */
fun parseOfferText(text: String): Spanned = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)

fun Int?.orZero(): Int = this ?: 0

/** What the SDK keeps between its screens. */
class SPayStorage

/** Whether the user can be signed in again without a password. */
interface AuthHandler

class AuthHandlerImpl(private val preferences: SecurePreferences) : AuthHandler {
    val hasRefreshToken: Boolean
        get() = !preferences.getString(REFRESH_TOKEN).isNullOrEmpty()

    companion object {
        const val REFRESH_TOKEN = "refresh_token"
    }
}

/** The titles of the plan's documents, and a reload of the plan. */
class GetAgreementLinksTitlesUseCase(private val repository: BnplRepository) {
    suspend fun getTitles(plan: PaymentPlanBnplResponseBody?): List<String>? = plan?.documents?.map { it.title }

    suspend fun load() = repository.loadPaymentPlan()
}

/** Loads the order's pay-in-parts plan into the payment's data. */
class BnplRepository(private val repository: PaymentRepository, private val dataContract: SPayDataContract) {
    suspend fun loadPaymentPlan() {
        val contract = dataContract as SPayDataContractImpl
        val order = contract.merchantData ?: return
        repository.getPaymentPlan(order).let { if (it != null) contract.paymentPlanBnpl = it }
    }
}

sealed class OrderBnplEvent

object BnplOrderApplyClick : OrderBnplEvent()

object BnplOrderDeclineClick : OrderBnplEvent()

object BnplOrderStart : OrderBnplEvent()

object BnplOrderStop : OrderBnplEvent()

data class BnplOrderAgreementCheck(val isChecked: Boolean) : OrderBnplEvent()

/** The pay-in-parts order screen: the plan, the order's total, and the agreement to apply. */
internal class OrderBnplViewModel(
    private val contract: SPayDataContractImpl,
    private val reducer: SPaySdkReducer,
    private val repository: BnplRepository
) : BaseViewModel() {
    private val plan: Flow<PaymentPlanBnplResponseBody?> = contract.dataState.map { it.paymentPlan }

    val headerText: Flow<CharSequence?> = plan.map { it?.offerText?.let(::parseOfferText) }
    val totalText: Flow<CharSequence?> = contract.dataState.map { contract.merchantData?.amount }
    val totalLabelText: Flow<CharSequence?> = plan.map { it?.let { TOTAL_LABEL } }
    val commissionText: Flow<CharSequence?> = plan.map { it?.commission }
    val agreementText: Flow<CharSequence?> = plan.map { p -> p?.documents?.joinToString(", ") { it.title } }
    val isAgreementChecked: Flow<Boolean?> = contract.isBnplAgreementApproved
    val isApplyEnabled: Flow<Boolean?> = combine(plan, contract.isBnplAgreementApproved) { p, approved -> p != null && approved }
    val paymentParts: Flow<List<PaymentPlanBnplResponseBody.Part>?> = plan.map { it?.let { p -> p.toBnplPaymentParts() ?: emptyList() } }

    fun onEvent(event: OrderBnplEvent) {
        when (event) {
            is BnplOrderAgreementCheck -> contract.isBnplAgreementApproved.value = event.isChecked
            BnplOrderStart -> {
                contract.paySdkCurrentStage = BnplPartsScreen
                viewModelScope.launch(Dispatchers.IO) { repository.loadPaymentPlan() }
            }
            BnplOrderStop -> Unit
            BnplOrderApplyClick, BnplOrderDeclineClick -> reducer.reduce(event)
        }
    }

    private companion object {
        const val TOTAL_LABEL = "Итого"
    }
}
