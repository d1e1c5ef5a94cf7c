package org.koin.generated.DefaultKy

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import sid.sdk.auth.R
import sid.sdk.auth.utils.events.AuthEvents

/* The web view login: its clients, their parts, and the activity that shows it. */

typealias OnLoadCallback = (String) -> Unit
typealias OnPdfLinkCallback = (String) -> Unit
typealias UpdateHostCallback = (String) -> Unit
typealias LoadCallback = (String) -> Unit
typealias NewWebViewCallback = (String) -> Unit

/** The system's trust, which the web view's pages are checked against. */
object SslContextFactory {
    fun create(): TrustHolder = holder

    private val holder = TrustHolder()

    class TrustHolder {
        @Volatile
        var cachedManager: X509TrustManager? = null

        val sslConfig: KeyStore? = null

        fun createTrustManager(config: KeyStore?): X509TrustManager =
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).run {
                init(config)
                trustManagers.filterIsInstance<X509TrustManager>().first()
            }
    }
}

object ClientCertProvider {
    fun create(): KeyStore? = null
}

object UserAgentProvider {
    fun create(): String = "SID-SDK/" + sid.sdk.auth.repo.BuildConfigWrapper.sdkVersion
}

/** A page's certificate is accepted only if the trust manager accepts it. */
private fun X509TrustManager?.accepts(error: SslError): Boolean {
    val manager = this ?: return false
    val cert = error.certificate ?: return false
    return try {
        val field = cert.javaClass.getDeclaredMethod("getX509Certificate").invoke(cert) as? X509Certificate ?: return false
        manager.checkServerTrusted(arrayOf(field), "RSA")
        true
    } catch (e: Exception) {
        false
    }
}

/** The page's JavaScript bridge: host updates and cancelling the SMS code input. */
class ScriptBridge(private val updateHost: UpdateHostCallback, private val cancelSms: () -> Unit) {
    @JavascriptInterface
    fun updateHost(host: String) = updateHost.invoke(host)

    @JavascriptInterface
    fun cancelSmsInput() = cancelSms()
}

/** A failed page load. */
object ErrorHandler {
    fun onError(view: WebView, description: String?) = Logger.log("WEBVIEW", "load failed: $description")
}

/** Hands a non-web address (the app's redirect) to the app instead of loading it. */
class DeeplinkListener(private val deeplinkWasRun: (String) -> Unit, private val dlFlow: Boolean, private val webView: WebView) {
    fun handle(url: String): Boolean {
        val scheme = Uri.parse(url).scheme
        if (scheme == "http" || scheme == "https") return false
        deeplinkWasRun(url)
        return true
    }
}

/** Sends the login to a Custom Tab when the page asks for it. */
class RedirectListener(private val webView: WebView, private val onRedirect: () -> Unit) {
    fun handle(url: String): Boolean = false.also { if (Uri.parse(url).getQueryParameter("openInBrowser") == "true") onRedirect() }
}

/** A page finished loading, or a PDF link was opened. */
class LoadListener(private val onLoad: OnLoadCallback, private val webView: WebView, private val onPdf: OnPdfLinkCallback) {
    fun loaded(url: String) = onLoad(url)

    fun handle(url: String): Boolean = url.endsWith(".pdf", ignoreCase = true).also { if (it) onPdf(url) }
}

/** The web view login's client. */
class WebClient(
    private val trust: X509TrustManager?,
    val bridge: ScriptBridge,
    private val errors: ErrorHandler,
    private val deeplinks: DeeplinkListener,
    private val redirects: RedirectListener,
    private val loads: LoadListener,
    private val onLoad: OnLoadCallback,
    private val onError: () -> Unit
) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        return deeplinks.handle(url) || loads.handle(url) || redirects.handle(url)
    }

    override fun onPageFinished(view: WebView, url: String) = loads.loaded(url)

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) {
            errors.onError(view, error.description?.toString())
            onError()
        }
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        if (trust.accepts(error)) handler.proceed() else {
            handler.cancel()
            onError()
        }
    }
}

