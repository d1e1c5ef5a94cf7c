/*
 * Starts a login from a prepared URI and records the state, nonce and auth type in the auth RAM
 * storage. startOidcLogin picks the first launch route that works and returns whether anything
 * opened. handleRedirect runs that route only for URIs that are not app-to-app, then logs out and
 * tracks analytics. startPhoneLogin always treats the flow as app-to-web and also starts the
 * lazily built login session.
 */
package org.koin.generated.DefaultKy

import android.content.Context
import android.net.Uri
import android.widget.Toast
import kotlin.LazyThreadSafetyMode
import sid.sdk.auth.R
import sid.sdk.global.models.TypeAuthModel
import sid.sdk.init.SID

internal class SidLoginHandler(
    private val authRamStorage: AuthStorage,
    private val generalRamStorage: GeneralRamStorage,
    private val sidUriCreator: UriParser,
    private val configInteractor: ConfigInteractor,
    private val authAnalytic: AuthAnalytic
) : LoginUriHandler {

    /**
     * Built once on first use and shared across threads. Only startPhoneLogin touches it.
     */
    private val loginSession by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        AuthFlowFactory.createLoginSession()
    }

    /** Returns whether a login was opened; app-to-app URIs open none. */
    override fun handleRedirect(context: Context, uri: Uri): Boolean {
        // error() throws IllegalStateException, with the message filled in by the name of the
        // missing parameter. No storage is written before the check.
        val currentState = uri.getQueryParameter("state")
            ?: error(ERROR_MESSAGE_WITHOUT_QUERY.format("state"))

        val currentNonce = uri.getQueryParameter("nonce")
            ?: error(ERROR_MESSAGE_WITHOUT_QUERY.format("nonce"))

        // Сохраняем стейт и нонс в Ram Storage
        authRamStorage.saveStateNonce(currentState, currentNonce)

        var opened = false
        // App-to-app URIs launch nothing here, so opened stays false and the method returns false.
        val authModel = if (AuthUriChecker.isAppToAppUri(uri)) {
            TypeAuthModel.APP_2_APP
        } else {
            opened = startOidcLogin(context, sidUriCreator.parse(uri))
            TypeAuthModel.APP_2_WEB
        }
        authRamStorage.saveAuthModel(authModel)
        Logger.logSessionEvents("SIDLogin", "SID start login with uri: $uri")

        // выходим из авторизованного пользователя
        SID.Login.logout()


        // отправка аналитики
        authAnalytic.track(authType = authModel)
        return opened
    }

    /**
     * @return true - если uri удалось открыть, false - если подходящее приложение не найдено
     */
    override fun startOidcLogin(context: Context, uri: Uri): Boolean {
        Logger.logSessionEvents("SIDLogin", "SID start OIDC with uri: $uri")
        // Branches are tried in order and the first one that matches wins. Configured web auth
        // takes priority, and device web auth is reached only when the browser launch fails.
        return when {
            // Настроен webAuth сервис
            WebAuthSupport.isSupported() && configInteractor.fetchConfig().webAuth.enabled && WebAuthUri.matches(uri) -> {
                Logger.saveContext("LOGIN_CONTEXT", OidcWebContext(uri))
                context.startActivity(WebAuthIntentFactory.createIntent(context, uri))
                true
            }

            // tryLaunch acts as a side effect inside the condition. A true result means the
            // browser was already started.
            BrowserLauncher.tryLaunch(context, uri) -> {
                Logger.saveContext("LOGIN_CONTEXT", AppAuthContext(uri))
                SessionCleaner.clean()
                true
            }

            // Устройство поддерживает WebAuth
            WebAuthSupport.isSupported() && WebAuthUri.matches(uri) -> {
                Logger.saveContext("LOGIN_CONTEXT", WebAuthContext(uri))
                context.startActivity(WebAuthIntentFactory.createIntent(context, uri))
                true
            }

            BrowserLauncher.tryLaunchPhone(context, uri) -> {
                Logger.saveContext("LOGIN_CONTEXT", PhoneAuthContext(uri))
                true
            }

            // устройство не поддерживает никакой вариант
            else -> {
                // When no route works, the user sees a toast and the method returns false.
                Logger.saveContext("LOGIN_CONTEXT", BrowserNotFoundContext(uri))
                val string = context.getString(R.string.sid_browser_not_found_toast)
                Toast.makeText(context, TextFormatter.format(string), Toast.LENGTH_SHORT).show()
                false
            }
        }
    }

    /**
     * Инициализирует авторизацию по номеру телефона
     */
    override fun startPhoneLogin(context: Context, uri: Uri): Boolean {
        val currentState = uri.getQueryParameter("state")
            ?: error(ERROR_MESSAGE_WITHOUT_QUERY.format("state"))

        val currentNonce = uri.getQueryParameter("nonce")
            ?: error(ERROR_MESSAGE_WITHOUT_QUERY.format("nonce"))

        authRamStorage.saveStateNonce(currentState, currentNonce)
        val authModel = TypeAuthModel.APP_2_WEB
        authRamStorage.saveAuthModel(authModel)
        val result = startOidcLogin(context, sidUriCreator.parse(uri))
        // The auth model is read back from storage after the launch, not taken from the local
        // value.
        val authTypeValue = authRamStorage.getAuthModel()
        Logger.logSessionEvents("SIDLogin", "SID start login with phone uri: $uri")
        // The session starts whether or not startOidcLogin managed to open anything.
        loginSession.start()


        // отправка аналитики
        authAnalytic.track(authType = authTypeValue)

        return result
    }

    private companion object {
        private const val ERROR_MESSAGE_WITHOUT_QUERY =
            "%s не задан, формируйте URI через метод SID.Login.createLoginUri()"
    }
}
