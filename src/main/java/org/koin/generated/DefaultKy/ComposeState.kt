package org.koin.generated.DefaultKy

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import java.util.Collections
import java.util.WeakHashMap
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import sid.sdk.global.models.SIDPreferences
import sid.sdk.ui.models.root.ELKCustomElement
import sid.sdk.ui.models.root.ELKData

/*
 * How the widgets follow their element: each widget has its own ElkViewModel whose ButtonState
 * says whether the element is loading (visible), failed (other) or filled (third), and carries the
 * element as loaded (elkData).
 */

// ButtonState under the names the widgets read it by (the bottom sheet's isLoading is in sheet/).
val ButtonState.isLoading: Boolean get() = visible
val ButtonState.loading: Boolean get() = visible
val ButtonState.show: Boolean get() = visible
val ButtonState.isVisible: Boolean get() = visible
val ButtonState.isEnabled: Boolean get() = visible
val ButtonState.enabled: Boolean get() = visible
val ButtonState.loadStarted: Boolean get() = visible
val ButtonState.isFilled: Boolean get() = third
val ButtonState.data: ELKData? get() = elkData
val ButtonState.storage: ELKData? get() = elkData
val ButtonState.background: Any? get() = property?.value
val ButtonState.theme: WidgetTheme get() = WidgetTheme.current()
val ButtonState.config: WidgetTheme get() = theme
val ButtonState.statusHandler: WidgetTheme get() = theme
val ButtonState.elkInteractor: WidgetTheme get() = theme

/** The host's UI preferences and the partner's theming the ELK roots brought, as the widgets use them. */
data class WidgetTheme(val config: SIDPreferences, val partner: PartnerProperty?) {
    val preferences: SIDPreferences get() = config
    val clickInteractor: WidgetTheme get() = this
    val dimensions: PartnerProperty get() = partner ?: PartnerProperty()
    val primaryColor: Color get() = partnerColor(partner?.textLightPrimary, partner?.textDarkPrimary) ?: Color.colorPrimary
    val secondaryColor: Color get() = partnerColor(partner?.textLightSecondary, partner?.textDarkSecondary) ?: Color.colorSecondary
    val accentColor: Color get() = partnerColor(partner?.themeColorLight, partner?.themeColorDark)
        ?: config.themeColorNow() ?: Color.colorTertiary
    val backgroundColor: Color get() = partnerColor(partner?.widgetBackgroundColorLight, partner?.widgetBackgroundColorDark) ?: Color.colorBackground
    val shimmerColor: Color get() = Color.shimmerColor

    companion object {
        fun current(): WidgetTheme =
            if (SidGraph.isInitialized) WidgetTheme(SidGraph.sdkStore.state().preferences, SidGraph.uiStorage.elkPartialData)
            else WidgetTheme(SIDPreferences(), null)
    }
}

private fun partnerColor(light: String?, dark: String?): Color? =
    (if (isDark()) dark else light)?.let(::hexColor)

// The view model lookups: each returns the store's instance for the key, creating it when absent.
@Suppress("UNCHECKED_CAST")
fun <T : ViewModel> getViewModel(owner: ViewModelStoreOwner, kClass: KClass<T>, key: String?, extra: Any? = null): MutableState<T> =
    mutableStateOf(ViewModelHelper.createViewModel(kClass, owner.viewModelStore, key) as T)

fun <T : ViewModel> rememberViewModel(owner: ViewModelStoreOwner, kClass: KClass<T>, key: String?, extra: Any?) = getViewModel(owner, kClass, key)
fun <T : ViewModel> resolveViewModelState(owner: ViewModelStoreOwner, kClass: KClass<T>, key: String?) = getViewModel(owner, kClass, key)
fun <T : ViewModel> resolveViewModel(owner: ViewModelStoreOwner, kClass: KClass<T>, key: String?) = getViewModel(owner, kClass, key)
fun <T : ViewModel> viewModelState(owner: ViewModelStoreOwner, kClass: KClass<T>, key: String?) = getViewModel(owner, kClass, key)
fun <T : ViewModel> createViewModelState(owner: ViewModelStoreOwner, kClass: KClass<T>, key: String?) = getViewModel(owner, kClass, key)
fun <T : ViewModel> lazyViewModel(owner: ViewModelStoreOwner, kClass: KClass<T>, key: String?, extra: Any?) = getViewModel(owner, kClass, key)

object ViewModelResolver {
    fun <T : ViewModel> resolve(owner: ViewModelStoreOwner, kClass: KClass<T>, key: String?) = getViewModel(owner, kClass, key)
}

// A view model's state as Compose state.
@Composable
fun <T> StateFlow<T>.collectAsStateWithLifecycle(key: String): State<T> = collectAsState()

@Composable
fun <T> StateFlow<T>.collectAsState(key: String): State<T> = collectAsState()

@Composable
fun <T> StateFlow<T>.collectAsKeyedState(key: String): State<T> = collectAsState()

@Composable
fun <T> StateFlow<T>.collectAsUiState(): State<T> = collectAsState()

