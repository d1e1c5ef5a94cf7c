/*
 * Turns the data contract's dataState into StateFlows for the BNPL installment screen and maps
 * user events to analytics metrics and reducer intents. Construction reads the pay strategy status
 * and sets the shared CardBindingState.isBindingRequired flag to false. Most derived flows use
 * WhileSubscribed, so they compute only while collected and start from null; agreementTitles
 * starts eagerly instead. The payment plan, selected card and approval state come from
 * SPayDataContractImpl. Payment, card list and document actions go through
 * SPaySdkReducerImpl.reduce.
 */
package pay.spay

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

internal class BnplViewModel(
    analyticsFacade: AnalyticsFacade,
    sPayDataContract: SPayDataContract,
    val sPayStorage: SPayStorage,
    val sPaySdkReducer: SPaySdkReducer,
    val featuresHandler: FeaturesHandler,
    val authHandler: AuthHandler,
    val getAgreementLinksTitlesUseCase: GetAgreementLinksTitlesUseCase,
) : BaseSPayViewModel(analyticsFacade, sPayDataContract, sPaySdkReducer) {
    val screen: BnplPartsScreen = BnplPartsScreen

    val stage: StateFlow<Any?>

    val progressEvent: StateFlow<Any?>

    val listOfCards: StateFlow<ListOfCardsResponseBody?>

    val paymentPlan: StateFlow<PaymentPlanBnplResponseBody?>

    val bnplPaymentParts: StateFlow<Any?>

    val selectedTool: StateFlow<ListOfCardsResponseBody.PaymentToolInfo.Tool?>

    val selectedCardData: StateFlow<Any?>

    val isPayButtonEnabled: StateFlow<Boolean?>

    val agreementData: StateFlow<Any?>

    init {
        val dataContractImpl = sPayDataContract as SPayDataContractImpl
        val dataState = dataContractImpl.dataState
        // stage is a snapshot of the current stage taken at construction. Nothing writes to this
        // flow afterwards, so later stage changes do not show up in it.
        stage = MutableStateFlow(dataContractImpl.paySdkCurrentStage).asStateFlow()
        progressEvent = dataContractImpl.appEvent
        // The pay strategy status is read and card binding is switched off for this screen
        (dataContract as SPayDataContractImpl).getPayStrategyStatus()
        CardBindingState.isBindingRequired = false
        listOfCards = dataState
            .mapLatest { it.listOfCards }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)
        // The plan is read from the data contract each time dataState emits, not from the emitted
        // value, so a plan change is only seen on the next dataState emission.
        paymentPlan = dataState
            .mapLatest { (sPayDataContract as SPayDataContractImpl).paymentPlanBnpl }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)
        // A null plan maps to null parts.
        bnplPaymentParts = paymentPlan
            .mapLatest { it?.toBnplPaymentParts() }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)
        val hasPaymentParts = bnplPaymentParts
            .mapLatest { it != null }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)
        val isPayClicked = dataState
            .mapLatest { it.isPayClicked }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)
        dataState
            .map { it.listOfCards != null }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)
        // The selected tool is the first card whose number equals the contract's
        // selectedCardNumber; it is null while the list is missing or no card matches.
        selectedTool = listOfCards
            .mapLatest { cards ->
                cards?.paymentToolInfo?.toolList?.firstOrNull {
                    it.cardNumber == (sPayDataContract as SPayDataContractImpl).selectedCardNumber
                }
            }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)
        // Emits only once both the card list and the selected tool are non-null, and then keeps
        // the last pair while either goes null.
        selectedCardData = combine(listOfCards.filterNotNull(), selectedTool.filterNotNull()) { cards, tool ->
            Pair(cards, tool)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)
        // Worked cases: parts present and pay not clicked (null) gives true; parts present and pay
        // clicked gives false; hasPaymentParts still null before the first plan gives false.
        isPayButtonEnabled = combine(hasPaymentParts, isPayClicked) { hasParts, payClicked ->
            hasParts == true && payClicked != true
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)
        // Eagerly starts the title lookup in viewModelScope at construction, even before any
        // screen collects agreementData.
        val agreementTitles = paymentPlan
            .mapLatest { getAgreementLinksTitlesUseCase.getTitles(it) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, null)
        // The offer text follows the plan. Each plan emission updates the offer half of
        // agreementData.
        val offerText = paymentPlan.map { plan -> plan?.offerText?.let { parseOfferText(it) } }
        // combine waits for one value from each side, so agreementData stays null until both
        // titles and offer text have emitted. The offer is null when the plan or its offerText is
        // null.
        agreementData = combine(agreementTitles, offerText) { titles, offer ->
            Pair(titles, offer)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)
    }

    /**
     * Dispatches screen events. The branches that need card data read the current StateFlow
     * values, which stay null if those flows were never collected.
     */
    fun onEvent(event: BnplPartsEvent) {
        when (event) {
            is BnplPayClick -> {
                analyticsFacade.trackMetric(
                    AnalyticsEvent(AnalyticsAction.TOUCH_PAY, AnalyticsScreen.BNPL_PARTS_VIEW, AnalyticsCategory.TOUCH)
                )
                // The pay metric is already tracked even when this returns early because no card
                // is selected or the list is missing.
                val selected = selectedTool.value ?: return
                val toolList = listOfCards.value?.paymentToolInfo?.toolList ?: return
                // first throws NoSuchElementException if the list holds no card with the selected
                // number.
                val tool = toolList.first { it.cardNumber == selected.cardNumber }
                // BNPL counts as enabled only when both the user and the system feature sources
                // have it on.
                val isBnplEnabled = isFeatureEnabled(featuresHandler, SdkFeature.BNPL, FeatureSource.BY_USER) &&
                    isFeatureEnabled(featuresHandler, SdkFeature.BNPL, FeatureSource.BY_SYSTEM)
                // The refresh token is reported only when the REFRESH_TOKEN feature is on;
                // otherwise false is passed.
                val hasRefreshToken = if (isFeatureEnabled(featuresHandler, SdkFeature.REFRESH_TOKEN, null)) {
                    (authHandler as AuthHandlerImpl).hasRefreshToken
                } else {
                    false
                }
                (sPaySdkReducer as SPaySdkReducerImpl).reduce(
                    PayWithBnplIntent(hasRefreshToken, tool, isBnplEnabled, null)
                )
            }

            is BnplLoadRequested -> {
                // The agreement titles are loaded on the IO dispatcher in viewModelScope, so the
                // load is cancelled when the view model is cleared.
                viewModelScope.launch(Dispatchers.IO) { getAgreementLinksTitlesUseCase.load() }
            }

            is BnplAgreementApproveChange -> {
                (dataContract as SPayDataContractImpl).isBnplAgreementApproved.value = event.isApproved
                // The approval flag is stored in the data contract before the metric is sent.
                analyticsFacade.trackMetric(
                    AnalyticsEvent(
                        AnalyticsAction.TOUCH_APPROVE_BNPL, AnalyticsScreen.BNPL_PARTS_VIEW, AnalyticsCategory.TOUCH
                    )
                )
            }

            is BnplDocumentClick -> {
                // Type 0 tracks the contract view and type 1 the agreement view. Any other type
                // tracks nothing, but the document is still opened.
                when (event.type) {
                    0 -> analyticsFacade.trackMetric(
                        AnalyticsEvent(
                            AnalyticsAction.TOUCH_CONTRACT_VIEW, AnalyticsScreen.BNPL_PARTS_VIEW, AnalyticsCategory.TOUCH
                        )
                    )

                    1 -> analyticsFacade.trackMetric(
                        AnalyticsEvent(
                            AnalyticsAction.TOUCH_AGREEMENT_VIEW, AnalyticsScreen.BNPL_PARTS_VIEW, AnalyticsCategory.TOUCH
                        )
                    )
                }
                (sPaySdkReducer as SPaySdkReducerImpl).reduce(OpenDocumentIntent(event.link))
            }

            is BnplCardClick -> {
                // The card list opens only when there is more than one payment tool; with a single
                // card the tap does nothing, not even a metric.
                if (listOfCards.value?.paymentToolInfo?.toolList?.size.orZero() > 1) {
                    analyticsFacade.trackMetric(
                        AnalyticsEvent(AnalyticsAction.TOUCH_CARD, AnalyticsScreen.BNPL_PARTS_VIEW, AnalyticsCategory.TOUCH)
                    )
                    (sPaySdkReducer as SPaySdkReducerImpl).reduce(OpenListOfCardsIntent(screen, null, false))
                }
            }
        }
    }
}
