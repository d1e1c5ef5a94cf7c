package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import sid.sdk.auth.R
import sid.sdk.elk.presentation.container.models.ELKContainerParameters
import sid.sdk.global.models.SIDErrorTypes
import sid.sdk.global.models.SIDPreferences
import sid.sdk.ui.models.root.ELKCustomElement
import sid.sdk.ui.models.root.ELKData

/*
 * The parts the ELK screen (sid.sdk.ui.screens.compose.elk.root.ELKScreen) is drawn with: its
 * root, its view model and the widget each kind of element is drawn by.
 */

/** The SDK's RAM storage, which holds the user id. */
object IlllllllllllllllIl {
    val do__2: () -> Any = { SidGraph.general }
}

/** A state flow as Compose state. */
object lllIllllllllllll {
    @Composable
    fun <T> do__2(flow: Flow<T>): State<T> = (flow as StateFlow<T>).collectAsState()
}

/** The screen's sizes: the empty box, the default side padding, the loader and the gap between widgets. */
object llllllIlIllllllll {
    fun do__2(): Dp = 1.dp
    fun new__2(): Dp = Dimens.horizontalPadding
    fun if__2(): Dp = Dimens.spinnerSize
    val j0: Dp = 4.dp
}

/** The root of an ELK screen, as the screen reads it. */
data class llIll(val root: ELKRoot) : ELKData by root {
    constructor(screenName: String, partnerProperties: RootProperties, rootType: ELKRootType) :
        this(ELKRoot(partnerProperties.partner, partnerProperties.version, screenName, null, screenName, rootType = rootType))

    @get:JvmName("getIsFill")
    val isFill: Boolean get() = root.isFill()
    val goto__2: List<ELKData> get() = root.widgets
}

/** What a root is loaded with besides its name: the partner's theming and the container's version. */
class RootProperties(val partner: PartnerProperty?, val version: String)

object lllllll1llllllll {
    fun do__2(parameters: ELKContainerParameters): RootProperties =
        RootProperties(SidGraph.uiStorage.elkPartialData, parameters.containerVersion?.toString().orEmpty())
}

/** A named container is a native screen; without a name it is the main one. */
object III1II1IIIII {
    fun do__2(containerName: String?): ELKRootType = if (containerName == null) ELKRootType.MAIN_SCREEN else ELKRootType.NATIVE
}

object llllll1lllllll {
    fun <T : ViewModel> do__2(owner: ViewModelStoreOwner, kClass: KClass<T>, key: String): MutableState<T> = getViewModel(owner, kClass, key)
}

object II1IIl1IIII {
    fun do__3(state: MutableState<*>): Any = ViewModelHelper.getViewModel(state)
}

/** The screen's colours and whether it shows its error view. */
data class ElkScreenConfig(val preferences: SIDPreferences, val partner: PartnerProperty?) {
    fun for__2(): SIDPreferences = preferences

    /** The partner's "show error on main" flag; until a root brought it, the host's choice of an error type. */
    fun new__2(): Boolean = partner?.isShowErrorOnMain ?: (preferences.elkErrorType.let { it != null && it != SIDErrorTypes.NONE })

    val theme: WidgetTheme get() = WidgetTheme(preferences, partner)

    companion object {
        fun current(): ElkScreenConfig = WidgetTheme.current().let { ElkScreenConfig(it.config, it.partner) }
    }
}

/** The screen's colours: primary, secondary, accent, border and background. */
object lllllI11llllll {
    fun for__2(config: ElkScreenConfig): Long = config.theme.primaryColor.packed
    fun do__2(config: ElkScreenConfig): Long = config.theme.secondaryColor.packed
    fun if__2(config: ElkScreenConfig): Long = config.theme.accentColor.packed
    fun new__2(config: ElkScreenConfig): Long = androidx.compose.ui.graphics.Color.colorBorder.packed
    fun try__2(config: ElkScreenConfig): Long = config.theme.backgroundColor.packed
}

/** The ELK screen's view model: it loads the root and follows it through the SDK's ELK view model. */
class IIlIIIIIIlIII : ViewModel() {
    val elk: ElkViewModel = SidGraph.newElkViewModel()

    fun do__2(): StateFlow<ButtonState> = elk.visibilityState

    /**
     * Loads the root again on each init (the store's root may hold another user's widgets) and
     * follows it; a POPUP root is not drawn in the screen but opens in a bottom sheet over the host
     * activity.
     */
    fun init(root: llIll) {
        elk.onIntent(ScreenShownIntent)
        if (root.root.rootType != ELKRootType.POPUP) return elk.follow(root.root.replaceWidgets(emptyList()), reload = true)
        (ElkClicks.activity?.invoke() as? FragmentActivity)?.let { ElkPopup.show(it, root.root) }
    }

    fun onErrorChanged(isError: Boolean, root: llIll, config: MutableState<ElkScreenConfig>) {
        if (isError) elk.onIntent(ErrorIntent(root.root))
    }

    fun onVisibilityChanged(isFill: Boolean, state: ButtonState, root: MutableState<llIll>) {
        if (!isFill) return
        state.do__2()?.let { root.value = it }
        elk.onIntent(ShowIntent(root.value.root))
    }

    override fun onCleared() {
        elk.onIntent(HideIntent(elk.visibilityState.value.elkData ?: return))
    }
}

