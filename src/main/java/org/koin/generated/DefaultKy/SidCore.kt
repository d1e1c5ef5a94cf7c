package org.koin.generated.DefaultKy

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.serializer
import sid.sdk.global.models.SIDErrorTypes
import sid.sdk.global.models.SIDPreferences
import sid.sdk.global.models.StandName
import sid.sdk.ui.models.root.ELKCustomElement
import sid.sdk.ui.models.root.ELKData

/** Gives the SDK's long-lived coroutine scope. */
interface CoroutineScopeProvider {
    fun scope(): CoroutineScope
}

typealias DispatchersProvider = CoroutineScopes

/** The session's settings the analytics read: the channel, personalization, config and token. */
open class ConfigState {
    private val clickstream = MutableStateFlow(ClickstreamDefaults.config)
    private val token = MutableStateFlow("")

    @Volatile
    var channel: String? = null

    /** Whether the user is known to the partner (personalised login). */
    @Volatile
    var personalization: Any = false

    fun configFlow(): Flow<ClickstreamConfig> = clickstream.asStateFlow()

    fun tokenFlow(): Flow<String> = token.asStateFlow()

    fun setClickstreamConfig(config: ClickstreamConfig) {
        clickstream.value = config
    }

    fun setToken(value: String) {
        token.value = value
    }
}

/** What the SDK holds for the session: the partner, client id, user id, locale, jobs. */
class GeneralRamStorage : ConfigState(), llI1lll1llll {
    private val clientIdState = MutableStateFlow<String?>(null)
    private val userIdState = MutableStateFlow("")
    private val partner = MutableStateFlow<String?>(null)
    private val sessionId = UUID.randomUUID().toString()

    /** The locale the ELK requests ask for. */
    val locale = LocaleHolder()

    /** The config version the SDK expects; another one stored is reloaded. */
    @Volatile
    var expectedVersion: Long = CONFIG_VERSION

    @Volatile
    var loadJob: Job? = null

    @Volatile
    var applyJob: Job? = null

    /** The partner's name, as the settings hold it. */
    val partnerName: String? get() = SidGraph.settings.do__4().do__2

    val clientId: String? get() = clientIdState.value

    /** Sets the client id; the config check waits for it. */
    fun setClientId(value: String) {
        clientIdState.value = value
        applyJob = Job().apply { complete() }
    }

    /** The partner (client) the config is resolved for. */
    fun partnerId(): String? = partner.value ?: clientIdState.value

    fun setPartnerId(value: String?) {
        partner.value = value
    }

    fun getSessionId(): String = sessionId

    override fun if__2(): String? = clientId
    override fun do__3(value: String) = setClientId(value)
    override val goto__2: String? get() = channel
    override var this__2: Boolean
        get() = personalization == true
        set(value) {
            personalization = value
        }
    override fun try__2(): Flow<String> = userIdFlow()

    /** The ELK user id; "" until the host sets one. */
    fun userIdFlow(): StateFlow<String> = userIdState.asStateFlow()

    fun setUserId(value: String) {
        userIdState.value = value
    }

    companion object {
        const val CONFIG_VERSION = 1L
    }
}

/** The locale of the app, as requests send it. */
class LocaleHolder {
    @Volatile
    private var tag: String = Locale.getDefault().toLanguageTag()

    fun getValue(): String = tag

    fun setValue(value: String) {
        tag = value
    }
}

/** The config the SDK works with now: when it was fetched, its version, its lists. */
@Serializable
class SdkConfigState(
    val lastFetchTime: Long = -1,
    val version: Long = -1,
    val sdkSettings: SdkSettingsState = SdkSettingsState(),
    val blacklist: Collection<String> = emptyList(),
    val partner: ResolvedPartnerConfig? = null
)

@Serializable
class SdkSettingsState(val versions: SdkVersions = SdkVersions())

@Serializable
class SdkVersions(
    val blockedVersions: Collection<String> = emptySet(),
    val warningVersion: SdkVersion = SdkVersion(""),
    val latestVersion: SdkVersion = SdkVersion("")
)

