package org.koin.generated.DefaultKy

import android.content.Context
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import okhttp3.OkHttpClient
import sid.sdk.ui.models.root.UIColorMode

/**
 * The SID SDK's objects, one each, built on first use. The application context comes from
 * SID.Initializer.initialize.
 */
object SidGraph {
    @Volatile
    private var appContext: Context? = null

    val context: Context
        get() = appContext ?: error("SID.Initializer.initialize() has not been called")

    fun init(context: Context) {
        appContext = context.applicationContext
    }

    val isInitialized: Boolean get() = appContext != null

    val scopes by lazy { CoroutineScopes() }
    val general by lazy { GeneralRamStorage() }
    val auth: AuthRamStorage get() = AuthRamStorageFactory.create()
    val uiStorage: UiRamStorage get() = ElkEnvironment.storage
    val elkEvents: EventStorage get() = ElkEnvironment.events
    val eventSender by lazy { EventSender() }
    val sdkStore by lazy { SdkStore() }
    val colorMode by lazy { ColorModeSettings() }
    val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build()
    }
    val elkRepository by lazy { ElkRepository(httpClient, uiStorage) }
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