/** The content every widget gets: it sends the widgets' clicks to the screen's view model and activity. */
fun lllllllIl(viewModel: IIlIIIIIIlIII, activity: () -> FragmentActivity): @Composable () -> Unit {
    ElkClicks.attach(viewModel.elk, activity)
    return {}
}

/** A POPUP root in a bottom sheet over the host activity: ELKBottomSheet loads and draws it. */
object ElkPopup {
    fun show(activity: FragmentActivity, root: ELKRoot) {
        val content = ComposeView(activity).apply { setContent { ELKBottomSheet(root, activity) } }
        BottomSheetDialog(activity, R.style.SIDBottomSheetDialogTheme).apply {
            setContentView(content)
            window?.decorView?.setViewTreeViewModelStoreOwner(activity)
        }.show()
    }
}

/** A slider's page: its item, drawn by the widget the ELK screen draws that kind of element with. */
@Composable
fun SliderPage(item: ELKData, horizontalPadding: Dp, content: @Composable () -> Unit) {
    val config = ElkScreenConfig.current()
    sid.sdk.ui.screens.compose.elk.root.ShowContent(
        Modifier, llIll(ELKRoot(widgets = listOf(item))), lllllI11llllll.for__2(config), lllllI11llllll.do__2(config),
        lllllI11llllll.if__2(config), lllllI11llllll.new__2(config), lllllI11llllll.try__2(config), horizontalPadding, content
    )
}

/** Retries the root after a failure. */
class llllllllllll1l(private val viewModel: IIlIIIIIIlIII, private val root: llIll) : () -> Unit {
    override fun invoke() = viewModel.elk.retry(root.root)
}

object I1III1II {
    @Composable
    fun do__2(size: Dp, color: Long) = Loader(Modifier.size(size), color.asColor())
}

object llllllllllllIllll {
    @Composable
    fun do__2(modifier: Modifier, errorType: SIDErrorTypes?, preferenceLibrary: SIDPreferences, onRetry: () -> Unit) =
        ErrorScreen(errorType, preferenceLibrary, modifier, onClick = onRetry)
}

// The element kinds a root draws, and their widgets.
typealias lIllll = ItemData
typealias IIIII1IIIlI1IIIIII = InfoCardLongData
typealias lll1llllI1lllll = ELKUserInfoMini
typealias IlIIIIIIIIIlIII = CardData2
typealias IlIIIIIIIIIIIlII = ListSectionData
typealias Il1IIIIIIII1II = PhoneBlockData
typealias IIIIIIlIII = SliderData
typealias lll1llll1llll = ELKSectionData
typealias l1lllllll1lll = ElkDividerElement

object c {
    @Composable
    fun do__2(model: ItemData, modifier: Modifier, primary: Long, content: @Composable () -> Unit) =
        NoScrollSection(model, modifier, primary.asColor())
}

object lllllll1llll {
    @Composable
    fun do__2(infoModel: InfoCardLongData, content: @Composable () -> Unit, accent: Long, primary2: Long, primary3: Long, purple: Long) =
        InfoCardLong(infoModel, content, Modifier, primary3.asColor(), primary2.asColor(), accent.asColor(), purple.asColor())
}

object i {
    @Composable
    fun do__2(model: ELKUserInfoMini, modifier: Modifier, content: @Composable () -> Unit) = UserInfoMini(model, modifier, content)
}

object l1IIIIIIIIIII1I {
    @Composable
    fun do__2(data: CardData2, modifier: Modifier, green: Long, content: @Composable () -> Unit) =
        OfferMedium(data, 0L, modifier, content, onHide = { ElkClicks.hide(data) }, visible = true)
}

object IlllllllllllIl {
    @Composable
    fun do__2(
        modifier: Modifier, widrgetData: ListSectionData, primary: Long, secondary: Long, accent: Long, primary2: Long, purple: Long,
        content: @Composable () -> Unit
    ) = ListSection(widrgetData, modifier, purple.asColor(), secondary.asColor(), accent.asColor(), primary2.asColor(), primary.asColor())
}

object lIllllllllllllll {
    @Composable
    fun do__2(modifier: Modifier, widgetData: PhoneBlockData, green: Long, content: @Composable () -> Unit) =
        PhoneBlock(widgetData, modifier, green.asColor()) { _, element -> ElkClicks.click(element) }
}

object llIlllIllll {
    @Composable
    fun do__2(modifier: Modifier, widgetData: SliderData, content: @Composable () -> Unit) = SliderSection(widgetData, modifier, content)
}

object llIllllIlll {
    @Composable
    fun do__2(modifier: Modifier, widrgetData: ELKSectionData, content: @Composable () -> Unit) = ScrollSection(widrgetData, modifier)
}

object lllIlll {
    @Composable
    fun do__2(widgetParameters: ElkDividerElement, isFirstElementIsDivider: Boolean, isLastElement: Boolean, nextElementIsDivider: Boolean) =
        SpacerElk(widgetParameters, Modifier, isFirstElementIsDivider, isLastElement, nextElementIsDivider)
}

object III1IIIl1IIIII {
    @Composable
    fun do__2(modifier: Modifier, customElement: ELKCustomElement, content: @Composable () -> Unit) = CustomElement(customElement, modifier)
}
