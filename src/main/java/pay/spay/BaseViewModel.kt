package pay.spay

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** A screen's lifecycle, as its view model hears it. */
sealed class LifecycleEvent

object OnCreateEvent : LifecycleEvent()

object OnStartEvent : LifecycleEvent()

object OnResumeEvent : LifecycleEvent()

object OnPauseEvent : LifecycleEvent()

object OnStopEvent : LifecycleEvent()

object OnDestroyEvent : LifecycleEvent()

/** A screen's view model: it follows the screen's lifecycle and keeps the screen's two actions. */
abstract class BaseViewModel : ViewModel() {
    private val lifecycle = MutableStateFlow<LifecycleEvent?>(null)
    val lifecycleEvents: StateFlow<LifecycleEvent?> = lifecycle.asStateFlow()

    var primaryAction: Any? = null
        private set
    var secondaryAction: Any? = null
        private set

    open fun handleEvent(event: LifecycleEvent) {
        lifecycle.value = event
    }

    fun setPrimaryAction(action: Any) {
        primaryAction = action
    }

    fun setSecondaryAction(action: Any) {
        secondaryAction = action
    }
}

/** A view model that sends analytics and hands the screen's intents to the reducer. */
internal open class ReducerViewModel(
    val analyticsFacade: AnalyticsManager,
    val dataContract: Navigator,
    private val sPaySdkReducer: SPaySdkReducer
) : BaseViewModel()

/** The view model of the SDK's bottom sheets. */
class SdkViewModel : BaseViewModel()

/** Results one screen leaves for the next. */
class ResultStore {
    private val results = java.util.concurrent.ConcurrentHashMap<String, Any>()

    fun put(key: String, value: Any) {
        results[key] = value
    }

    fun take(key: String): Any? = results.remove(key)
}

/** The user's session with the payment service. */
class SessionManager {
    @Volatile
    var session: SessionInfo? = null
}

/** The view model of a payment screen of the gateway. */
internal class ScreenViewModel(
    val analytics: AnalyticsManager,
    val navigator: Navigator,
    val resultStore: ResultStore,
    val sessionManager: SessionManager
) : BaseViewModel()

/** The view model of the payment summary screen. */
internal class SummaryScreenViewModel(
    val analytics: AnalyticsManager,
    val navigator: Navigator,
    val resultStore: ResultStore
) : BaseViewModel()
