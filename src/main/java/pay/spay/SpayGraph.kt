package pay.spay

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import coil.ImageLoader
import com.google.gson.Gson
import dagger.internal.Factory
import dagger.internal.Preconditions
import java.io.IOException
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import spay.sdk.domain.model.response.SPaySdkConfig
import zone.bi.mobile.sdk.BmsSdkDependencies
import zone.bi.mobile.sdk.BmsSdkSettings

// The modules of the SDK's object graphs. They hold what the graph is given from outside.
class StateModule
class InterceptorModule
class LoggingModule
class PreferencesModule
class PaymentModule
class RemoteModule
class HttpModule
class ImageLoaderModule
class MerchantOptionsModule
class ExternalModule
class CardConfigModule
class SettingsModule
class NetworkModule
class DependenciesModule
class GatewayRepositoryModule
class ScreenModule
class GatewayModule
class AppModule
class DataContractModule
class SPayDataModule

/** Holds the API addresses every payment repository shares. */
class ApiModule {
    val apiSettings = ApiSettings()
}

/** Holds the host's settings and what the anti-fraud SDK is handed. */
class SdkModule(val settings: SdkSettings, val dependencies: BmsSdkDependencies = object : BmsSdkDependencies {})

/** What the host app sets the SDK up with: where its config is, and its key. */
class SdkSettings(val configUrl: String, val sdkKey: String) : BmsSdkSettings

/** The merchant's options for the SDK. */
class SPaySdkMerchantOptionsRepository {
    /** Whether the SDK's HTTP traffic is logged (masked). */
    @Volatile
    var isHttpLoggingEnabled: Boolean = false
}

/** A preferences file of the SDK. */
open class SdkPreferences(context: Context, name: String) {
    private val preferences: SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    fun getString(key: String): String? = preferences.getString(key, null)

    fun putString(key: String, value: String?) = preferences.edit().putString(key, value).apply()
}

/** The SDK's tokens. */
class SecurePreferences(context: Context) : SdkPreferences(context, "spay_secure_preferences")

/** The SDK's other settings. */
class DefaultPreferences(context: Context) : SdkPreferences(context, "spay_preferences")

/** Whether the SDK logs. */
class LogState(val storage: SPayStorage)

class NetworkConfig(val logState: LogState, val timeoutSeconds: Long = 30)

class NetworkHeaders(val logState: LogState)

class NetworkClient(val context: Context, val settings: SdkSettings, val config: NetworkConfig, val headers: NetworkHeaders)

class SettingsStore(val preferences: DefaultPreferences, val storage: SPayStorage)

class NetworkService(val client: NetworkClient, val settingsStore: SettingsStore)

class CardConfigSource(val preferences: SecurePreferences, val networkService: NetworkService)

class CardConfigSettings

class CardConfigRepository(
    val context: Context,
    val source: CardConfigSource,
    val logState: LogState,
    val settings: CardConfigSettings,
    val settingsStore: SettingsStore
)

/** Timeouts of the SDK's HTTP calls. */
class ApiConfig(val timeoutSeconds: Long = 30)

class HttpConfig(val cardConfig: CardConfigRepository, val api: ApiConfig)

class NetworkApi(val networkService: NetworkService)

class ImageLoaderHolder(val context: Context, val imageLoader: ImageLoader)

/** Loads the SDK's config from the config server. */
class RemoteService(private val requester: HttpRequester, private val gson: Gson) {
    fun loadConfig(url: String): SPaySdkConfig {
        val answer = requester.get(UrlFormatter.format(url))
        if (answer.code !in 200..299) throw SdkInitException("config server answered ${answer.code}")
        return gson.fromJson(answer.body, SPaySdkConfig::class.java) ?: throw SdkInitException("empty config")
    }
}

/** Fails a request at once, as IOException, when the device has no network. */
class ConnectivityInterceptor(private val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        @Suppress("DEPRECATION")
        if (manager.activeNetworkInfo?.isConnected != true) throw IOException("no network")
        return chain.proceed(chain.request())
    }
}

class ExternalModuleHolder(val module: ExternalModule)

// The gateway graph's parts.
class DependencyStore(val preferences: DefaultPreferences)
class Dependencies(val context: Context, val store: DependencyStore)
class GatewayClient(val requester: HttpRequester, val cardConfig: CardConfigRepository)
class GatewayApi(val client: GatewayClient)
class GatewayRepository(val api: GatewayApi)
class ScreenModel(val dependencies: Dependencies, val repository: GatewayRepository)
class ScreenView(val dependencies: Dependencies)

@Suppress("UNCHECKED_CAST")
private fun <T> Provider<*>.value(): T = get() as T

private fun <T : Any> provides(value: T): T = Preconditions.checkNotNullFromProvides(value)

class MerchantOptionsRepositoryFactory(module: MerchantOptionsModule) : Factory<SPaySdkMerchantOptionsRepository> {
    override fun get() = provides(SPaySdkMerchantOptionsRepository())
}

class SecurePreferencesFactory(module: PreferencesModule, private val context: Provider<*>) : Factory<SecurePreferences> {
    override fun get() = provides(SecurePreferences(context.value()))
}

