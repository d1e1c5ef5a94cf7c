package org.koin.generated.DefaultKy

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import androidx.browser.customtabs.CustomTabsCallback
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import sid.sdk.global.models.LinkInformation
import sid.sdk.global.models.OIDCParams
import sid.sdk.global.models.TypeAuthModel

/* The auth flow's parts: storages, launchers, analytics and the partner SSO flow. */

/** The SDK's decoder of its hidden strings: it hands the text back unchanged. */
object StringDecryptor {
    fun decrypt(text: String): String = text
}

object TextFormatter {
    fun format(text: String): String = StringDecryptor.decrypt(text)
}

fun String.decrypt(): String = StringDecryptor.decrypt(this)

fun String.sdkDecrypt(): String = StringDecryptor.decrypt(this)

/** Starts a login from its URI. */
interface LoginUriHandler {
    fun handleRedirect(context: Context, uri: Uri): Boolean
    fun startOidcLogin(context: Context, uri: Uri): Boolean
    fun startPhoneLogin(context: Context, uri: Uri): Boolean
}

/** The login in progress: its state, nonce and how it was started. */
class AuthStorage(private val ram: AuthRamStorage) : lIIIIIIIIIlI {
    @Volatile
    private var model: TypeAuthModel? = null

    val logUid: String get() = ram.processId
    var state: String?
        get() = ram.state
        set(value) {
            ram.state = value
        }
    var nonce: String?
        get() = ram.nonce
        set(value) {
            ram.nonce = value
        }

    fun saveStateNonce(state: String, nonce: String) {
        ram.state = state
        ram.nonce = nonce
    }

    fun saveAuthModel(value: TypeAuthModel) {
        model = value
    }

    fun getAuthModel(): TypeAuthModel? = model

    override val new__2: String get() = logUid
    override var try__2: String?
        get() = state
        set(value) {
            state = value
        }
    override var case__2: String?
        get() = nonce
        set(value) {
            nonce = value
        }
}

/** Builds the SID login URI from the partner's: its query on the config's auth address. */
class UriParser(val general: GeneralRamStorage, val auth: AuthStorage, val config: ConfigInteractor) : lll11llll {
    fun parse(uri: Uri): Uri {
        val base = Uri.parse(config.endpoint().authUrl)
        return uri.buildUpon()
            .scheme(base.scheme)
            .encodedAuthority(base.authority)
            .encodedPath(base.path)
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("auth_type", TypeAuthModel.APP_2_WEB.type)
            .appendQueryParameter("channel", general.channel)
            .appendQueryParameter("personalization", general.personalization.toString())
            .build()
    }

    override fun do__2(uri: Uri): Uri = parse(uri)
    override val do__2: Any get() = general
    override val if__2: Any get() = auth
    override val for__2: ConfigInteractor get() = config
}

/** The config the auth flow reads: its auth address, its flags and its defaults. */
class ConfigInteractor(private val ram: ConfigRamStorage) {
    private val partner: ResolvedPartnerConfig? get() = ram.getConfig().partner

    fun endpoint(): Endpoint = Endpoint(partner?.url ?: PromUrls.config.baseUrl)

    fun if__2(): Endpoint = endpoint()

    fun flags(): Flags = Flags(partner?.toggles?.sidWebViewEnabled == true)

    fun fetchConfig(): AuthConfig = AuthConfig(flags())

    fun getDefaults(): SsoDefaults = SsoDefaults(partner?.defaults?.ssoOpenIn?.let { OpenIn(it) })

    class Endpoint(val authUrl: String) {
        val for__2: String get() = authUrl
    }

    class Flags(private val webView: Boolean) {
        fun enabled(): Boolean = webView
    }

    class AuthConfig(flags: Flags) {
        val webAuth = WebAuth(flags.enabled())
    }

    class WebAuth(val enabled: Boolean)

    class SsoDefaults(val ssoOpenIn: OpenIn?)

    class OpenIn(val value: String)
}

/** The config, as the legacy login manager names it. */
object SdkConfig {
    private val interactor get() = SidGraph.configInteractor

    fun flags(): ConfigInteractor.Flags = interactor.flags()

    fun endpoint(): ConfigInteractor.Endpoint = interactor.endpoint()
}

