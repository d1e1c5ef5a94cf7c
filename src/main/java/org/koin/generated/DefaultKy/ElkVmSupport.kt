package org.koin.generated.DefaultKy

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.webkit.URLUtil
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import sid.sdk.auth.utils.events.AuthEvents
import sid.sdk.elk.utils.events.ELKEvents
import sid.sdk.global.models.LinkInformation
import sid.sdk.ui.models.root.ELKData

/** What the ELK screen asks of its view model. */
sealed class ElkIntent

class LoadIntent(val data: ELKData) : ElkIntent()

class ClickIntent(val data: ELKData, val action: ClickAction?, val activity: Activity) : ElkIntent()

class ErrorIntent(val data: ELKData) : ElkIntent()

class ReloadIntent(val data: ELKData) : ElkIntent()

class ShowIntent(val data: ELKData) : ElkIntent()

class HideIntent(val data: ELKData) : ElkIntent()

object ScreenShownIntent : ElkIntent()

class DelayedShowIntent(val data: ELKData, val delayMillis: Long) : ElkIntent()

/** The screen's visibility state. */
data class ButtonState(
    val visible: Boolean = false,
    val other: Boolean = false,
    val third: Boolean = false,
    val property: Property? = null,
    val elkData: ELKData? = null
) {
    /** An extra setting of the state. */
    data class Property(val name: String, val value: Any?)

    // The ELK screen's names: its root (do__2), loading (try__2), failure (new__2), fill (for__2) and config (if__2).
    fun do__2(): llIll? = (elkData as? ELKRoot)?.let(::llIll)
    fun try__2(): Boolean = visible
    fun new__2(): Boolean = other
    fun for__2(): Boolean = third
    fun if__2(): ElkScreenConfig = ElkScreenConfig.current()

    companion object {
        val default = ButtonState()
    }
}

/** The view model's visibility state, as the widgets read it. */
val ElkViewModel.visibilityState: MutableStateFlow<ButtonState> get() = getVisibilityState()

/** Loads the element's data through the ELK controller. */
internal suspend fun ElkViewModel.loadRoutine(data: ELKData) {
    val key = if (data is ELKRoot) data.elementName ?: data.load else data.load ?: data.elementName
    SidGraph.elkRootController.handleElkData(data, key, (data as? ELKRoot)?.versionPart)
}

/** Where the ELK screens report clicks, shows and errors. */
class ElkAnalytics(
    val tracker: ElkTracker,
    val storage: SdkStoreState,
    val clientInfo: ClientInfo,
    val authController: AuthController,
    private val actions: ElkActionHandler
) {
    fun trackClick(data: ELKData, label: String, isTarget: Boolean?) = actions.dispatchClick(data, label, isTarget)
    fun trackShow(data: ELKData) = actions.dispatchShow(data)
    fun trackError(data: ELKData) = actions.dispatchView(data)
}

/** Sends the ELK screens' own events. */
class ElkTracker(private val sender: EventSender) {
    fun track(event: Any) = sender.send(event)
}

/** The SDK's UI settings as the analytics read them. */
class SdkStoreState(private val store: SdkStore) {
    fun currentState(): SdkConfigView = SdkConfigView(store.state().preferences)
}

class SdkConfigView(val config: sid.sdk.global.models.SIDPreferences)

/** The partner the events name. */
class ClientInfo(private val general: GeneralRamStorage) {
    val clientId: String? get() = general.clientId
    fun clientName(): String? = general.partnerName
}

/** The auth session, and where the auth events go. */
class AuthController(private val general: GeneralRamStorage) {
    val sessionId: String get() = general.getSessionId()

    fun sendEvent(event: AuthEvents) {
        AuthEventBus.send(event)
    }
}

/** The auth events the host app hears. */
object AuthEventBus {
    private val events = MutableSharedFlow<AuthEvents>(replay = 16, extraBufferCapacity = 16)
    val flow: SharedFlow<AuthEvents> = events.asSharedFlow()

    fun send(event: AuthEvents) {
        events.tryEmit(event)
    }
}

/** Sends the ELK events, widget clicks and callbacks to the host app. */
class ElkEventsSender(private val events: EventStorage, val scopes: CoroutineScopes) {
    private val clicks = MutableSharedFlow<String>(replay = 16, extraBufferCapacity = 16)
    private val callbacks = MutableSharedFlow<Pair<String, String>>(replay = 16, extraBufferCapacity = 16)

    val clickedWidgets: SharedFlow<String> = clicks.asSharedFlow()
    val callbackFlow: SharedFlow<Pair<String, String>> = callbacks.asSharedFlow()

    fun sendEvent(event: ELKEvents) = events.send(event)

    fun onWidgetClicked(name: String) {
        clicks.tryEmit(name)
    }