/** A version, ordered by its dotted parts as numbers: 1.8.10 comes before 1.10.0. */
@Serializable
@JvmInline
value class SdkVersion(val value: String) : Comparable<SdkVersion> {
    private fun parts(): List<Int> = value.split('.').map { it.takeWhile(Char::isDigit).toIntOrNull() ?: 0 }

    override fun compareTo(other: SdkVersion): Int {
        val mine = parts()
        val theirs = other.parts()
        return (0 until maxOf(mine.size, theirs.size))
            .map { mine.getOrElse(it) { 0 }.compareTo(theirs.getOrElse(it) { 0 }) }
            .firstOrNull { it != 0 } ?: 0
    }

    override fun toString(): String = value
}

/** Orders a version given as text against [other] by its parts. */
operator fun String.compareTo(other: SdkVersion): Int = SdkVersion(this).compareTo(other)

/** The resolved config in memory, and the partner check's result. */
class ConfigRamStorage(val scopeProvider: CoroutineScopeProvider) : llIllllllllllIlll {
    private val state = MutableStateFlow(SdkConfigState())
    private val blocked = MutableStateFlow(false)

    @Volatile
    var loadJob: Job? = null

    fun getConfig(): SdkConfigState = state.value

    fun configFlow(): StateFlow<SdkConfigState> = state.asStateFlow()

    /** Whether the config blocks the partner. */
    val isBlocked: StateFlow<Boolean> = blocked.asStateFlow()

    override val try__2: StateFlow<Boolean> get() = isBlocked

    fun restore(config: SdkConfigState) {
        state.value = config
    }

    fun save(config: ResolvedPartnerConfig, version: Long = GeneralRamStorage.CONFIG_VERSION) {
        val check = config.versionData.androidCheck
        state.value = SdkConfigState(
            lastFetchTime = config.firstResolveTime,
            version = version,
            sdkSettings = SdkSettingsState(SdkVersions(check.errorSet, SdkVersion(check.warningVersion), SdkVersion(check.currentVersion))),
            blacklist = config.blackList,
            partner = config
        )
    }

    suspend fun applyPartner(isBlocked: Boolean) {
        blocked.value = isBlocked
    }
}

/** The resolved config kept on the device, per partner, as JSON; it outlives the process. */
class ConfigInternalStorage(private val preferences: SharedPreferences) {
    fun load(partnerId: String): SdkConfigState? = preferences.getString(partnerId + CONFIG, null)?.let {
        runCatching { JsonHolder.format().decodeFromString(SdkConfigState.serializer(), it) }.getOrNull()
    }

    fun save(partnerId: String, config: SdkConfigState) {
        preferences.edit().putString(partnerId + CONFIG, JsonHolder.format().encodeToString(SdkConfigState.serializer(), config)).apply()
    }

    private companion object {
        const val CONFIG = "_config"
    }
}

/** What the config load needs: the session, the loader and where the result goes. */
class ConfigDeps(
    val configState: ConfigLoadState,
    val loader: ConfigLoader,
    val configStore: ConfigStore,
    val configStorage: ConfigResponseStorage
)

/** The session the config is loaded for. */
class ConfigLoadState(private val general: GeneralRamStorage) {
    @Volatile
    var loadJob: Job? = null

    @Volatile
    var refreshJob: Job? = null

    @Volatile
    var standName: StandName = StandName.PROM

    fun partnerId(): String = general.partnerId().orEmpty()
}

/** Loads the SDK's config from the config server of the stand. */
class ConfigLoader(private val repository: ElkRepositoryHttp, private val state: ConfigLoadState) {
    suspend fun load(): ContentResult {
        val url = state.standName.url.ifEmpty { return ErrorResult(null, "no address for stand ${state.standName}") }
        return repository.getJson(url.formatUrl() + CONFIG_PATH) { JsonHolder.format().decodeFromString(ConfigResponse.serializer(), it) }
    }

