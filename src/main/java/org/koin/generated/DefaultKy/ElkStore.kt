package org.koin.generated.DefaultKy

import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import sid.sdk.elk.utils.events.ELKEvents
import sid.sdk.ui.models.root.ELKData

/** A root request's result: its response, or an error. */
sealed class ResultOp<out T> {
    class Error(val code: Int?, val message: String?) : ResultOp<Nothing>()
    class NavigateTo<T>(val value: T) : ResultOp<T>()
}

/** A widget load's result: the response. */
class Success(val value: Any?)

/** A widget load's failure: the server's code and message. */
class Error(val errorCode: Int?, val errorMessage: String?) : Exception(errorMessage)

/**
 * The ELK backend: roots, widgets and sliders as JSON over HTTP, at the profile URL the host gave
 * SID.Initializer.initialize. Its requests carry the user set by SID.Login.setUserID.
 */
class ElkRepository(private val client: OkHttpClient, private val storage: UiRamStorage, private val general: GeneralRamStorage) {
    /** A root (or, with a parent, a native screen) and its part. */
    suspend fun request(requestElkId: String?, requestParentId: String?, requestData: String): ResultOp<RootELKResponse> {
        val base = storage.getConfig().profileUrl ?: return ResultOp.Error(null, "profile url is not set")
        val url = base.toHttpUrlOrNull()?.newBuilder()?.apply {
            addPathSegment("root")
            requestElkId?.let { addQueryParameter("id", it) }
            requestParentId?.let { addQueryParameter("parentId", it) }
            if (requestData.isNotEmpty()) addQueryParameter("part", requestData)
        }?.build() ?: return ResultOp.Error(null, "bad profile url $base")
        return when (val result = get(url.toString(), elk = true)) {
            is Success -> decode(result.value as String, RootELKResponse.serializer())
                ?.let { ResultOp.NavigateTo(it) } ?: ResultOp.Error(null, "unreadable root")
            else -> (result as Error).let { ResultOp.Error(it.errorCode, it.errorMessage) }
        }
    }

    /** A widget's data: [requestUrl] under [url]; the lite form when [loadLite] is set. */
    suspend fun loadElk(url: String, requestUrl: String, loadLite: String?, locale: Any?): Any {
        val target = url.formatUrl() + requestUrl.trimStart('/')
        val full = target.toHttpUrlOrNull()?.newBuilder()?.apply {
            loadLite?.let { addQueryParameter("lite", it) }
            locale?.let { addQueryParameter("locale", it.toString()) }
        }?.build()?.toString() ?: return Error(null, "bad url $target")
        return when (val result = get(full, elk = true)) {
            is Success -> decode(result.value as String, ELKDataResponse.serializer())?.let { Success(it) }
                ?: Error(null, "unreadable widget")
            else -> result
        }
    }

    /** The body of a GET, as [Success], or an [Error], also for an address that does not parse. */
    suspend fun get(url: String, elk: Boolean = false): Any = withContext(Dispatchers.IO) {
        try {
            val request = Request.Builder().url(url).applyDefaultHeaders()
            if (elk) request.addAuthHeaders(general.userIdFlow().value)
            client.newCall(request.build()).execute().use { response ->
                val body = response.body?.string().orEmpty()
                if (response.isSuccessful) Success(body) else Error(response.code, body.ifEmpty { response.message })
            }
        } catch (e: IOException) {
            Error(-1, e.message)
        } catch (e: IllegalArgumentException) {
            Error(null, e.message)
        }
    }

    private fun <T> decode(json: String, serializer: kotlinx.serialization.KSerializer<T>): T? =
        runCatching { JsonHolder.format().decodeFromString(serializer, json) }.getOrNull()
}

