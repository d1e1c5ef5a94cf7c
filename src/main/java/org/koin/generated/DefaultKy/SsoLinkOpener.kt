/*
 * Starts an SSO login from an activity. It checks the link URL for the DEFAULT action, shows an
 * AppTokenDialog, then launches a coroutine that either runs the partner SSO flow or opens the
 * link directly. Its collaborators come from synchronized lazies, each built once on first use.
 * Once isOpening is set, later calls return at once until something resets it.
 */
package org.koin.generated.DefaultKy

import android.webkit.URLUtil
import androidx.fragment.app.FragmentActivity
import kotlin.LazyThreadSafetyMode
import kotlinx.coroutines.launch
import sid.sdk.global.models.LinkInformation

object SsoLinkOpener {

    val sessionLazy: Lazy<FlowSession> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, SsoFlowSessionInitializer)

    var isOpening = false

    val authControllerLazy: Lazy<SsoAuthController> = lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        SsoAuthControllerInitializer
    )
    private val authController: SsoAuthController by authControllerLazy

    val errorSinkLazy: Lazy<ErrorChannel> = lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        ErrorSinkInitializer
    )
    private val errorSink: ErrorChannel by errorSinkLazy

    fun openSsoLink(
        currentActivity: FragmentActivity,
        linkInformation: LinkInformation,
        openSsoOptions: LoginAction,
    ) {
        if (isOpening) return

        fun startFlowForUrl() {
            if (openSsoOptions == LoginAction.DEFAULT) {
                val targetUrl = linkInformation.stringUrl
                // Only the DEFAULT action checks the URL. A blank or malformed one is reported, no
                // dialog is shown and isOpening stays false.
                if (targetUrl.isBlank() || !URLUtil.isValidUrl(targetUrl)) {
                    errorSink.report(InvalidUrlError)
                    return
                }
            }
            val fm = currentActivity.supportFragmentManager
            val appTokenDialog = AppTokenDialog()
            isOpening = true
            appTokenDialog.onDetachCallback = DetachCallback
            appTokenDialog.show(fm, "AppTokenTAG")

            val onLinkCallback = OnLinkCallback(authController, openSsoOptions, currentActivity)
            // With no token, and unless the action is LOGIN_FAILURE, the partner SSO flow runs
            // first. Otherwise the link open handler takes the link straight away.
            if (!authController.hasToken() && openSsoOptions != LoginAction.LOGIN_FAILURE) {
                logSingle("APP_TOKEN", "goToPartnerSSO")
                val launcher = authController.launcher
                val callback = SsoLaunchCallback(authController, linkInformation, onLinkCallback)
                launcher.scopeProvider.scope.launch {
                    launcher.launchSsoFlow(callback)
                }
            } else {
                val sdk = authController.linkOpenHandler
                sdk.scopeProvider.scope.launch {
                    sdk.openSsoLinkFlow(linkInformation, onLinkCallback)
                }
            }
        }

        startFlowForUrl()
    }
}
