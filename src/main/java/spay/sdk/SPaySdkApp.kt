package spay.sdk

import android.content.Context
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import pay.spay.*

/**
 * The payment SDK in the host app: builds its graphs once, and starts its one-time init (config,
 * features, analytics, anti-fraud) in the background.
 */
class SPaySdkApp private constructor() {
    lateinit var sPaySdkMerchantOptionsRepository: SPaySdkMerchantOptionsRepository
    lateinit var securePreferences: SecurePreferences
    lateinit var defaultPreferences: DefaultPreferences
    lateinit var loggingContract: LoggingContract
    lateinit var logger: SdkLogger
    lateinit var secondaryComponent: SecondaryComponent

    /** The one-time init; it completes when the SDK is ready or has failed (see the log). */
    lateinit var initJob: Job
        private set

    /** Starts the one-time init again if it has not succeeded yet. */
    fun start(context: Context): Job {
        val appContext = context.applicationContext
        val failure = CoroutineExceptionHandler { _, e ->
            SdkLogger.log("SDK init failed: $e", level = LogLevel.ERROR)
        }
        initJob = CoroutineScope(SupervisorJob() + Dispatchers.IO + failure).launch {
            BindingLockedInitAction(appContext).initialize()
        }
        return initJob
    }

    companion object {
        @Volatile
        private var instance: SPaySdkApp? = null

        /** Sets the SDK up for the app with the address of its config and its key. */
        @JvmStatic
        @Synchronized
        fun init(context: Context, configUrl: String, sdkKey: String): SPaySdkApp = instance ?: SPaySdkApp().also { app ->
            val appContext = context.applicationContext
            val core = SpayComponent(
                StateModule(), InterceptorModule(), LoggingModule(), ApiModule(), PreferencesModule(), PaymentModule(),
                RemoteModule(), HttpModule(), ImageLoaderModule(), MerchantOptionsModule(),
                SdkModule(SdkSettings(configUrl, sdkKey)), ExternalModule(), CardConfigModule(), SettingsModule(),
                NetworkModule(), appContext
            )
            core.inject(app)
            val screens = AppComponent(appContext, core)
            SPayComponentHolder.component = screens
            app.secondaryComponent = SecondaryComponent(
                DependenciesModule(), GatewayRepositoryModule(), ScreenModule(), GatewayModule(), core, screens, appContext
            )
            instance = app
            app.start(appContext)
        }
    }
}
