package org.koin.generated.DefaultKy

import android.content.Context
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import okhttp3.OkHttpClient
import sid.sdk.ui.models.root.UIColorMode

/**
 * The SID SDK's objects, one each, built on first use. The application context comes from
 * SID.Initializer.initialize.
 */
object SidGraph {
    @Volatile
    private var current: SidObjects? = null

    private val objects: SidObjects
        get() = current ?: error("SID.Initializer.initialize() has not been called")

    val context: Context
        get() = objects.context

    /**
     * Builds the SDK's objects for the app (again when the app differs, as in tests). The clickstream
     * tracker starts with them; the events it gets before the config arrives wait for the config.
     */
    @Synchronized
    fun init(context: Context) {
        val app = context.applicationContext
        if (current?.context === app) return
        current = SidObjects(app)
        objects.clickstreamTracker
    }

    val isInitialized: Boolean get() = current != null

    /** Whether the config load was started (once per app). */
    var configLoadStarted: Boolean
        get() = objects.configLoadStarted
        set(value) {
            objects.configLoadStarted = value
        }

    val scopes get() = objects.scopes
    val general get() = objects.general
    val auth get() = objects.auth
    val uiStorage get() = objects.uiStorage
    val elkEvents get() = objects.elkEvents
    val eventSender get() = objects.eventSender
    val sdkStore get() = objects.sdkStore
    val colorMode get() = objects.colorMode
    val httpClient get() = objects.httpClient
    val elkRepository get() = objects.elkRepository
    val configRam get() = objects.configRam
    val configInternal get() = objects.configInternal
    val configLoadState get() = objects.configLoadState
    val configResponses get() = objects.configResponses
    val configDeps get() = objects.configDeps
    val globalAnalytic get() = objects.globalAnalytic
    internal val checkConfigUseCase get() = objects.checkConfigUseCase
    val offerHandler get() = objects.offerHandler
    val offerScheduler get() = objects.offerScheduler
    val rootLoader get() = objects.rootLoader
    val elkDataLoader get() = objects.elkDataLoader
    val elkEventSender get() = objects.elkEventSender
    val requestOwner get() = objects.requestOwner
    val elkRootController get() = objects.elkRootController
    val authController get() = objects.authController
    val elkEventsSender get() = objects.elkEventsSender
    val elkAnalytics get() = objects.elkAnalytics
    val linkStorage get() = objects.linkStorage
    val authStorage get() = objects.authStorage
    val configInteractor get() = objects.configInteractor
    val appTokenStorage get() = objects.appTokenStorage
    val errorChannel get() = objects.errorChannel
    val ssoAuthController get() = objects.ssoAuthController
    val settings get() = objects.settings
    internal val configController get() = objects.configController
    val uriParser get() = objects.uriParser
    val newAuthResultParser get() = objects.newAuthResultParser
    internal val loginHandler get() = objects.loginHandler
    val appTokenManager get() = objects.appTokenManager
    val actionHandler get() = objects.actionHandler
    fun newElkViewModel() = objects.newElkViewModel()
    fun setElkUserId(userId: String) = objects.setElkUserId(userId)
}

/** The SDK's objects for one app, one each, built on first use. */
class SidObjects(val context: Context) {
    @Volatile
    var configLoadStarted = false

    val scopes by lazy { CoroutineScopes() }
    val general by lazy { GeneralRamStorage() }
    val auth: AuthRamStorage get() = AuthRamStorageFactory.create()
    val uiStorage by lazy { UiRamStorage() }
    val elkEvents by lazy { EventStorage() }
    val eventSender by lazy { EventSender().apply { tracker = { clickstreamTracker.trackEvent(it.asClickstreamEvent()) } } }