/** Sends the login's analytics: its start, and its success or failure. */
class AuthAnalytic(
    val sender: EventSender = SidGraph.eventSender,
    val general: GeneralRamStorage = SidGraph.general,
    val auth: AuthStorage = SidGraph.authStorage
) : llll1I1llllll {
    override val do__2: AnalyticsEventSink get() = sender
    override val if__2: Any get() = general
    override val for__2: Any get() = auth

    fun track(authType: TypeAuthModel?) = start(authType)

    fun start(type: TypeAuthModel?) = sender.send(
        ButtonClick(SdkInfo.version(), general.clientId, general.partnerName, auth.logUid, null, general.channel,
            general.personalization.toString(), type?.type)
    )

    fun success() = result("success", null)

    fun failure(description: String) = result("failure", description)

    private fun result(result: String, description: String?) = sender.send(
        AuthResult(SdkInfo.version(), general.clientId, general.partnerName, auth.logUid, null, general.channel,
            general.personalization.toString(), result, description)
    )
}

/** The phone login's session. */
object AuthFlowFactory {
    fun createLoginSession(): LoginSession = LoginSession()
}

class LoginSession {
    @Volatile
    var startedAt: Long = 0
        private set

    fun start() {
        startedAt = System.currentTimeMillis()
    }
}

/** Whether the URI opens the bank app (its scheme, or auth_type app2app). */
object AuthUriChecker {
    private val appSchemes = setOf("sidlogin", StringDecryptor.decrypt("63324a6c636d4a68626d74705a4778765a326c75"))

    fun isAppToAppUri(uri: Uri): Boolean =
        uri.scheme in appSchemes || uri.getQueryParameter("auth_type") == TypeAuthModel.APP_2_APP.type
}

object SidAppLogin {
    fun isSidLogin(uri: Uri): Boolean = AuthUriChecker.isAppToAppUri(uri)
}

/** Whether the in-app web view login can run here. */
object WebAuthSupport {
    fun isSupported(): Boolean = runCatching { Class.forName("android.webkit.WebView") }.isSuccess

    fun isEnabled(): Boolean = isSupported()
}

/** Whether the web view login may open the URI: a web address. */
object WebAuthUri {
    fun matches(uri: Uri): Boolean = (uri.scheme == "https" || uri.scheme == "http") && !uri.host.isNullOrEmpty()
}

object AuthUriValidator {
    fun isValid(uri: Uri): Boolean = WebAuthUri.matches(uri)
}

