/*
 * Runs a SID login on one instance. startLogin or startTelephoneLogin records state and nonce from
 * the caller's uri and picks the auth type. For the web flow they move the uri onto the configured
 * auth endpoint and launch it through startLoginFlow. When the redirect comes back, parseResult
 * checks its state against the recorded one, builds a SIDResultModel, stores the session token and
 * time on success, reports analytics, and then clears state and nonce. parseResult therefore only
 * succeeds after a start call on the same instance.
 */
package org.koin.generated.DefaultKy

import android.content.Context
import android.net.Uri
import android.widget.Toast
import java.util.Calendar
import kotlin.LazyThreadSafetyMode
import sid.sdk.auth.R
import sid.sdk.auth.model.SIDResultModel
import sid.sdk.global.models.StandName
import sid.sdk.global.models.TypeAuthModel
import sid.sdk.init.SID

internal class SidLoginManager(val standName: StandName) {

    /**
     * While this is null, parseResult cannot succeed.
     */
    var state: String? = null
    var nonce: String? = null
    var authType: TypeAuthModel? = null

    /**
     * Each lazy helper is built once, on first use; the SYNCHRONIZED mode guards that with a lock.
     */
    private val sidConfig by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SdkConfig }

    private val cacheFlusher by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CacheFlusher() }

    private val loginSession by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { KeyValueStore() }

    private val authAnalytic by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AuthAnalytic() }

    private val configState by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ConfigState() }

    init {
        Logger.info(
            tag = "SIDLoginManager",
            message = "SIDLoginManager - Создан, standName - $standName"
        )
    }

    fun buildSidUri(authData: Uri): Uri {
        val baseUri = Uri.parse(configInteractor.endpoint().authUrl)
            .buildUpon()
            .build()

        return authData.buildUpon()
            .scheme(baseUri.scheme)
            .encodedAuthority(baseUri.authority)
            .encodedPath(baseUri.path)
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("auth_type", TypeAuthModel.APP_2_WEB.type)
            .appendQueryParameter("authApp", "626d39755a513d3d")
            .appendQueryParameter("channel", configState.channel)
            .appendQueryParameter("personalization", configState.personalization.toString())
            .build()
    }

    fun startLoginFlow(context: Context, appUri: Uri): Boolean {
        Logger.debug(
            tag = "SIDLoginManager",
            message = "SID start OIDC with uri: $appUri"
        )
        // The first matching branch wins. The in-app web path needs the config flag and a valid
        // uri. When the browser check fails, the same web path is tried again without the flag,
        // then the fallback. Only if all fail is a toast shown and false returned.
        return when {
            WebAuthSupport.isEnabled()
                    && sidConfig.flags().enabled()
                    && AuthUriValidator.isValid(appUri)
                -> {
                Logger.event("LOGIN_CONTEXT", AppLoginEvent(appUri))
                context.startActivity(IntentFactory.create(context, appUri))
                true
            }
            BrowserLauncher.canLaunch(context, appUri) -> {
                Logger.event("LOGIN_CONTEXT", BrowserEvent(appUri))
                SessionCleaner.clear()
                true
            }
            WebAuthSupport.isEnabled()
                    && AuthUriValidator.isValid(appUri)
                -> {
                Logger.event("LOGIN_CONTEXT", WebEvent(appUri))
                context.startActivity(IntentFactory.create(context, appUri))
                true
            }
            BrowserLauncher.fallback(context, appUri) -> {
                Logger.event("LOGIN_CONTEXT", FallbackEvent(appUri))
                true
            }
            else -> {
                Logger.event("LOGIN_CONTEXT", LoginErrorEvent(appUri))
                Toast.makeText(
                    context,
                    context.getString(R.string.sid_browser_not_found_toast).decrypt(),
                    Toast.LENGTH_SHORT
                ).show()
                false
            }
        }
    }

    fun parseResult(uri: Uri): SIDResultModel {
        val resultModel = SIDResultModel()
        val stateParam = uri.getQueryParameter("state")
        val codeParam = uri.getQueryParameter("code")
        // Example: recorded state "abc" with code present and returned state "abc" succeeds; a
        // returned state of "xyz" fails.
        val isSuccess = codeParam != null && state != null && state == stateParam
        resultModel.isSuccess = isSuccess

        if (isSuccess == true) {
            resultModel.state = stateParam
            resultModel.nonce = nonce
            resultModel.authCode = uri.getQueryParameter("code")
            // The old session is cleared before the new token is saved; without an app_token the
            // session stays empty.
            loginSession.clear()
            analytic().success()
            val token = uri.getQueryParameter("app_token")
            token?.let { loginSession.save(it, authType) }
            cacheFlusher.flush()
            val time = Calendar.getInstance().timeInMillis
            sessionStore.saveTime(time)
        } else {
            // An explicit error parameter takes precedence over a state mismatch; a matching state
            // with no code gives internal_error.
            resultModel.errorDescription = when {
                uri.getQueryParameter("error") != null -> uri.getQueryParameter("error")
                state != uri.getQueryParameter("state") -> "invalid_state"
                else -> "internal_error"
            }
            resultModel.errorCode = uri.getQueryParameter("error_code")
            // Error code "E1" with description "invalid_state" is reported as "E1_invalid_state";
            // with no code, as "invalid_state" alone.
            analytic().failure("${resultModel.errorCode?.let { "${it}_" }.orEmpty()}${resultModel.errorDescription}")
        }
        // Reset on every outcome, so a second redirect carrying the same state fails.
        state = null
        nonce = null
        return resultModel
    }

    fun analytic(): AuthAnalytic = authAnalytic


    /** Returns whether a login was opened; the app-to-app path opens none. */
    fun startLogin(context: Context, uri: Uri): Boolean {
        // Recorded before any launch so parseResult can check the redirect against them.
        state = uri.getQueryParameter("state")
        nonce = uri.getQueryParameter("nonce")

        var opened = false
        if (SidAppLogin.isSidLogin(uri)) {
            authType = TypeAuthModel.APP_2_APP
        } else {
            authType = TypeAuthModel.APP_2_WEB
            val authData = buildSidUri(uri)
            opened = startLoginFlow(context, authData)
        }

        Logger.debug(
            tag = "SIDLoginManager",
            message = "SID start login with uri: $uri"
        )
        // Runs after the launch attempt, on both the app-to-app and web paths.
        SID.Login.logout()
        analytic().start(type = authType)
        return opened
    }


    /**
     * Same as the web path of startLogin, except that it ignores startLoginFlow's result and logs
     * out through loginSession instead of SID.Login.
     */
    fun startTelephoneLogin(context: Context, uri: Uri) {
        state = uri.getQueryParameter("state")
        nonce = uri.getQueryParameter("nonce")

        authType = TypeAuthModel.APP_2_WEB

        val authData = buildSidUri(uri)
        startLoginFlow(context, authData)

        Logger.debug(
            tag = "SIDLoginManager",
            message = "SID start login with telephone uri: $uri"
        )
        loginSession.logout()
        analytic().start(type = authType)
    }

    /**
     * Shared by all instances, so every manager writes login time to the same sessionStore;
     * configInteractor resolves to the same SdkConfig as sidConfig.
     */
    companion object {
        val sessionStore by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SessionStore() }

        private val configInteractor by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SdkConfig }

        val trustProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { TrustProvider() }
    }

}