@Composable
fun <T> collectKeyedState(flow: StateFlow<T>, key: String): State<T> = flow.collectAsState()

@Composable
fun <T> collectState(flow: StateFlow<T>, key: String): State<T> = flow.collectAsState()

@Composable
fun <T> FlowStateCollector(flow: StateFlow<T>, key: String): State<T> = flow.collectAsState()

/** The view models that already follow their element. */
private val following: MutableSet<ElkViewModel> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))

/**
 * Loads the element once per view model (or on each call with [reload]) and follows what the store
 * holds for it: loading while the request runs, then the loaded element, a failure, or nothing.
 */
internal fun ElkViewModel.follow(data: ELKData, reload: Boolean = false) {
    if (!following.add(this)) {
        if (reload) viewModelScope.launch { loadRoutine(data) }
        return
    }
    viewModelScope.launch {
        val key = ElkViewModel.buildKey(data)
        if (data.isFill() || key == null || !SidGraph.isInitialized) {
            updateVisibility(false, false, data.isFill(), null, data)
            return@launch
        }
        updateVisibility(true, false, false, null, null)
        onIntent(LoadIntent(data))
        val store = SidGraph.uiStorage
        combine(store.elementsByKey, store.loadingFlags, store.errorFlags, store.loadedFlags) { elements, loading, errors, loaded ->
            val element = elements[key]
            when {
                loading[key] == true -> null
                element != null && element.isFill() -> ButtonState(false, false, true, null, element)
                errors[key] == true || loaded[key] == true -> ButtonState(false, true, false, null, null)
                loading[key] == false -> ButtonState(false, false, false, null, element)
                else -> null
            }
        }.collect { state -> if (state != null) updateVisibility(state.visible, state.other, state.third, null, state.elkData) }
    }
}

/** Loads the element again after a failure. */
internal fun ElkViewModel.retry(data: ELKData) {
    val key = ElkViewModel.buildKey(data) ?: return
    viewModelScope.launch {
        SidGraph.uiStorage.setWidgetLoading(key, true)
        SidGraph.uiStorage.setWidgetError(key, false)
        SidGraph.uiStorage.setLoaded(key, false)
        updateVisibility(true, false, false, null, null)
        onIntent(ReloadIntent(data))
    }
}

/** Reports the element shown once it is filled. */
internal fun ElkViewModel.shown(isFill: Boolean, data: ELKData) {
    if (isFill) onIntent(ShowIntent(data))
}

/** Where the widgets' clicks go: the view model and activity of the ELK screen on show. */
object ElkClicks {
    var activity: (() -> Activity?)? = null
    private var screen: java.lang.ref.WeakReference<ElkViewModel>? = null

    fun attach(viewModel: ElkViewModel, host: () -> Activity?) {
        screen = java.lang.ref.WeakReference(viewModel)
        activity = host
    }

    fun click(data: ELKData, action: ClickAction? = data.clickAction()) {
        screen?.get()?.let { click(it, data, action) }
    }

    /** An offer closed: the screen's view model hears it as the offer's own does. */
    fun hide(data: ElkGalleryData) {
        screen?.get()?.onIntent(HideRequested(data, 0L))
    }

    fun click(viewModel: ElkViewModel, data: ELKData, action: ClickAction? = data.clickAction()) {
        val host = activity?.invoke() ?: return
        viewModel.onIntent(ClickIntent(data, action, host))
    }
}

/** The element's own click. */
fun ELKData.clickAction(): ClickAction? = when (this) {
    is CardData -> click
    is HotkeyData -> click
    is LinkItemData -> click
    is PhoneBlockData -> click
    is ElkButtonElement -> click
    is InfoCardLongData -> click
    is InfoBlock -> click
    is CardData2 -> click
    is ELKUserInfoMini -> click
    else -> null
}

// What the widgets ask of their view model.
fun ElkViewModel.onIntent(data: Any) {
    when (data) {
        is HideRequested -> if (data.delay > 0) onIntent(DelayedShowIntent(data.data, data.delay)) else onIntent(HideIntent(data.data))
        is ELKData -> follow(data)
    }
}

fun ElkViewModel.load(data: PhoneBlockData) = follow(data)
fun ElkViewModel.loadData(data: ELKScreenData) = follow(data)
fun ElkViewModel.loadVisibility(data: ElkGalleryData) = follow(data)
fun ElkViewModel.collectVisibility(data: ItemData) = follow(data)
fun ElkViewModel.registerAction(data: ELKCustomElement) = follow(data)
fun ElkViewModel.ScreenShownEffect(data: ListSectionData) = follow(data)
fun ElkViewModel.isVisible(data: ELKUserInfoMini, state: ButtonState) = follow(data)
fun ElkViewModel.onShown(data: ElkGalleryData) = onIntent(ShowIntent(data))
fun ElkViewModel.onELKClicked() = visibilityState.value.elkData?.let { ElkClicks.click(this, it) }
fun ElkViewModel.error(data: ELKData) = onIntent(ErrorIntent(data))
fun ElkViewModel.visibilityToggle() = visibilityState.value.elkData?.let { onIntent(ShowIntent(it)) }
fun ElkViewModel.updateFill(isFill: Boolean, data: ItemData, prevState: ButtonState) = shown(isFill, data)
fun ElkViewModel.updateFillState(isFill: Boolean, data: PhoneBlockData, state: ButtonState) = shown(isFill, data)
fun ElkViewModel.updateElkDataCustom(data: ELKScreenData, activity: Activity, event: Any?, payload: Any?) {
    val element = payload as? ELKData ?: data
    onIntent(ClickIntent(element, element.clickAction(), activity))
}