    /** The SDK's clickstream client, posting to the server that the config names; built by SidGraph.init. */
    internal val clickstreamTracker by lazy {
        configRam.configFlow().onEach { general.setClickstreamConfig(it.partner?.clickstream ?: ClickstreamDefaults.config) }
            .launchIn(scopes.scope())
        ClickstreamTracker(context, general, NetworkClientBuilderImpl(httpClient), scopes)
    }
    val sdkStore by lazy { SdkStore() }
    val colorMode by lazy { ColorModeSettings() }
    val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build()
    }
    val elkRepository by lazy { ElkRepository(httpClient, uiStorage, general) }
    val configRam by lazy { ConfigRamStorage(scopes) }
    val configInternal by lazy { ConfigInternalStorage(context.getSharedPreferences("sid_config", Context.MODE_PRIVATE)) }
    val configLoadState by lazy { ConfigLoadState(general) }
    val configResponses by lazy { ConfigResponseStorage() }
    val configDeps by lazy {
        ConfigDeps(
            configLoadState, ConfigLoader(ElkRepositoryHttp(elkRepository), configLoadState),
            ConfigStore(configRam, configInternal, general), configResponses
        )
    }
    val globalAnalytic by lazy { GlobalAnalytic(eventSender, general) }
    internal val checkConfigUseCase by lazy {
        CheckConfigUseCase(scopes, general, configRam, configInternal, globalAnalytic, context)
    }
    val offerHandler by lazy { OfferHandler(scopes, eventSender) }
    val offerScheduler by lazy { OfferScheduler(scopes, offerHandler) }
    val rootLoader by lazy { RootLoader { elkRootController } }
    val elkDataLoader by lazy { ELKDataLoader(elkRepository, scopes, uiStorage) }
    val elkEventSender by lazy { ElkEventSender(scopes, elkRepository, uiStorage, general, elkEvents) }
    val requestOwner by lazy { RequestOwner(elkRepository, uiStorage, elkEvents) }
    val elkRootController by lazy {
        ElkRootController(
            GetElkRootUseCase(elkDataLoader, uiStorage, scopes), GetElkWidgetUseCase(elkEventSender, uiStorage, scopes),
            GetElkBannerUseCase(requestOwner, uiStorage, scopes), SetElkUserIdUseCase(), DeleteUserIdUseCase(),
            InitializePartnerPropertyUseCase(), SetUiModeColorUseCase(), SubscribeToClickEventsUseCase(),
            SetCustomFontUseCase(), HandleNotValidDataUseCase(), ClearAnyInfoWhenReloadUseCase(),
            HandleDataForLoadUseCase(), RestoreCacheDataUseCase(), CollectAllRootsUseCase(uiStorage), SendElkEventUseCase(),
            AddElkCustomElementUseCase(), HideOfferUseCase(), SendOfferBackFlowEventUseCase(), ClearCachesDataUseCase()
        )
    }
    val authController by lazy { AuthController(general) }
    val elkEventsSender by lazy { ElkEventsSender(elkEvents, scopes) }
    val elkAnalytics by lazy {
        ElkAnalytics(ElkTracker(eventSender), SdkStoreState(sdkStore), ClientInfo(general), authController, actionHandler)
    }
    val linkStorage by lazy { ElkLinkStorage(scopes) }

    /** A view model of an ELK screen. */
    fun newElkViewModel() = ElkViewModel(
        uiStorage, elkRootController, ClickInteractor(elkEventsSender, elkAnalytics, linkStorage, authController),
        StatusHandler(elkAnalytics, elkEventsSender), scopes
    )

    val authStorage by lazy { AuthStorage(auth) }
    val configInteractor by lazy { ConfigInteractor(configRam) }
    val appTokenStorage by lazy { AppTokenStorage(context) }
    val errorChannel by lazy { ErrorChannel() }
    val ssoAuthController by lazy {
        SsoAuthController(
            SsoLauncher(ScopeHolder(scopes.defaultScope()), appTokenStorage),
            LinkOpenHandler(appTokenStorage, AppTokenRepository(elkRepository, appTokenStorage, RamStorage()), scopes, configInteractor, general),
            appTokenStorage
        )
    }

    val settings by lazy { SettingsStorage() }
    internal val configController by lazy { ConfigLoadController(configInteractor, ConfigLoaderHolder(checkConfigUseCase, scopes)) }
    val uriParser by lazy { UriParser(general, authStorage, configInteractor) }
    val newAuthResultParser by lazy { NewAuthResultParser(authStorage, appTokenStorage) }
    internal val loginHandler by lazy { SidLoginHandler(authStorage, general, uriParser, configInteractor, AuthAnalytic()) }
    val appTokenManager by lazy { AppTokenManager(elkRepository, appTokenStorage, configInteractor, scopes) }

    /** Sets the user whose ELK widgets are shown; the widgets loaded for another user are dropped. */
    fun setElkUserId(userId: String) {
        if (general.userIdFlow().value != userId) uiStorage.clear()
        general.setUserId(userId)
    }

    val actionHandler by lazy { ElkActionHandler(eventSender, AuthParams(general, auth), PartnerConfig(general), sdkStore) }
}

/** The application context, for the Java helpers. */
object AppContextProvider : () -> Context {
    override fun invoke(): Context = SidGraph.context
}

/** The colour mode the widgets follow. */
class ColorModeSettings {
    private val mode = MutableStateFlow(UIColorMode.AUTO)

    @JvmField
    val colorModeFlow: StateFlow<UIColorMode> = mode

    fun setMode(value: UIColorMode) {
        mode.value = value
    }
}

object ColorModeSettingsProvider : () -> ColorModeSettings {
    override fun invoke(): ColorModeSettings = SidGraph.colorMode
}
