package pay.spay

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.internal.DoubleCheck
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import spay.sdk.domain.model.response.SPaySdkConfig

/** The SDK's app-wide graph (SpayComponent). */
interface SpayAppComponent

/** The graph of the SDK's screens (AppComponent). */
interface CoreComponent

/** The SDK's services the screens ask for: its settings and the server's config. */
interface SdkApi

/** The host's settings and the server's config, once loaded. */
class ConfigHolder(val context: Context) : SdkApi {
    @Volatile
    var settings: SdkSettings? = null

    @Volatile
    var config: SPaySdkConfig? = null
}

class SettingsHolder(val settings: SdkSettings?)

/** A new payment repository of the app-wide graph on each get. */
class SPayRepositoryFactory(private val component: SpayComponent) : Factory<PaymentRepository> {
    override fun get(): PaymentRepository = component.paymentRepositoryFactory.get() as PaymentRepository
}

private fun <T : Any> cached(factory: Factory<T>): Provider<T> = DoubleCheck.provider<T>(factory)

/** The SDK could not start. */
class SdkInitException(reason: String) : RuntimeException(reason)

/** The graph of the SDK's screens and flows, built on the app-wide graph. */
internal class AppComponent(context: Context, val core: SpayComponent) : CoreComponent {
    val componentImpl: AppComponent = this

    val features: FeaturesHandler = FeaturesHandler.default()

    private val configProvider: Provider<SdkApi> =
        cached(ContextServiceFactory(AppModule(), InstanceFactory.create(context)))

    val configHolder: ConfigHolder get() = configProvider.get() as ConfigHolder

    private val scopeProvider: Provider<CoroutineScope> =
        cached(Factory { CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate) })

    val sPayDataContractProvider: Provider<Navigator> =
        cached(SPayDataContractFactory(DataContractModule(), scopeProvider))

    val dataContract: SPayDataContractImpl get() = sPayDataContractProvider.get() as SPayDataContractImpl

    private val reducerProvider: Provider<SPaySdkReducer> =
        cached(Factory<SPaySdkReducer> { SPaySdkReducerImpl(dataContract) })

    val reducer: SPaySdkReducer get() = reducerProvider.get()

    private val analyticsManagerProvider: Provider<AnalyticsManager> = cached(Factory {
        val reporter = DynatraceEventReporter(AnalyticsContext(dataContract))
        AnalyticsManager(
            AnalyticsFactory2(features, ClickstreamProvider(), DynatraceProvider(reporter), context),
            UserIdManagerImpl(core.defaultPreferencesProvider.get() as DefaultPreferences)
        )
    })

    val analyticsManager: AnalyticsManager get() = analyticsManagerProvider.get()

    @JvmField
    val sessionProvider: Provider<SessionManager> = cached(Factory { SessionManager() })

    private val resultStoreProvider: Provider<ResultStore> = cached(Factory { ResultStore() })

    private val bnplRepositoryFactory = BnplRepositoryFactory(
        SPayDataModule(), SPayRepositoryFactory(core), javax.inject.Provider<SPayDataContract> { dataContract }
    )

    val paymentRepository: PaymentRepository get() = core.paymentRepositoryFactory.get() as PaymentRepository

    val payOnlineUseCase: PayOnlineUseCase get() = PayOnlineUseCase(paymentRepository)

    /** What paying with a saved card binding runs on. */
    val bindingPaymentStrategy: BindingPaymentStrategy
        get() = paymentRepository.let {
            BindingPaymentStrategy(reducer, features, configHolder, it, AnalyticsLoggerImpl(analyticsManager), it)
        }

    @Suppress("UNCHECKED_CAST")
    val viewModelFactoryProvider: Provider<ViewModelProvider.Factory> = cached(Factory {
        ViewModelMapFactory(
            mapOf(
                OrderBnplViewModel::class.java to javax.inject.Provider<ViewModel> { OrderBnplViewModel(dataContract, reducer, bnplRepositoryFactory.get()) },
                BnplViewModel::class.java to javax.inject.Provider<ViewModel> {
                    BnplViewModel(
                        analyticsManager, dataContract, core.stateProvider.get() as SPayStorage, reducer, features,
                        AuthHandlerImpl(core.securePreferencesProvider.get() as SecurePreferences),
                        GetAgreementLinksTitlesUseCase(bnplRepositoryFactory.get())
                    )
                },
                SdkViewModel::class.java to javax.inject.Provider<ViewModel> { SdkViewModel() },
                ScreenViewModel::class.java to ScreenFactory(
                    analyticsManagerProvider, sPayDataContractProvider, resultStoreProvider, sessionProvider
                ) as javax.inject.Provider<ViewModel>,
                SummaryScreenViewModel::class.java to SummaryScreenFactory(
                    analyticsManagerProvider, sPayDataContractProvider, resultStoreProvider
                ) as javax.inject.Provider<ViewModel>
            )
        )
    })
}

/** The SDK's screens' graph, once the SDK is set up. */
internal object SPayComponentHolder {
    @Volatile
    var component: AppComponent? = null
}

/**
 * The SDK's one-time start: loads the server's config, applies its features, starts analytics
 * and the anti-fraud SDK. Runs under InitHolder's lock.
 */
internal suspend fun IoInitTask(appContext: Context) {
    val component = SPayComponentHolder.component ?: throw SdkInitException("the SDK is not set up")
    val core = component.core
    val settings = core.sdkSettingsProvider.get() as SdkSettings
    val config = (core.remoteServiceFactory.get() as RemoteService).loadConfig(settings.configUrl)
    component.features.applyConfig(config.disabledFeatures.orEmpty())
    (core.apiModule.apiSettings).config = config
    component.configHolder.also {
        it.settings = settings
        it.config = config
    }
    val client = core.httpClientProvider.get() as okhttp3.OkHttpClient
    component.analyticsManager.initialize(config.schema, SdkKeyHolder(settings.sdkKey, client), emptyKeyStore())
    InitHolder.instance = core.sdkServiceProvider.get()
}