    suspend fun sendCallback(widgetName: String, callback: String) = callbacks.emit(widgetName to callback)
}

/** Links the ELK-lite screens hand back to the host instead of opening. */
class ElkLinkStorage(val scopes: CoroutineScopes) {
    private val links = MutableSharedFlow<LinkInformation>(replay = 1, extraBufferCapacity = 8)
    val flow: SharedFlow<LinkInformation> = links.asSharedFlow()

    suspend fun emitLink(link: LinkInformation) = links.emit(link)
}

/** What a click needs: senders, analytics, the link storage and the auth events. */
class ClickInteractor(
    val eventsSender: ElkEventsSender,
    val analytics: ElkAnalytics,
    val storage: ElkLinkStorage,
    val authController: AuthController
)

/** What a show, hide or error needs. */
class StatusHandler(val analytics: ElkAnalytics, val eventsSender: ElkEventsSender) {
    @Volatile
    var loadStarted: Boolean = false
}

/** Offers: their clicks and delayed shows. */
class OfferHandler(val scopes: CoroutineScopes, private val sender: EventSender) {
    suspend fun handleOffer(data: ELKData) = sender.send(ElkElementEvent("Offer", data.type, data.elementName, data.widgetName, null, null, null))
}

class OfferScheduler(val scopes: CoroutineScopes, private val offers: OfferHandler) {
    @Volatile
    var job: Job? = null

    suspend fun showOffer(data: ELKData) = offers.handleOffer(data)
}

/** Reloads one element. */
class RootLoader(private val controller: () -> ElkRootController) {
    fun load(data: ELKData, onLoaded: (ELKData) -> Unit) {
        controller().handleElkData(data, data.load ?: data.elementName, (data as? ELKRoot)?.versionPart)
        onLoaded(data)
    }
}

val ElkRootController.offerHandler: OfferHandler get() = SidGraph.offerHandler
val ElkRootController.offerScheduler: OfferScheduler get() = SidGraph.offerScheduler
val ElkRootController.rootLoader: RootLoader get() = SidGraph.rootLoader

/** A root finished its reload. */
fun ElkRootController.onRootLoaded(data: ELKData) {
    Logger.debug("ElkRootController", "reloaded ${data.elementName ?: data.load}")
}

object ActionFormatter {
    /** The click's analytics name. */
    fun format(action: ClickAction?): String = action.clickLabel()
}

object DeepLinkHandler {
    /** Opens the deeplink in the app that handles it. */
    fun open(activity: Activity, data: ELKData, deeplink: String) {
        runCatching {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }.onFailure { Log.e("DeepLinkHandler", "no app for ${data.type} deeplink: $it") }
    }
}

typealias LinkOpenMode = LoginAction

object LinkOpener {
    /** Opens the link through the SSO link opener, by the route its open type asks for. */
    fun open(activity: Activity, link: LinkInformation, mode: LinkOpenMode) =
        SsoLinkOpener.openSsoLink(activity as FragmentActivity, link, mode)
}

object UrlValidator {
    /** A web address the config's host list allows (any, when the list is empty). */
    fun isAllowed(url: String): Boolean {
        val host = Uri.parse(url).host ?: return false
        val allowed = SidGraph.configRam.getConfig().partner?.hostWhiteList.orEmpty()
        return URLUtil.isNetworkUrl(url) && (allowed.isEmpty() || allowed.any { host == it || host.endsWith(".$it") })
    }
}

object DateUtils {
    fun timestamp(): String = AnalyticsUtils.timestamp()
}

data class MainScreenEvent(val type: String, val errorName: String?, val clientId: String?, val sessionId: String, val timestamp: String, val clientName: String?)

data class NativeEvent(val type: String, val clientId: String?, val sessionId: String, val timestamp: String, val clientName: String?)

data class NativeHiddenEvent(val type: String, val clientId: String?, val sessionId: String, val timestamp: String, val clientName: String?)

data class ScreenShownEvent(
    val authType: String, val typeFront: String, val clientId: String?, val sessionId: String, val timestamp: String,
    val sdkVersion: String, val clientName: String?, val category: String
)

// The element kinds the visibility rules name.
typealias ElkColumnData = ItemData
typealias ElkRowData = ELKSectionData
typealias ElkSectionData = ELKSectionData
typealias ElkBoxData = ListSectionData
typealias ElkGroupData = TableSectionData
typealias ElkImageData = CardData
typealias ElkButtonData = ElkButtonElement
typealias ElkIconData = HotkeyData
typealias ElkLabelData = InfoBlock
typealias ElkBannerData = SliderData
typealias ElkSpacerData = ElkDividerElement
typealias ElkBadgeData = UserInfoData
typealias ElkOfferData = CardData2
typealias ElkLoaderData = InfoCardLongData
typealias ElkLinkData = LinkItemData