/** What the ELK screens show and how far each part has loaded. */
class UiRamStorage {
    private val elements = MutableStateFlow<Map<String, ELKData>>(emptyMap())
    private val loaded = MutableStateFlow<Map<String, Boolean>>(emptyMap())
    private val empty = MutableStateFlow<Map<String, Boolean>>(emptyMap())
    private val loading = MutableStateFlow<Map<String, Boolean>>(emptyMap())
    private val errors = MutableStateFlow<Map<String, Boolean>>(emptyMap())
    private val config = MutableStateFlow(ElkConfig())
    private val screenLoaded = MutableStateFlow(false)
    private val scope = CoroutineScope(Dispatchers.Default)

    val elementsByKey: StateFlow<Map<String, ELKData>> = elements.asStateFlow()
    val loadedFlags: StateFlow<Map<String, Boolean>> = loaded.asStateFlow()
    val emptyFlags: StateFlow<Map<String, Boolean>> = empty.asStateFlow()
    val loadingFlags: StateFlow<Map<String, Boolean>> = loading.asStateFlow()
    val errorFlags: StateFlow<Map<String, Boolean>> = errors.asStateFlow()
    val isScreenLoaded: StateFlow<Boolean> = screenLoaded.asStateFlow()
    val rootsState: StateFlow<Map<String, ELKData>> get() = elementsByKey

    /** The roots stored, by key. */
    val cachedRoots: Map<String?, ELKData>
        get() = elements.value.filterValues { it is ELKRoot }

    /** The partner's theming the roots brought. */
    var elkPartialData: PartnerProperty? = null
        private set

    fun getConfig(): ElkConfig = config.value

    fun getProfileState(): ElkConfig = config.value

    fun setProfileUrl(url: String?) = config.update { it.copy(profileUrl = url) }

    fun markScreenLoaded() {
        screenLoaded.value = true
    }

    /** Stores an element under its key. */
    fun startJob(logUuid: String, eventData: ELKData): Job = scope.launch { put(logUuid, eventData) }

    fun startPreload(id: String, domain: ELKData): Job = startJob(id, domain)

    fun put(key: String, data: ELKData) = elements.update { it + (key to data) }

    fun setEmpty(key: String, isEmpty: Boolean) = empty.update { it + (key to isEmpty) }

    fun markEmpty(key: String, isEmpty: Boolean) = setEmpty(key, isEmpty)

    fun setLoaded(key: String, isLoaded: Boolean) = loaded.update { it + (key to isLoaded) }

    fun setWidgetLoading(key: String, isLoading: Boolean) = loading.update { it + (key to isLoading) }

    fun setElementLoading(key: String, isLoading: Boolean) = setWidgetLoading(key, isLoading)

    fun setWidgetError(key: String, isError: Boolean) = errors.update { it + (key to isError) }

    fun setElementError(key: String, isError: Boolean) = setWidgetError(key, isError)

    fun setElkPartialData(data: PartnerProperty?) {
        elkPartialData = data
    }

    /** Forgets what was loaded (a new user). */
    fun clear() {
        elements.value = emptyMap()
        loaded.value = emptyMap()
        empty.value = emptyMap()
        loading.value = emptyMap()
        errors.value = emptyMap()
        screenLoaded.value = false
    }
}

/** Where the ELK backend is. */
data class ElkConfig(val profileUrl: String? = null)

typealias Ky_libELKRootUiRamStorage = UiRamStorage
typealias Ky_libELKRootUiRamStorageImpl = UiRamStorage
typealias ElkDataStore = UiRamStorage

/** The events the ELK widgets send to the host app. */
class EventStorage {
    private val events = MutableSharedFlow<ELKEvents>(extraBufferCapacity = 64)
    val flow: SharedFlow<ELKEvents> = events.asSharedFlow()

    fun send(event: ELKEvents) {
        events.tryEmit(event)
    }

    fun track(event: ELKEvents) = send(event)
}

/** Called to reload an element. */
typealias ScreenReloadCallback = (ELKData) -> Unit

/** A root response as the loader takes it. */
typealias ELKRootData = RootELKResponse

/** The root the response describes. */
fun RootELKResponse.toDomain(partnerId: String, version: String, type: ELKRootType): ELKRoot =
    toRootElement(partnerId, version, type).copy(versionPart = version, load = partnerId)

