package sid.sdk.init

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.generated.DefaultKy.KeyValueStore
import org.koin.generated.DefaultKy.LoginAction
import org.koin.generated.DefaultKy.NewAuthInitializer
import org.koin.generated.DefaultKy.SidGraph
import org.koin.generated.DefaultKy.SidLoginLauncher
import org.koin.generated.DefaultKy.SidLoginManager
import org.koin.generated.DefaultKy.SsoLinkOpener
import org.koin.generated.DefaultKy.sidKoinModule
import sid.sdk.auth.model.SIDResultModel
import sid.sdk.global.models.LinkInformation
import sid.sdk.global.models.OIDCParams
import sid.sdk.global.models.SIDPreferences
import sid.sdk.global.models.StandName

/**
 * The SID SDK's API. Each call runs its body from sid/sdk/init; the SDK must be set up first with
 * [Initializer.initialize].
 */
object SID {
    object Initializer {
        /**
         * Sets the SDK up for the app: its object graph and DI (Koin, with the application
         * context), and the address of the ELK backend the widgets load from ([profileUrl]).
         */
        @JvmStatic
        @JvmOverloads
        fun initialize(application: Application, profileUrl: String? = null) {
            SidGraph.init(application)
            val started = koinApplication
            when {
                // The SDK's own Koin, started for another app (as in tests): started again.
                started != null && started !== application -> {
                    stopKoin()
                    startSdkKoin(application)
                }
                started != null -> Unit
                GlobalContext.getOrNull() == null -> startSdkKoin(application)
                // The host app runs Koin itself: the SDK's definitions join it.
                else -> loadKoinModules(sidKoinModule)
            }
            profileUrl?.let { SidGraph.uiStorage.setProfileUrl(it) }
        }

        @Volatile
        private var koinApplication: Application? = null

        private fun startSdkKoin(application: Application) {
            startKoin {
                androidContext(application)
                modules(sidKoinModule)
            }
            koinApplication = application
        }
    }

    object Settings {
        val generalRamStorage: Any
            get() = SidGraph.general

        /**
         * The partner's main settings: its client id, the ELK user id, its name, a second setting
         * and the stand. The first call also starts loading the config.
         */
        @JvmStatic
        fun setMainSettings(clientId: String, userId: String?, partnerName: String?, secondSetting: String?, standName: StandName) =
            SettingsSetMainSettings(clientId, standName, userId, partnerName, secondSetting).invoke()

        /** The partner's UI preferences, merged with those set before. */
        @JvmStatic
        fun setUiPreferences(preferences: SIDPreferences) = SettingsSetUiPreferences(preferences).invoke()
    }

    object Login {
        /** Whether the config turns the new auth logic on. */
        val isNewAuth: Boolean
            get() = SidGraph.configRam.getConfig().partner?.toggles?.isNewAuthLogicAndroidEnabled == true

        val authInitializer: NewAuthInitializer
            get() = NewAuthInitializer

        @Volatile
        private var current: SidLoginManager? = null

        internal val manager: SidLoginManager
            get() = current ?: createLoginManager(StandName.PROM)

        /** The legacy login for the stand; the config is loaded from that stand. */
        internal fun createLoginManager(standName: StandName): SidLoginManager {
            SidGraph.configLoadState.standName = standName
            return SidLoginManager(standName).also { current = it }
        }

        @JvmStatic
        fun setUserID(userId: String) = LoginSetUserId(userId).invoke()

        /** The login URI; a blank base or login hint counts as none. */
        @JvmStatic
        fun createLoginUri(
            scope: String,
            state: String,
            nonce: String,
            redirectUri: String,
            customTabRedirectUri: String?,
            codeChallenge: String?,
            codeChallengeMethod: String?,
            baseUri: String?,
            loginHint: String?
        ): Uri = LoginCreateLoginUri(
            scope, state, nonce, redirectUri, customTabRedirectUri, codeChallenge, codeChallengeMethod,
            baseUri?.takeIf { it.isNotBlank() }, loginHint?.takeIf { it.isNotBlank() }
        ).invoke()

        /** Opens the login in the bank app; false when it is not installed. */
        @JvmStatic
        fun loginWithID(activity: FragmentActivity, uri: Uri): Boolean {
            if (!SidLoginLauncher.isSidLoginAvailable()) return false
            // Started as the bank app's login (its scheme), which the starters only record.
            startLogin(activity, uri.buildUpon().scheme("sidlogin").build())
            return SidLoginLauncher.launchSidLogin(uri)
        }

        /** Opens the login in a Custom Tab, the web view or the browser; false when none can. */
        @JvmStatic
        fun loginWithIDToCustomTab(activity: Activity, uri: Uri): Boolean = startLogin(activity, uri)

        /**
         * Keeps the login's state and nonce (the redirect must match them), opens a web login,
         * logs the previous user out and sends the start event; true when a login was opened.
         */
        private fun startLogin(context: Context, uri: Uri): Boolean =
            if (isNewAuth) SidGraph.loginHandler.handleRedirect(context, uri) else manager.startLogin(context, uri)

        @JvmStatic
        fun getIDAuthResult(intent: Intent): SIDResultModel = LoginGetIdAuthResultFromIntent(intent).invoke()

        @JvmStatic
        fun getIDAuthResult(uri: Uri): SIDResultModel = LoginGetIdAuthResultFromUri(uri).invoke()

        @JvmStatic
        fun getSeamlessUriScheme(uri: Uri): String? = LoginGetSeamlessUriScheme(uri).invoke()

        @JvmStatic
        fun loginWhitTelephone(context: Context, uri: Uri) = LoginLoginWhitTelephone(context, uri).invoke()

        @JvmStatic
        fun reLoginAuthElkLite(activity: FragmentActivity, uri: Uri) = LoginReLoginAuthElkLite(activity, uri).invoke()

        /** Reports that the user signed in another way. */
        @JvmStatic
        fun sendOtherAuth(nameAuthService: String, flag: Boolean, boolValue: Boolean?) =
            LoginSendOtherAuth(nameAuthService, flag, boolValue).invoke()

        /** Ends the session: the stored app token and login type are dropped. */
        @JvmStatic
        fun logout() {
            if (SidGraph.isInitialized) KeyValueStore(SidGraph.context).logout()
        }
    }

    object AppToken {
        @JvmStatic
        fun checkAppTokenForValid() = AppTokenCheckAppTokenForValid.invoke()

        @JvmStatic
        fun updateAppToken(params: OIDCParams) = AppTokenUpdateAppToken(params).invoke()

        /** Opens the partner's SSO link again to sign in. */
        @JvmStatic
        fun goToPartnerSSOReLogin(activity: FragmentActivity, link: LinkInformation) =
            SsoLinkOpener.openSsoLink(activity, link, LoginAction.RE_LOGIN)
    }

    object Elk {
        /** A picture of the ELK widgets from the image cache (memory, disk, then network). */
        suspend fun getPictureFromCache(path: String): Bitmap? = ElkPictureFromCache(path).invoke()
    }
}