class DefaultPreferencesFactory(module: PreferencesModule, private val context: Provider<*>) : Factory<DefaultPreferences> {
    override fun get() = provides(DefaultPreferences(context.value()))
}

class LoggingContractFactory(module: LoggingModule) : Factory<LoggingContract> {
    override fun get() = provides(LoggingContract())
}

/** The application's context, whatever context the graph was given. */
class ContextBoundFactory(private val context: Provider<*>) : Factory<Context> {
    override fun get(): Context = provides(context.value<Context>().applicationContext)
}

class SdkSettingsFactory(private val module: SdkModule) : Factory<SdkSettings> {
    override fun get() = provides(module.settings)
}

class StateFactory(module: StateModule) : Factory<SPayStorage> {
    override fun get() = provides(SPayStorage())
}

class LogStateFactory(module: LoggingModule, private val storage: Provider<*>) : Factory<LogState> {
    override fun get() = provides(LogState(storage.value()))
}

class NetworkConfigFactory(module: NetworkModule, private val logState: Provider<*>) : Factory<NetworkConfig> {
    override fun get() = provides(NetworkConfig(logState.value()))
}

class NetworkHeadersFactory(module: NetworkModule, private val logState: Provider<*>) : Factory<NetworkHeaders> {
    override fun get() = provides(NetworkHeaders(logState.value()))
}

class NetworkClientFactory(
    module: NetworkModule,
    private val context: Provider<*>,
    private val settings: Provider<*>,
    private val config: Provider<*>,
    private val headers: Provider<*>
) : Factory<NetworkClient> {
    override fun get() = provides(NetworkClient(context.value(), settings.value(), config.value(), headers.value()))
}

class SettingsStoreFactory(module: SettingsModule, private val preferences: Provider<*>, private val storage: Provider<*>) :
    Factory<SettingsStore> {
    override fun get() = provides(SettingsStore(preferences.value(), storage.value()))
}

class NetworkServiceFactory(private val client: Provider<*>, private val settingsStore: Provider<*>) : Factory<NetworkService> {
    override fun get() = provides(NetworkService(client.value(), settingsStore.value()))
}

class CardConfigSourceFactory(module: CardConfigModule, private val preferences: Provider<*>, private val networkService: Provider<*>) :
    Factory<CardConfigSource> {
    override fun get() = provides(CardConfigSource(preferences.value(), networkService.value()))
}

class CardConfigSettingsFactory(module: CardConfigModule) : Factory<CardConfigSettings> {
    override fun get() = provides(CardConfigSettings())
}

class CardConfigRepositoryFactory(
    module: CardConfigModule,
    private val context: Provider<*>,
    private val source: Provider<*>,
    private val logState: Provider<*>,
    private val settings: Provider<*>,
    private val settingsStore: Provider<*>
) : Factory<CardConfigRepository> {
    override fun get() = provides(
        CardConfigRepository(context.value(), source.value(), logState.value(), settings.value(), settingsStore.value())
    )
}

class ApiConfigFactory(module: ApiModule) : Factory<ApiConfig> {
    override fun get() = provides(ApiConfig())
}

class HttpConfigFactory(module: HttpModule, private val cardConfig: Provider<*>, private val apiConfig: Provider<*>) :
    Factory<HttpConfig> {
    override fun get() = provides(HttpConfig(cardConfig.value(), apiConfig.value()))
}

/** Logs the SDK's HTTP traffic, masked, when the merchant turned it on. */
class HttpLoggingInterceptorFactory(module: HttpModule, private val contract: Provider<*>, private val options: Provider<*>) :
    Factory<HttpLoggingInterceptor> {
    override fun get(): HttpLoggingInterceptor {
        val loggingContract = contract.value<LoggingContract>()
        val interceptor = HttpLoggingInterceptor { loggingContract.log(LogDataMasker.maskSensitive(it), LogLevel.DEBUG) }
        interceptor.level = if (options.value<SPaySdkMerchantOptionsRepository>().isHttpLoggingEnabled) {
            HttpLoggingInterceptor.Level.BODY
        } else {
            HttpLoggingInterceptor.Level.NONE
        }
        return provides(interceptor)
    }
}

class InterceptorFactory(module: InterceptorModule, private val context: Provider<*>) : Factory<Interceptor> {
    override fun get(): Interceptor = provides(ConnectivityInterceptor(context.value()))
}

class HttpClientBuilderFactory(
    module: HttpModule,
    private val config: Provider<*>,
    private val logging: Provider<*>,
    private val interceptor: Provider<*>
) : Factory<OkHttpClient.Builder> {
    override fun get(): OkHttpClient.Builder {
        val timeout = config.value<HttpConfig>().api.timeoutSeconds
        return provides(
            OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .addInterceptor(interceptor.value<Interceptor>())
                .addInterceptor(logging.value<HttpLoggingInterceptor>())
        )
    }
}

class HttpClientFactory(module: HttpModule, private val builder: Provider<*>) : Factory<OkHttpClient> {
    override fun get() = provides(builder.value<OkHttpClient.Builder>().build())
}