    companion object {
        /** The config's path under the stand's address. */
        const val CONFIG_PATH = "config"
    }
}

/** GETs JSON and decodes it. */
class ElkRepositoryHttp(private val repository: ElkRepository) {
    suspend fun getJson(url: String, decode: (String) -> Any): ContentResult = when (val result = repository.get(url)) {
        is Success -> runCatching { NavigateEvent(decode(result.value as String)) }.getOrElse { ErrorResult(null, "unreadable: ${it.message}") }
        else -> (result as Error).let { ErrorResult(it.errorCode, it.errorMessage.orEmpty()) }
    }
}

/** Keeps the resolved config. */
class ConfigStore(private val ram: ConfigRamStorage, private val internal: ConfigInternalStorage, private val general: GeneralRamStorage) {
    fun save(config: ResolvedPartnerConfig) {
        ram.save(config)
        general.partnerId()?.let { internal.save(it, ram.getConfig()) }
    }
}

/** Keeps the server's config as it came, with its stand. */
class ConfigResponseStorage {
    @Volatile
    var response: ConfigResponse? = null
        private set

    @Volatile
    var stand: StandName? = null
        private set

    fun update(response: Any?, stand: StandName) {
        this.response = response as ConfigResponse
        this.stand = stand
    }
}

/** Sends the SDK's analytics events: to the clickstream tracker when there is one, and to the log. */
class EventSender : AnalyticsEventSink {
    private val sent = MutableSharedFlow<Any>(replay = 64, extraBufferCapacity = 64)

    /** The events sent, latest last. */
    val events: SharedFlow<Any> = sent.asSharedFlow()

    @Volatile
    var tracker: ((Any) -> Unit)? = null

    override fun do__2(event: Any) = send(event)

    fun send(event: Any) {
        sent.tryEmit(event)
        AnalyticLogger.log(event.toString())
        tracker?.invoke(event)
    }
}

/** The SDK's analytics: its sender and the session it reports. */
class GlobalAnalytic(val eventSender: EventSender, val generalRamStorage: GeneralRamStorage)

/** A log sink of the SDK's analytics and network parts. */
interface AnalyticsSink {
    fun log(message: String)
}

object AnalyticsUtils {
    /** Now, in milliseconds, as events send it. */
    fun timestamp(): String = System.currentTimeMillis().toString()
}

object SdkInfo {
    fun version(): String = "android_" + sid.sdk.auth.repo.BuildConfigWrapper.sdkVersion
}

/** The partner was blocked by the config. */
@Serializable
data class BlockedEvent(val type: String, val sdk: String, val sessionId: String?, val timestamp: String, val category: String)

/** The error screen was shown. */
@Serializable
data class ErrorScreenEvent(
    val type: String, val errorName: String?, val clientId: String?, val partnerName: String?, val sdkVersion: String, val logUid: String?
)

/** A screen was shown. */
@Serializable
data class ScreenEvent(val type: String, val clientId: String?, val partnerName: String?, val sdkVersion: String, val logUid: String?)

/** A personal offer's event. */
@Serializable
data class PersonalOfferEvent(
    val type: String, val clientId: String?, val logUid: String?, val partnerName: String?, val sdkVersion: String,
    val widgetType: String, val offerSdkVersion: String?, val privateValue: String?, val abstractValue: String?
)

/** An analytics event of the SDK; each member has a default from the event's own JSON. */
interface AuthDialogModel {
    val eventName: String get() = javaClass.simpleName
    val screenName: String get() = eventName
    val name: String get() = eventName
    val parameters: Map<String, Any?> get() = toMap()
    val description: String get() = eventName
    val errorMessage: String get() = eventName
    val message: String get() = eventName
    val title: String get() = eventName
    val authUrl: String get() = ""
    val extras: Map<String, Any?> get() = toMap()
    fun eventName(): String = eventName
    fun serialize(): String = EventMapper.serialize(this)
    fun toMap(): Map<String, Any?> = EventMapper.toMap(this)
    fun toEventString(): String = serialize()
    fun getTag(): String = eventName
    fun getEventData(): Map<*, *> = toMap()
    fun analyticsName(): String = eventName
    fun eventLabel(): String = eventName
    fun asJson(): String = serialize()
    fun asMap(): Map<String, Any?> = toMap()
    fun eventTitle(): String = eventName
    fun authTypeName(): String = "SID"
    fun getLogTag(): String = eventName
    fun params(): Map<String, String> = toMap().mapValues { it.value.toString() }
}