fun ElkViewModel.action(action: ElkAction) {
    when (action) {
        is ElkAction.FetchElementData -> follow(action.data)
        is ElkAction.FetchVisibilityState -> follow(action.data)
        is ElkAction.FetchContent -> follow(action.data)
    }
}

fun ElkViewModel.handleEvent(event: ElkEvent) {
    when (event) {
        is ElkEvent.Start -> follow(event.data)
        is ElkEvent.StateAction -> shown(event.visibility, event.elkData)
    }
}

/** What a custom element asks of its view model. */
sealed class ElkAction(val data: ELKData) {
    class FetchElementData(data: ELKCustomElement) : ElkAction(data)
    class FetchVisibilityState(data: ELKCustomElement) : ElkAction(data)
    class FetchContent(data: ELKCustomElement) : ElkAction(data)
}

/** What a divider tells its view model. */
sealed class ElkEvent {
    class Start(val data: ElkDividerElement) : ElkEvent()
    class StateAction(val visibility: Boolean, val elkData: ElkDividerElement) : ElkEvent()
}

/** An offer closed: hidden now, or shown again after [delay] ms. */
class HideRequested(val data: ElkGalleryData, val delay: Long)

// The effects the widgets run when they appear and when their element changes.
suspend fun CardLaunchedEffect(viewModel: ElkViewModel, data: CardData) = viewModel.follow(data)
suspend fun CardStateEffect(isFill: Boolean, viewModel: ElkViewModel, data: CardData, state: State<ButtonState>) = viewModel.shown(isFill, data)
suspend fun InfoCardEffect(elkViewModel: ElkViewModel, data: InfoCardLongData, show: Boolean) = elkViewModel.follow(data)
suspend fun FillEffect(isFill: Boolean, elkViewModel: ElkViewModel, data: InfoCardLongData, visibilityState: ButtonState) = elkViewModel.shown(isFill, data)
suspend fun ItemDataEffect(viewModel: ElkViewModel, data: ElkButtonElement) = viewModel.follow(data)
suspend fun ItemDataFillEffect(isFill: Boolean, viewModel: ElkViewModel, data: ElkButtonElement, loading: Boolean) = viewModel.shown(isFill, data)
suspend fun loadPlaceholder(isFill: Boolean, viewModel: ElkViewModel, data: SliderData, state: ButtonState) = viewModel.shown(isFill, data)
suspend fun ListSectionData.ItemFillEffect(isFill: Boolean, viewModel: ElkViewModel, data: ListSectionData, state: State<ButtonState>) = viewModel.shown(isFill, data)
suspend fun onContentStateChanged(permission: Boolean, viewModel: ElkViewModel, elkScreenData: ELKScreenData, state: ButtonState) = viewModel.shown(permission, elkScreenData)
suspend fun onErrorStateChanged(permission: Boolean, viewModel: ElkViewModel, elkScreenData: ELKScreenData) {
    if (permission) viewModel.error(elkScreenData)
}
fun onBottomSheetShown(elkViewModel: ElkViewModel, elkScreenData: ELKScreenData) = elkViewModel.onIntent(ScreenShownIntent)
fun retryElkData(viewModel: ElkViewModel, data: ELKScreenData) = viewModel.retry(data)

suspend fun ELKCustomElement.serializeAndSend(isFill: Boolean, state: ButtonState, onError: (ELKData) -> Unit) {
    if (isFill) SidGraph.actionHandler.onCustomShow(this) else if (state.other) onError(this)
}

/** A horizontally scrolled section's loading: it follows the section's element in the store. */
class ScrollSectionViewModel : ViewModel() {
    data class UiState(val data: ELKData? = null, val isLoading: Boolean = false)

    private val state = kotlinx.coroutines.flow.MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = state

    fun setData(data: ScrollSectionData) {
        state.value = UiState(data, false)
    }

    fun loadWidgets(data: ScrollSectionData) {
        val key = ElkViewModel.buildKey(data) ?: return
        if (!SidGraph.isInitialized) return
        state.value = UiState(data, true)
        SidGraph.elkRootController.handleElkData(data, key, null)
        viewModelScope.launch {
            combine(SidGraph.uiStorage.elementsByKey, SidGraph.uiStorage.loadingFlags) { elements, loading -> elements[key] to loading[key] }
                .collect { (element, loading) -> if (loading == false || element != null) state.value = UiState(element ?: data, false) }
        }
    }
}

/** Records whether an image failed to load. */
class ImageLoadStateSetter(private val state: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(failed: Boolean) {
        state.value = failed
    }
}
