@file:Suppress("ClassName", "ObjectPropertyName", "FunctionName")

package org.koin.generated.DefaultKy

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.net.Uri
import android.os.IBinder
import android.os.Parcel
import android.view.View
import androidx.browser.customtabs.CustomTabsClient
import java.util.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import sid.sdk.auth.model.SIDResultModel
import sid.sdk.auth.view.SIDButton
import sid.sdk.global.models.OIDCParams
import sid.sdk.global.models.SIDPreferences

/*
 * The obfuscated names that sid/sdk/init, SIDButton and ELKScreen call, joined to the SDK's
 * readable classes. Member names follow the obfuscator's order: do, if, for, new, try, case,
 * else, goto, this, …, each with the suffix __2 (later overloads __3, __4).
 */

// ---------- Shared utilities ----------

/** The decoder of hidden strings. */
object IIIIII1lI1IIIIIII {
    fun try__2(text: String): String = StringDecryptor.decrypt(text)
}

/** Whether the bank app is installed: it picks which encoded authApp value is sent. */
object ll1lllllllllllll {
    fun do__3(): Boolean = SidLoginLauncher.isSidLoginAvailable()
}

/** The partner's name, as the settings hold it. */
object IIIIIIllIIIIIIII {
    fun if__2(): String? = SidGraph.settings.do__4().do__2
}

/** The SDK's log. */
object llllll1I1llllllll {
    fun do__2(tag: String, message: String) = Logger2.log(tag, message)

    fun do__3(tag: String, message: String, isError: Boolean, flags: Int) = Logger2.log(tag, message, isError, flags)

    fun do__5(tag: String, message: String) = Logger2.write(tag, message)
}

/** The coroutine scopes: the UI's (do__2) and the background's (if__2). */
interface IIIIlIIIIIIIlIIIII {
    fun do__2(): CoroutineScope
    fun if__2(): CoroutineScope
}

/** The auth analytics: its sender, and the general and auth storages. */
interface llll1I1llllll {
    val do__2: AnalyticsEventSink
    val if__2: Any
    val for__2: Any
}

/** Takes an analytics event. */
interface AnalyticsEventSink {
    fun do__2(event: Any)
}

/** The general RAM storage: client id, channel, personalization and the ELK user id. */
interface llI1lll1llll {
    fun if__2(): String?
    fun do__3(value: String)
    val goto__2: String?
    var this__2: Boolean
    fun try__2(): Flow<String>
}

/** The auth RAM storage: log id, state and nonce. */
interface lIIIIIIIIIlI {
    val new__2: String
    var try__2: String?
    var case__2: String?
}

/** The SID URI creator: the URI, and the storages and config it uses. */
interface lll11llll {
    fun do__2(uri: Uri): Uri
    val do__2: Any
    val if__2: Any
    val for__2: ConfigInteractor
}

/** The partner's block by the config. */
interface llIllllllllllIlll {
    val try__2: StateFlow<Boolean>
}

// ---------- SIDButton's parts ----------

object l1llllll1ll {
    val do__2: () -> AuthAnalytic = { AuthAnalytic() }
}

object l1lllllllllll1lll {
    val do__2: () -> GlobalAnalytic = { SidGraph.globalAnalytic }
}

object IIIIIIII1IIIIII {
    val do__2: () -> GeneralRamStorage = { SidGraph.general }
}

object III1IlI1IIII {
    val do__2: () -> ConfigRamStorage = { SidGraph.configRam }
}

object IIIlIIIIIIlIIII {
    val do__2: () -> CoroutineScopes = { SidGraph.scopes }
}

typealias IIIIIIIIIIIIlIIII = GlobalAnalytic
typealias lllllllllll = GeneralRamStorage
typealias lllllllIlllllll = ConfigRamStorage
typealias llll1llllllllll = CoroutineScopes
typealias ll1lllllllll1llll = CustomTabsConnector
typealias lllll1llllIl1llllll = ButtonAnimationCallback
internal typealias llllllI1ll1lllllll = ButtonShow


/** The browser that offers Custom Tabs. */
object lllllllllllIllll {
    fun do__3(context: Context, packages: List<String>?): String? = CustomTabsClient.getPackageName(context, packages)
}

/** The bank app's service: it tells the button the user's (masked) name. */
class ll1lllllll1llll(private val button: SIDButton) : ServiceConnection {
    /** Whether the service is bound (Java reads it as bound). */
    @JvmField
    var bound: Boolean = false

    var do__2: Boolean
        get() = bound
        set(value) {
            bound = value
        }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        val userName = service?.let { readName(it) }
        button.post {
            if (!userName.isNullOrEmpty()) button.setUserName(userName)
            button.unbindServiceLater()
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        bound = false
    }

    private fun readName(binder: IBinder): String? {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        return try {
            if (binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0)) reply.readString() else null
        } catch (e: Exception) {
            null
        } finally {
            data.recycle()
            reply.recycle()
        }
    }
}

/** Tells the button's observers to hide it. */
class IIIIlIIIIlIIIIII : Observable() {
    public override fun setChanged() = super.setChanged()
}

/** Re-applies the button's visibility when the config blocks it. */
class I1lllllll1l(private val button: SIDButton) : () -> Unit {
    override fun invoke() {
        button.post { button.visibility = View.GONE }
    }
}

/** Unbinds the Custom Tabs connection when the button goes. */
class IIIIII1Il1IIIIIIII(connection: CustomTabsConnector, button: SIDButton) {
    init {
        runCatching { button.context.applicationContext.unbindService(connection) }
    }
}

// ---------- Login ----------