class ImageLoaderFactory(module: ImageLoaderModule, private val context: Provider<*>, private val client: Provider<*>) :
    Factory<ImageLoader> {
    override fun get() = provides(ImageLoader.Builder(context.value()).okHttpClient(client.value<OkHttpClient>()).build())
}

class NetworkApiFactory(module: NetworkModule, private val networkService: Provider<*>) : Factory<NetworkApi> {
    override fun get() = provides(NetworkApi(networkService.value()))
}

class HttpExecutorFactory(module: HttpModule, private val client: Provider<*>) : Factory<HttpExecutor> {
    override fun get() = provides(HttpExecutor(client.value()))
}

class HttpRequesterFactory(module: HttpModule, private val executor: Provider<*>) : Factory<HttpRequester> {
    override fun get() = provides(HttpRequester(executor.value()))
}

class ApiSettingsFactory(private val module: ApiModule) : Factory<ApiSettings> {
    override fun get() = provides(module.apiSettings)
}

class PaymentRepositoryFactory(
    module: PaymentModule,
    private val requester: Provider<*>,
    private val apiService: Provider<*>,
    private val apiSettings: Provider<*>,
    private val logState: Provider<*>,
    private val networkService: Provider<*>
) : Factory<PaymentRepository> {
    override fun get() = provides(
        PaymentRepository(requester.value(), apiService.value(), apiSettings.value(), logState.value(), networkService.value())
    )
}

class RemoteClientFactory(module: RemoteModule, context: Provider<*>, private val client: Provider<*>) : Factory<HttpRequester> {
    override fun get() = provides(HttpRequester(HttpExecutor(client.value())))
}

class RemoteSettingsFactory(module: RemoteModule) : Factory<Gson> {
    override fun get(): Gson = provides(GsonHolder.gson)
}

class RemoteServiceFactory(module: RemoteModule, private val client: Provider<*>, private val settings: Provider<*>) :
    Factory<RemoteService> {
    override fun get() = provides(RemoteService(client.value(), settings.value()))
}

/** The anti-fraud SDK, started with the host's settings. */
internal class SdkServiceFactory(private val module: SdkModule, private val context: Provider<*>, private val settings: Provider<*>) :
    Factory<BmsSdkHolder> {
    override fun get() = provides(BmsSdkHolder(context.value(), settings.value(), module.dependencies))
}

class ExternalModuleFactory(private val module: ExternalModule) : Factory<ExternalModuleHolder> {
    override fun get() = provides(ExternalModuleHolder(module))
}

class DependencyStoreFactory(module: DependenciesModule, private val context: Provider<*>) : Factory<DependencyStore> {
    override fun get() = provides(DependencyStore(DefaultPreferences(context.value())))
}

class DependenciesFactory(module: DependenciesModule, private val context: Provider<*>, private val store: Provider<*>) :
    Factory<Dependencies> {
    override fun get() = provides(Dependencies(context.value(), store.value()))
}

class GatewayInterceptorFactory(module: GatewayModule, private val context: Provider<*>) : Factory<Interceptor> {
    override fun get(): Interceptor = provides(ConnectivityInterceptor(context.value()))
}

/** The gateway's client: the parent's logging, the gateway's interceptor, and the session's id. */
class GatewayHttpClientFactory(
    module: GatewayModule,
    private val logging: Provider<*>,
    private val interceptor: Provider<*>,
    private val session: Provider<*>
) : Factory<OkHttpClient> {
    override fun get(): OkHttpClient {
        val sessionManager = session.value<SessionManager>()
        return provides(
            OkHttpClient.Builder()
                .addInterceptor(interceptor.value<Interceptor>())
                .addInterceptor { chain ->
                    val id = sessionManager.session?.sessionId
                    chain.proceed(
                        if (id == null) chain.request() else chain.request().newBuilder().header(SESSION_HEADER, id).build()
                    )
                }
                .addInterceptor(logging.value<HttpLoggingInterceptor>())
                .build()
        )
    }

    companion object {
        const val SESSION_HEADER = "X-Session-Id"
    }
}

class GatewayClientFactory(module: GatewayModule, private val client: Provider<*>, private val cardConfig: Provider<*>) :
    Factory<GatewayClient> {
    override fun get() = provides(GatewayClient(HttpRequester(HttpExecutor(client.value())), cardConfig.value()))
}

class GatewayApiFactory(module: GatewayModule, private val client: Provider<*>) : Factory<GatewayApi> {
    override fun get() = provides(GatewayApi(client.value()))
}

class GatewayRepositoryFactory(module: GatewayRepositoryModule, private val api: Provider<*>) : Factory<GatewayRepository> {
    override fun get() = provides(GatewayRepository(api.value()))
}

class ScreenViewModelFactory(module: ScreenModule, private val dependencies: Provider<*>, private val repository: Provider<*>) :
    Factory<ScreenModel> {
    override fun get() = provides(ScreenModel(dependencies.value(), repository.value()))
}

class ScreenViewFactory(module: ScreenModule, private val dependencies: Provider<*>) : Factory<ScreenView> {
    override fun get() = provides(ScreenView(dependencies.value()))
}