/** The intent of the SDK's web view login. */
object WebAuthIntentFactory {
    fun createIntent(context: Context, uri: Uri): Intent =
        Intent(context, SidWebViewActivity::class.java).setData(uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
}

object IntentFactory {
    fun create(context: Context, uri: Uri): Intent = WebAuthIntentFactory.createIntent(context, uri)
}

/** Opens the login in a Custom Tab or the browser. */
object BrowserLauncher {
    /** A Custom Tab, when a browser offers them. */
    fun tryLaunch(context: Context, uri: Uri): Boolean {
        if (CustomTabsClient.getPackageName(context, null) == null) return false
        return try {
            CustomTabsIntent.Builder(CustomTabsConnector.session).build().apply {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }.launchUrl(context, uri)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    fun canLaunch(context: Context, uri: Uri): Boolean = tryLaunch(context, uri)

    /** The default browser. */
    fun tryLaunchPhone(context: Context, uri: Uri): Boolean = try {
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        true
    } catch (e: ActivityNotFoundException) {
        false
    }

    fun fallback(context: Context, uri: Uri): Boolean = tryLaunchPhone(context, uri)
}

/** Forgets the web session after a login opens in the browser. */
object SessionCleaner {
    fun clean() {
        runCatching { CookieManager.getInstance().removeSessionCookies(null) }
    }

    fun clear() = clean()
}

// The log records of the login's branches.
data class OidcWebContext(val uri: Uri)
data class AppAuthContext(val uri: Uri)
data class WebAuthContext(val uri: Uri)
data class PhoneAuthContext(val uri: Uri)
data class BrowserNotFoundContext(val uri: Uri)
data class AppLoginEvent(val uri: Uri)
data class BrowserEvent(val uri: Uri)
data class WebEvent(val uri: Uri)
data class FallbackEvent(val uri: Uri)
data class LoginErrorEvent(val uri: Uri)

/** Drops the ELK data of the previous user after a login. */
class CacheFlusher {
    fun flush() = SidGraph.uiStorage.clear()
}

/** The app token and the login type, kept on the device. */
class KeyValueStore(private val context: Context = SidGraph.context) {
    private val prefs get() = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    fun clear() = prefs.edit().clear().apply()

    fun save(token: String, authType: TypeAuthModel?) =
        prefs.edit().putString(TOKEN, token).putString(AUTH_TYPE, authType?.type).apply()

    fun token(): String? = prefs.getString(TOKEN, null)

    fun logout() = clear()

    companion object {
        const val FILE = "sid_session"
        const val TOKEN = "app_token"
        const val AUTH_TYPE = "auth_type"
    }
}

/** When the user last logged in. */
class SessionStore(private val context: Context = SidGraph.context) {
    fun saveTime(time: Long) = context.getSharedPreferences(KeyValueStore.FILE, Context.MODE_PRIVATE).edit().putLong(TIME, time).apply()

    fun lastTime(): Long = context.getSharedPreferences(KeyValueStore.FILE, Context.MODE_PRIVATE).getLong(TIME, 0)

    private companion object {
        const val TIME = "login_time"
    }
}

/** The TLS trust of the SDK's connections. */
class TrustProvider

/** Whether a redirect finishes the login. */
interface SidAuthSuccessChecker

class SidAuthSuccessCheckerImpl(val storage: Any) : SidAuthSuccessChecker

class SidAuthStateStorage(private val auth: AuthStorage) {
    val state: String? get() = auth.state
}

/** How the partner's SSO link is opened. */
enum class LoginAction { DEFAULT, LOGIN_FAILURE, RE_LOGIN }

object WebViewLoginType : LoginType

object DefaultLoginType : LoginType

/** A link to open and how. */
class SsoState(
    @JvmField val url: String?,
    @JvmField val shouldAddUtms: Boolean = false,
    @JvmField val title: String? = null,
    openedType: SsoLoginType? = null,
    @JvmField val action: LoginAction = LoginAction.DEFAULT
) {
    @JvmField
    val loginType: SsoLoginType? = openedType
}

/** Where the SSO link goes. */
sealed interface LoginRoute

object ReLoginRoute : LoginRoute
object WebViewRoute : LoginRoute
object AppRoute : LoginRoute
object BrowserRoute : LoginRoute

/** Which app opens a link. */
object UriResolver {
    @JvmField
    val contextLazy: Lazy<Context> = lazy { SidGraph.context }

    @JvmStatic
    fun resolve(context: Context, uri: Uri): Any? =
        context.packageManager.resolveActivity(Intent(Intent.ACTION_VIEW, uri), PackageManager.MATCH_DEFAULT_ONLY)
}

/** Whether links may open in the bank app (the config's app2app dialog flag). */
object FeatureFlags {
    @JvmStatic
    fun isEnabled(): Boolean = SidGraph.configRam.getConfig().partner?.toggles?.app2appDialogEnabled == true
}

fun String.mapToSsoType(): SsoLoginType = toLoginType()

/** The app token and the partner SSO link's flow. */
class SsoAuthController(
    val launcher: SsoLauncher,
    val linkOpenHandler: LinkOpenHandler,
    private val storage: AppTokenStorage
) {
    fun hasToken(): Boolean = storage.load() != null
}

/** Gets an app token before the link opens. */
class SsoLauncher(val scopeProvider: ScopeHolder, private val storage: AppTokenStorage) {
    suspend fun launchSsoFlow(callback: SsoLaunchCallback) {
        callback.onTokenReady(storage.load())
    }
}

val LinkOpenHandler.scopeProvider: ScopeHolder get() = ScopeHolder(coroutineScopes.defaultScope())

/** Opens the link, telling the callback how. */
suspend fun LinkOpenHandler.openSsoLinkFlow(link: LinkInformation, callback: OnLinkCallback) =
    openLink(link) { callback(it) }

object SsoAuthControllerInitializer : () -> SsoAuthController {
    override fun invoke(): SsoAuthController = SidGraph.ssoAuthController
}

/** The SSO flow's session. */
class FlowSession

object SsoFlowSessionInitializer : () -> FlowSession {
    override fun invoke(): FlowSession = FlowSession()
}

/** Where the SSO flow's errors go. */
class ErrorChannel {
    val errors = MutableStateFlow<Any?>(null)

    fun report(error: Any) {
        errors.value = error
        Logger.log("SSO", "error: $error")
    }
}

object InvalidUrlError {
    override fun toString() = "InvalidUrlError"
}

object ErrorSinkInitializer : () -> ErrorChannel {
    override fun invoke(): ErrorChannel = SidGraph.errorChannel
}

/** The loading dialog shown while the SSO link opens. */
class AppTokenDialog : DialogFragment() {
    var onDetachCallback: () -> Unit = {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            val state = mutableStateOf(LoadingSsoState())
            setContent { LoadingSsoScreen(state) }
        }

    override fun onDetach() {
        super.onDetach()
        onDetachCallback()
    }
}

/** Lets the next SSO link open once the dialog is gone. */
object DetachCallback : () -> Unit {
    override fun invoke() {
        SsoLinkOpener.isOpening = false
    }
}

/**
 * Opens the link the way its state says: the bank app's route asks first, in the open-service
 * dialog over [activity]. Then, opened or not, the loading dialog goes.
 */
class OnLinkCallback(
    private val controller: SsoAuthController,
    private val action: LoginAction,
    private val activity: FragmentActivity
) : (SsoState) -> Unit {
    override fun invoke(state: SsoState) {
        try {
            open(state)
        } finally {
            activity.runOnUiThread {
                (activity.supportFragmentManager.findFragmentByTag("AppTokenTAG") as? DialogFragment)?.dismissAllowingStateLoss()
            }
        }
    }

    private fun open(state: SsoState) {
        val context = SidGraph.context
        val resolved = SsoState(state.url, state.shouldAddUtms, state.title, state.loginType, action)
        val uri = Uri.parse(state.url ?: return)
        when (LoginRouteResolver.resolveLoginRoute(resolved)) {
            WebViewRoute, ReLoginRoute -> context.startActivity(WebAuthIntentFactory.createIntent(context, uri))
            AppRoute -> activity.runOnUiThread {
                OpenServiceDialogFragment().apply { arguments = bundleOf("uri" to uri) }
                    .show(activity.supportFragmentManager, OpenServiceDialogFragment::class.java.simpleName)
            }
            BrowserRoute -> BrowserLauncher.fallback(context, uri)
            null -> Logger.log("SSO", "no route for $uri")
        }
    }
}

/** Opens the link once the app token is there. */
class SsoLaunchCallback(
    private val controller: SsoAuthController,
    private val link: LinkInformation,
    private val onLink: OnLinkCallback
) {
    suspend fun onTokenReady(token: AuthResultData?) {
        logSingle("APP_TOKEN", if (token == null) "no token" else "token ready")
        controller.linkOpenHandler.openSsoLinkFlow(link, onLink)
    }
}

fun logSingle(tag: String, message: String) = Logger.log(tag, message)

/** Hears the SSO state. */
interface SsoStateSink {
    fun onSsoState(state: SsoState)
}

class LinkViewModel : ViewModel() {
    val linkState = MutableStateFlow(LinkState("", null))
}

data class LinkState(val url: String, val color: Int?)

/** The app token kept on the device. */
class AppTokenStorage(private val context: Context = SidGraph.context) {
    private val prefs get() = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    fun save(value: AuthResultData) = prefs.edit()
        .putString("code", value.code).putString("state", value.state).putString("token", value.token)
        .putLong("expires", value.tokenExpiredTime)
        .putString("model_code", value.model?.code).putString("model_state", value.model?.state)
        .putString("model_nonce", value.model?.nonce).putString("model_redirect", value.model?.redirectUri)
        .putBoolean("has_model", value.model != null).apply()

    fun load(): AuthResultData? = prefs.getString("token", null)?.let {
        val model = if (prefs.getBoolean("has_model", false)) {
            OIDCParams(prefs.getString("model_code", null), prefs.getString("model_state", null),
                prefs.getString("model_nonce", null), prefs.getString("model_redirect", null))
        } else {
            null
        }
        AuthResultData(prefs.getString("code", "").orEmpty(), prefs.getString("state", "").orEmpty(), it, prefs.getLong("expires", 0), model)
    }

    fun clear() = prefs.edit().clear().apply()

    private companion object {
        const val FILE = "sid_app_token"
    }
}

typealias StorageAppToken = AppTokenStorage

/** An app token: the code and state it came with, the token, when it expires, and its request. */
data class AuthResultData(
    val code: String,
    val state: String,
    val token: String,
    val tokenExpiredTime: Long,
    val model: OIDCParams?
)

/** How the last app token update went. */
sealed class ErrorKind {
    object Success : ErrorKind()
    object Unknown : ErrorKind()
    object Auth : ErrorKind()
}

/** The app token's state in memory. */
class RamStorage {
    val appState = MutableStateFlow<ErrorKind?>(null)

    fun write(appState: ErrorKind) {
        this.appState.value = appState
    }
}

/** Updates the app token at the SID backend. */
class AppTokenRepository(val repository: ElkRepository, val storage: AppTokenStorage, val ram: RamStorage)

/** Creates view models by class: the ELK one from the SDK's graph, the others by their no-arg constructor. */
class ViewModelFactory(private val kClass: KClass<*>) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
        if (modelClass == ElkViewModel::class.java) SidGraph.newElkViewModel() as T else modelClass.getDeclaredConstructor().newInstance()

    companion object {
        fun <T : ViewModel> resolve(owner: ViewModelStoreOwner, kClass: KClass<T>, key: String?) = getViewModel(owner, kClass, key)
        fun <T : ViewModel> getViewModel(owner: ViewModelStoreOwner, kClass: KClass<T>, key: String?, extra: Any?) =
            org.koin.generated.DefaultKy.getViewModel(owner, kClass, key)
    }
}

/** Custom Tabs: warm-up and the service binding. */
object WarmupInitializer : () -> Boolean {
    override fun invoke(): Boolean = runCatching {
        CustomTabsClient.getPackageName(SidGraph.context, null)?.let {
            CustomTabsClient.bindCustomTabsService(SidGraph.context, it, CustomTabsConnector())
        } ?: false
    }.getOrDefault(false)
}

object ServiceInitializer : () -> Unit {
    override fun invoke() {
        CustomTabsConnector.warmupLazy.value
    }
}

class SessionCallback : CustomTabsCallback()

/** Parses the new auth's redirect: success when it has a code and the state stored at login. */
class NewAuthResultParser(private val auth: AuthStorage, private val tokens: AppTokenStorage) {
    fun do__2(uri: Uri): sid.sdk.auth.model.SIDResultModel = parse(uri)