/** The arguments of SID.Login.createLoginUri. */
class llllllllIlllllll(
    val do__2: String,
    val if__2: String,
    val for__2: String,
    val new__2: String,
    val try__2: String?,
    val case__2: String?,
    val else__2: String?,
    val goto__2: String?,
    val this__2: String?
)

/** The legacy login's storages. */
internal object lllI1lll1lllll {
    val catch__2: Lazy<ConfigLoadController> get() = lazyOf(SidGraph.configController)
    val break__2: Lazy<GeneralRamStorage> get() = lazyOf(SidGraph.general)
    val class__2: Lazy<AuthStorage> get() = lazyOf(SidGraph.authStorage)
}

internal typealias l1IIIIII1I = ConfigLoadController

/** The config's load: its auth address, its loader, and whether a load is due. */
internal class ConfigLoadController(val interactor: ConfigInteractor, val for__2: ConfigLoaderHolder) {
    @Volatile
    var new__2: Boolean = true

    fun if__2(): ConfigInteractor.Endpoint = interactor.endpoint()
}

/** The config check and its job. */
internal class ConfigLoaderHolder(val useCase: CheckConfigUseCase, val do__2: CoroutineScopes) {
    @Volatile
    var goto__2: Job? = null
}

/** Fetches the config (the check's block). */
internal class III1IIIII(private val controller: ConfigLoadController) : () -> Job {
    override fun invoke(): Job =
        controller.for__2.do__2.defaultScope().launch(block = LoadConfigSuspendLambda(0, SidGraph.configDeps))
}

/** The config check, as a coroutine: the check after [delay], with [block] to fetch. */
internal class IIIIIlIIlIIIIIII(
    private val delay: Long,
    unused: Any?,
    private val loader: ConfigLoaderHolder,
    private val block: () -> Job
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = loader.useCase.run(delay, block)
}

/** The one-time config load's guard. */
internal object lllll1l1lllllll {
    var if__2: Boolean
        get() = SidGraph.configLoadStarted
        set(value) {
            SidGraph.configLoadStarted = value
        }
    val do__2: Lazy<ConfigLoadController> get() = lazyOf(SidGraph.configController)
}

/** The legacy DI container: its scopes holder and its settings holder. */
object IIl1IIII1III {
    fun do__2(): LegacyContainer = LegacyContainer

    object LegacyContainer {
        val new__2 = ScopesHolder
        val case__2 = SettingsHolder
    }

    object ScopesHolder {
        val if__2: Any get() = SidGraph.scopes
    }

    object SettingsHolder {
        val do__2: Any get() = SidGraph.settings
    }
}

/** The partner's settings: its name, a second setting, and its UI preferences. */
typealias IIIIIII11IIIIIIII = SettingsStorage

class SettingsStorage {
    @Volatile
    private var value = Settings(null, null, SIDPreferences())

    fun do__4(): Settings = value

    fun do__3(settings: Settings) {
        value = settings
        SidGraph.sdkStore.setPreferences(settings.for__2)
    }

    data class Settings(val do__2: String?, val if__2: String?, val for__2: SIDPreferences)
}

object I1IIIIIIIIIIl1III {
    val do__2: Lazy<IIIIIIl1II1IIIIIII> get() = lazyOf(IIIIIIl1II1IIIIIII())
}

/** The settings controller: its holder of the settings storage. */
class IIIIIIl1II1IIIIIII {
    val do__2 = IIl1IIII1III.SettingsHolder
}

/** New auth: its parts, by holder. */
object NewAuthInitializer {
    val do__2 = NewAuthModule
}

object NewAuthModule {
    val try__2 = Holder { SidGraph.uriParser }
    val final__2 = Holder { SidGraph.newAuthResultParser }
    val throw__2 = Holder { SidGraph.loginHandler }
    val catch__2 = Holder { SidGraph.loginHandler }
    val super__2 = Holder { SidGraph.loginHandler }
    val import__2 = IIl1IIII1III.ScopesHolder

    class Holder(private val instance: () -> Any) {
        val do__2: Any get() = instance()
    }
}

/** New auth's redirect parser. */
typealias lllllllllllIlllll = NewAuthResultParser

/** New auth's login handler (its members, for the init bodies, are in sid.sdk.init). */
internal typealias IIII1IIIlI1IIIII = SidLoginHandler

/** The "other authorization" event. */
typealias IIIIllIIIIII = OtherAuth

/** Sets the ELK user id (new auth and legacy): the widgets are then loaded for that user. */
class lllllllllllll(private val holder: Any, private val userId: String, unused: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = SidGraph.setElkUserId(userId)
}

typealias IIIIIIIIIIIIIIlII = lllllllllllll

// ---------- App token ----------

object ll1lllllllIl1lll {
    val do__2: Lazy<AppTokenManager> get() = lazyOf(SidGraph.appTokenManager)
}

typealias IIIIIIIII1IIIIIII = AppTokenManager

/** Runs an app token task in the token manager's scope. */
class llllIllllllIlllll(private val manager: AppTokenManager, private val task: AppTokenTask, unused: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = task.run()
}

/** Checks the app token: one that expired is updated with its request's parameters. */
class IIIII1lI1IIIIII(private val manager: AppTokenManager) : AppTokenTask {
    override suspend fun run() = manager.checkToken()
}

/** Updates the app token with [params]. */
class lllllllll(private val manager: AppTokenManager, private val params: OIDCParams) : AppTokenTask {
    override suspend fun run() = manager.updateToken(params)
}

/** The image cache, as the SID API calls it. */
object I1IIIIl1III {
    suspend fun do__3(path: String): Bitmap? = loadBitmap(path)
}