/** The partner's theming a root brought. */
val ELKRoot.globalPartner: PartnerProperty? get() = partnerProperty

/** The partner's theming with what the newer root sets on top. */
fun updateGlobalPartner(old: PartnerProperty?, new: PartnerProperty): PartnerProperty = if (old == null) new else PartnerProperty(
    new.partnerName ?: old.partnerName, new.themeColorLight ?: old.themeColorLight, new.themeColorDark ?: old.themeColorDark,
    new.textLightPrimary ?: old.textLightPrimary, new.textDarkPrimary ?: old.textDarkPrimary,
    new.textLightSecondary ?: old.textLightSecondary, new.textDarkSecondary ?: old.textDarkSecondary,
    new.widgetBackgroundColorLight ?: old.widgetBackgroundColorLight,
    new.widgetBackgroundColorDark ?: old.widgetBackgroundColorDark, new.warningColorLight ?: old.warningColorLight,
    new.warningColorDark ?: old.warningColorDark, new.isShowErrorOnMain ?: old.isShowErrorOnMain,
    new.errorType ?: old.errorType, new.elkHorizontalPadding ?: old.elkHorizontalPadding,
    new.elkSpaceUserInfoMini ?: old.elkSpaceUserInfoMini
)

/** Loads a slider's offers and banner. */
class RequestOwner(
    val repository: ElkRepository,
    val widgetState: UiRamStorage,
    val eventStorage: EventStorage
) {
    /** The banner part of a slider. */
    suspend fun SliderLoader(profileUrl: String, id: String): ContentResult = loadWidget(repository, profileUrl.formatUrl() + id)

    /** Stores the slider with the offers of both parts as its widgets. */
    fun handleNavigation(slider: SliderData, sliderResult: ContentResult, bannerResult: ContentResult, id: String) {
        val widgets = listOf(sliderResult, bannerResult).flatMap { result ->
            ((result as? NavigateEvent)?.response as? ELKDataResponse)?.widgets?.parseElements().orEmpty()
        }
        widgetState.put(id, slider.replaceWidgets(widgets))
        widgetState.setEmpty(id, widgets.isEmpty())
        widgetState.setElementLoading(id, false)
    }
}

/** The slider's offers at [url]. */
suspend fun loadSlider(owner: RequestOwner, url: String): ContentResult = loadWidget(owner.repository, url)

private suspend fun loadWidget(repository: ElkRepository, url: String): ContentResult =
    when (val result = repository.get(url, elk = true)) {
        is Success -> runCatching { NavigateEvent(JsonHolder.format().decodeFromString(ELKDataResponse.serializer(), result.value as String)) }
            .getOrElse { ErrorResult(null, "unreadable slider: ${it.message}") }
        else -> (result as Error).let { ErrorResult(it.errorCode, it.errorMessage.orEmpty()) }
    }

/** Loads roots: its loader, and the reload job of each key. */
class GetElkRootUseCase(val loader: ELKDataLoader, val storage: UiRamStorage, val coroutineScopes: CoroutineScopes) {
    val pendingJobs = ConcurrentHashMap<String, Job>()
}

/** Loads widgets through the event sender. */
class GetElkWidgetUseCase(val sender: ElkEventSender, val storage: UiRamStorage, val coroutineScopes: CoroutineScopes) {
    val pendingJobs = ConcurrentHashMap<String, Job>()
}

/** Loads slider banners. */
class GetElkBannerUseCase(val owner: RequestOwner, val dataStore: Any, val coroutineScopes: CoroutineScopes) {
    val pendingJobs = ConcurrentHashMap<String, Job>()
}

/** The stored roots, and which of them to reload. */
class CollectAllRootsUseCase(val dataStore: Any) {
    val entryMapper: (Map.Entry<String, ELKData>) -> ELKData? = { it.value as? ELKRoot }
}