/** The web view client of the listener-based set-up. */
class DefaultWebViewClient(
    private val trustX509Manager: X509TrustManager?,
    private val redirectHandler: RedirectHandler,
    private val errorCallback: NoOpErrorCallback,
    private val deeplinkHandler: DeeplinkHandler,
    private val newWebViewHandler: NewWebViewHandler,
    private val newWebViewTracker: NewWebViewTracker,
    private val pageFinishedHandler: LoadCallback,
    private val backButtonListener: () -> Unit
) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        RedirectHandlerKt.handleRedirect(uri)?.let { return !it }
        if (deeplinkHandler.handle(uri.toString())) return true
        return newWebViewHandler.handle(uri.toString(), request.hasGesture())
    }

    override fun onPageFinished(view: WebView, url: String) {
        newWebViewTracker.track(url)
        pageFinishedHandler(url)
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        if (trustX509Manager.accepts(error)) handler.proceed() else {
            handler.cancel()
            errorCallback.onError()
            backButtonListener()
        }
    }
}

/** The host and SMS callbacks of the listener-based set-up. */
class RedirectHandler(val startUpdateHost: UpdateHostCallback, val cancelSMSInput: () -> Unit)

object NoOpErrorCallback {
    fun onError() {}
}

class DeeplinkHandler(private val deeplinkWasRun: (String) -> Unit, private val webView: WebView) {
    fun handle(url: String): Boolean = DeeplinkListener(deeplinkWasRun, false, webView).handle(url)
}

/** Pages the user asks to open in a new window. */
class NewWebViewHandler(private val onRunNewWebView: NewWebViewCallback) {
    fun handle(url: String, byUser: Boolean): Boolean = false.also { if (byUser && url.contains("target=_blank")) onRunNewWebView(url) }
}

class NewWebViewTracker(private val onRunNewWebView: NewWebViewCallback) {
    fun track(url: String) = Logger.log("WEBVIEW", "loaded $url")
}

/** The web view the SMS code is typed into. */
object ListenerHolder {
    @Volatile
    var listener: Any? = null
}

class ListenerWrapper(val webView: WebView) {
    fun type(text: String) = webView.typeText(text)
}

class ViewListener(val webView: WebView) {
    fun type(text: String) = webView.typeText(text)
}

/** Where the web view login's errors go: the host app's auth events. */
interface WebViewErrorSink {
    fun onWebViewError(error: AuthEvents.WebViewError)
}

object AnalyticsLoggerProvider : () -> AnalyticsLogger {
    override fun invoke(): AnalyticsLogger = AnalyticsLogger()
}

object EventSinkProvider : () -> WebViewErrorSink {
    override fun invoke(): WebViewErrorSink = object : WebViewErrorSink {
        override fun onWebViewError(error: AuthEvents.WebViewError) = AuthEventBus.send(error)
    }
}

/**
 * Shows the SID login page; the redirect back to the app closes it. A page that fails to load
 * gives way to the error screen: its refresh loads the page again, its close ends the login.
 */
class SidWebViewActivity : FragmentActivity() {
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sid_web_view_activity)
        val webView = findViewById<WebView>(R.id.web_view)!!
        val progress = findViewById<ProgressBar>(R.id.progress)!!
        val error = ComposeView(this).apply { visibility = View.GONE }
        error.setContent {
            WebViewAuthErrorScreen(
                buttonColor = Color.primaryColor(),
                closeButtonListener = { finish() },
                onRefreshClick = {
                    error.visibility = View.GONE
                    webView.reload()
                }
            )
        }
        addContentView(error, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        webView.setupWebView(
            dlFlow = true,
            onLoad = { progress.visibility = View.GONE },
            onError = {
                EventSinkProvider().onWebViewError(AuthEvents.WebViewError(webView.url, false))
                error.visibility = View.VISIBLE
            },
            deeplinkWasRun = { url ->
                runCatching { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
                finish()
            },
            startUpdateHost = { host -> Logger.log("WEBVIEW", "host $host") }
        )
        webView.setBackKeyListener { handleBackPress(webView) { finish() } }
        intent.data?.let { webView.loadUrl(it.toString()) } ?: finish()
    }
}