/** A widget's hot-key event. */
interface IHotKeyEvent {
    val widgetType: String
}

/** An event's JSON (through its serializer) and what is read from it. */
object EventMapper {
    @Suppress("UNCHECKED_CAST")
    private fun json(event: Any): JsonObject = runCatching {
        JsonHolder.format().encodeToJsonElement(serializer(event.javaClass), event) as JsonObject
    }.getOrElse { JsonObject(emptyMap()) }

    private fun JsonElement.plain(): Any? = when (this) {
        is JsonNull -> null
        is JsonPrimitive -> contentOrNull
        else -> toString()
    }

    fun serialize(event: Any): String = json(event).toString()
    fun toJson(event: Any): String = serialize(event)
    fun toEventString(event: Any): String = serialize(event)

    @Suppress("UNCHECKED_CAST")
    fun <V> toMap(event: Any): Map<String, V> = json(event).mapValues { it.value.plain() } as Map<String, V>
    fun asMap(event: Any): Map<String, Any?> = toMap(event)
    fun extras(event: Any): Map<String, Any?> = toMap(event)
    fun getEventData(event: Any): Map<*, *> = toMap<Any?>(event)
    fun toParameters(event: Any): Map<String, String> = toMap<Any?>(event).mapValues { it.value.toString() }
    fun params(event: Any): Map<String, String> = toParameters(event)

    private fun field(event: Any, vararg keys: String): String? = toMap<Any?>(event).let { map -> keys.firstNotNullOfOrNull { map[it]?.toString() } }

    fun toName(event: Any): String = field(event, "eventName", "name") ?: event.javaClass.simpleName
    fun eventName(event: Any): String = toName(event)
    fun toAnalyticsName(event: Any): String = toName(event)
    fun getAuthType(event: Any): String = field(event, "authType", "auth_type") ?: "SID"
    fun authTypeName(event: Any): String = getAuthType(event)
    fun getSdkVersion(event: Any): String = field(event, "sdkVersion") ?: SdkInfo.version()
    fun authUrl(event: Any): String = field(event, "authUrl", "url").orEmpty()
}

/** The open types a link can ask for. */
sealed interface LoginType

typealias SsoLoginType = LoginType

object App2AppLoginType : LoginType

typealias DefaultOpenType = DefaultLoginType

/** A message target the dispatch handler runs callbacks for. */
interface MessageCallbackTarget

/** An element with a click. */
interface ElkActionData : ELKData {
    val click: CardLinkInfo?
}

/** An element with a name in analytics. */
interface ElkNamedData : ELKData

typealias ElkTextData = ElkTextElement
typealias ElkUserInfoMini = ELKUserInfoMini

/** The card's analytics label. */
fun ClickAction?.clickLabel(): String = ClickLabelUtils.clickLabel(this)

/** The session and partner an analytics event names. */
class AuthParams(private val general: GeneralRamStorage, private val auth: AuthRamStorage) {
    val clientId: String? get() = general.clientId
    fun logUid(): String = auth.processId
}

class PartnerConfig(private val general: GeneralRamStorage) {
    val partnerName: String? get() = general.partnerName
}

/** The SDK's UI state: its preferences and the ELK error type. */
class SdkStore {
    private val preferences = MutableStateFlow(SIDPreferences())

    fun state(): SdkUiState = SdkUiState(preferences.value)

    fun preferencesFlow(): StateFlow<SIDPreferences> = preferences.asStateFlow()

    fun setPreferences(value: SIDPreferences) {
        preferences.value = value
    }
}

