package pay.spay

/**
 * Base view model that keeps the [sPaySdkReducer] passed to [ReducerViewModel].
 */
internal abstract class BaseSPayViewModel(
    analyticsFacade: AnalyticsManager,
    sPayDataContract: Navigator,
    private val sPaySdkReducer: SPaySdkReducer
) : ReducerViewModel(analyticsFacade, sPayDataContract, sPaySdkReducer) {

    /**
     * Returns the same reducer instance that was passed to ReducerViewModel.
     */
    val reducer: SPaySdkReducer
        get() = sPaySdkReducer
}