    fun parse(uri: Uri): sid.sdk.auth.model.SIDResultModel {
        val result = sid.sdk.auth.model.SIDResultModel()
        val state = uri.getQueryParameter("state")
        val code = uri.getQueryParameter("code")
        val success = code != null && state != null && state == auth.state
        result.isSuccess = success
        if (success) {
            result.state = state
            result.nonce = auth.nonce
            result.authCode = code
            CacheFlusher().flush()
            AuthAnalytic().success()
        } else {
            result.errorDescription = uri.getQueryParameter("error") ?: if (state != auth.state) "invalid_state" else "internal_error"
            result.errorCode = uri.getQueryParameter("error_code")
            AuthAnalytic().failure("${result.errorCode?.let { "${it}_" }.orEmpty()}${result.errorDescription}")
        }
        auth.state = null
        auth.nonce = null
        return result
    }
}

/** An app token task. */
interface AppTokenTask {
    suspend fun run()
}

/** The app token: kept, checked and updated at the stand's app token endpoint. */
class AppTokenManager(
    private val repository: ElkRepository,
    private val storage: AppTokenStorage,
    private val config: ConfigInteractor,
    val for__2: CoroutineScopes
) {
    private val ram = RamStorage()
    private val results = AuthResultHandler(AppTokenRepository(repository, storage, ram), storage, ram, for__2)

    /** The token manager itself. */
    val do__2: AppTokenManager get() = this

    /** True when app tokens are off: no set-up SDK, or the config turns them off. */
    fun do__2(): Boolean = !SidGraph.isInitialized ||
        SidGraph.configRam.getConfig().partner?.toggles?.sidAppTokenEnabled == false

    /** The last update's outcome. */
    val state: kotlinx.coroutines.flow.StateFlow<ErrorKind?> get() = ram.appState

    /** Updates the token when it has expired (the config's update time, in hours). */
    suspend fun checkToken() {
        val token = storage.load() ?: return
        val hours = SidGraph.configRam.getConfig().partner?.tokenUpdateTime ?: 1
        if (System.currentTimeMillis() >= token.tokenExpiredTime + hours * HOUR) {
            token.model?.let { updateToken(it) }
        }
    }

    suspend fun updateToken(params: OIDCParams) {
        val old = storage.load()?.copy(model = params) ?: AuthResultData("", "", "", 0, params)
        val base = (SidGraph.configLoadState.standName.url.formatUrl() + TOKEN_PATH).toHttpUrlOrNull()
            ?: return results.handleError(ErrorResult(null, "no address for the stand"), old)
        val url = base.newBuilder().addQueryParameter("code", params.code).addQueryParameter("state", params.state)
            .addQueryParameter("nonce", params.nonce).addQueryParameter("redirect_uri", params.redirectUri).build()
        when (val result = repository.get(url.toString())) {
            is Success -> runCatching {
                JsonHolder.format().decodeFromString(AppTokenResponse.serializer(), result.value as String)
            }.onSuccess { results.handleNavigate(NavigateEvent(it), old) }
                .onFailure { results.handleError(ErrorResult(null, it.message.orEmpty()), old) }
            else -> (result as Error).let { results.handleError(ErrorResult(it.errorCode, it.errorMessage.orEmpty()), old) }
        }
    }

    companion object {
        /** The app token endpoint under the stand's address. */
        const val TOKEN_PATH = "apptoken"
        private const val HOUR = 3_600_000L
    }
}