class SdkUiState(val preferences: SIDPreferences) {
    val error: SIDPreferences get() = preferences
}

/** Sends the analytics of element clicks, shows and views. */
class ElkActionHandler(
    val analytics: EventSender,
    val authParams: AuthParams,
    val partnerConfig: PartnerConfig,
    val sdkStore: SdkStore
) {
    private fun send(action: String, type: String?, name: String? = null, widget: String? = null, flag: Boolean? = null) =
        analytics.send(ElkElementEvent(action, type, name, widget, flag?.toString(), authParams.clientId, partnerConfig.partnerName))

    fun dispatchElement(type: String, name: String?) = send("Click", type, name)
    fun onText(data: ELKData) = send("Click", data.type, data.elementName, data.widgetName)
    fun onCardClick(link: String, name: String?, widget: String?, flag: Boolean?, data: ELKData) = send("Click", link, name, widget, flag)
    fun onCard2(data: ELKData) = send("Click", data.type, data.elementName, data.widgetName)
    fun onLinkClick(link: String) = send("Click", link)
    fun onCustom(data: ELKCustomElement) = send("Click", data.type, data.elementName, data.widgetName)
    fun dispatchElementShow(type: String, name: String?, data: ELKData) = send("Show", type, name, data.widgetName)
    fun onWidgets(widgets: List<Any?>) = widgets.filterIsInstance<ELKData>().forEach { dispatchShow(it) }
    fun dispatchCard(label: String, name: String?, widget: String?, data: ELKData) = send("Show", label, name, widget)
    fun onCard2Show(data: ELKData) = send("Show", data.type, data.elementName, data.widgetName)
    fun onCustomShow(data: ELKCustomElement) = send("Show", data.type, data.elementName, data.widgetName)
    fun onActionShow(data: ElkActionData) = send("Show", data.type, data.elementName, data.widgetName)
    fun onShowAll() = send("Show", "Popup")
    fun onShow(type: String, name: String?, flag: Boolean, data: ELKData) = send("View", type, name, data.widgetName, flag)
    fun onClickable(label: String, name: String?, widget: String?, flag: Boolean, data: ELKData) = send("View", label, name, widget, flag)
    fun onSlider(data: SliderData) = send("View", data.type, data.elementName, data.widgetName)
}

/** An element's click, show or view. */
@Serializable
data class ElkElementEvent(
    val action: String, val label: String?, val elementName: String?, val widgetName: String?, val flag: String?,
    val clientId: String?, val partnerName: String?
)

/** The personal offer's analytics values. */
val CardData2.sdkVersion: String? get() = templateId
val CardData2.privateValue: String? get() = adText
val CardData2.abstractValue: String? get() = title

/** The palette the theme gives buttons. */
interface ThemeProvider {
    fun getState(): ThemeState
}

class ThemeState(val settings: SIDPreferences) {
    companion object {
        fun isDarkTheme(): Boolean = isDark()
        fun isThemeDark(): Boolean = isDark()
    }
}

class ThemeProviderImpl(private val store: SdkStore) : ThemeProvider {
    override fun getState(): ThemeState = ThemeState(store.state().preferences)
}

object ThemeProviderInitializer : () -> ThemeProvider {
    override fun invoke(): ThemeProvider = ThemeProviderImpl(SidGraph.sdkStore)
}

/** Whether the app shows its dark theme now (the SDK's colour mode, or the system's). */
fun isDarkTheme(): Boolean = UiColorModeKt.isDarkTheme()

@androidx.compose.runtime.Composable
fun isDarkThemeComposable(): Boolean = UiColorModeKt.isDarkThemeComposable(androidx.compose.runtime.currentComposer)

// The wire keys of AdaptiveEvent's fields.
const val FIELD_AUTH_TYPE = "auth_type"
const val FIELD_TYPE_FRONT = "type_front"
const val FIELD_EVENT_TYPE = "event_type"
const val FIELD_EVENT_CATEGORY = "event_category"