/** Marks a root key as loading. */
class RootPreloadAction(private val useCase: GetElkRootUseCase, private val part: String?, private val idSuffix: String?, unused: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = useCase.storage.setWidgetLoading(part.orEmpty() + idSuffix.orEmpty(), true)
}

/** Marks a root key as no longer loading. */
class RootLoadAction(private val useCase: GetElkRootUseCase, private val part: String?, private val idSuffix: String?, unused: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = useCase.storage.setWidgetLoading(part.orEmpty() + idSuffix.orEmpty(), false)
}

/** Reloads a root: loading on, a pause, the request, loading off. */
class RootReloadJob(
    private val load: suspend (CoroutineScope) -> Unit,
    private val preload: suspend (CoroutineScope) -> Unit,
    private val delayMs: Long,
    unused: Any?,
    private val useCase: GetElkRootUseCase,
    private val part: String?,
    private val idSuffix: String?,
    private val rootType: ELKRootType
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = useCase.loader.runElkLoad(
        scope, { preload(this) }, delayMs, { load(this) }, part ?: ROOT_SCREEN, idSuffix.orEmpty(), rootType
    )
}

class BannerPreloadAction(private val useCase: GetElkBannerUseCase, private val part: String, unused: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = useCase.owner.widgetState.setElementLoading(part, true)
}

class BannerLoadAction(private val useCase: GetElkBannerUseCase, private val part: String, unused: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = useCase.owner.widgetState.setElementLoading(part, false)
}

/** Reloads a slider: its offers from the template's address and its banner. */
class BannerReloadJob(
    private val load: suspend (CoroutineScope) -> Unit,
    private val preload: suspend (CoroutineScope) -> Unit,
    private val delayMs: Long,
    unused: Any?,
    private val useCase: GetElkBannerUseCase,
    private val slider: SliderData,
    private val part: String,
    private val template: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        scope.loadSliderWidget({ load(this) }, { preload(this) }, delayMs, useCase.owner, slider, part, template)
}

class WidgetPreloadAction(private val useCase: GetElkWidgetUseCase, private val part: String, unused: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = useCase.storage.setWidgetLoading(part, true)
}

class WidgetLoadAction(private val useCase: GetElkWidgetUseCase, private val part: String, unused: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = useCase.storage.setWidgetLoading(part, false)
}

/** Reloads a widget from its load address. */
class WidgetReloadJob(
    private val load: suspend (CoroutineScope) -> Unit,
    private val preload: suspend (CoroutineScope) -> Unit,
    private val delayMs: Long,
    unused: Any?,
    private val useCase: GetElkWidgetUseCase,
    private val part: String,
    private val data: ELKData
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) =
        scope.loadWidgetElk(data, { preload(this) }, delayMs, useCase.sender, part, { load(this) })
}

/** Reloads an element through the controller. */
class ReloadRootAction(private val controller: ElkRootController) : (ELKData) -> Unit {
    override fun invoke(data: ELKData) = controller.handleElkData(data, data.load ?: data.elementName, (data as? ELKRoot)?.versionPart)
}

/** The key of the main screen's root. */
const val ROOT_SCREEN = "!ITS_ELK_ROOT_SCREEN!"

// The controller's other use cases: the host's settings it was built with.
class SetElkUserIdUseCase
class DeleteUserIdUseCase
class InitializePartnerPropertyUseCase
class SetUiModeColorUseCase
class SubscribeToClickEventsUseCase
class SetCustomFontUseCase
class HandleNotValidDataUseCase
class ClearAnyInfoWhenReloadUseCase
class HandleDataForLoadUseCase
class RestoreCacheDataUseCase
class SendElkEventUseCase
class AddElkCustomElementUseCase
class HideOfferUseCase
class SendOfferBackFlowEventUseCase
class ClearCachesDataUseCase

/** The HTTP client the owner's plain requests go through. */
val RequestOwner.clientProvider: DefaultClientProvider get() = DefaultClientProvider(SidGraph.httpClient)
