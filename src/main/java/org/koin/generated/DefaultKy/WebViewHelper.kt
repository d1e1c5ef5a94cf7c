package org.koin.generated.DefaultKy

import android.annotation.SuppressLint
import android.view.inputmethod.EditorInfo
import android.webkit.WebSettings
import android.webkit.WebView

val trustManagerHolder = lazy { SslContextFactory.create() }
val sslConfigHolder = lazy { ClientCertProvider.create() }
val clientConfigHolder = lazy { UserAgentProvider.create() }

/**
 * Prepares a WebView before loading: settings, wiped state, and a WebClient wired to the given
 * callbacks.
 */
@SuppressLint("SetJavaScriptEnabled")
fun WebView.setupWebView(
    dlFlow: Boolean = false,
    attachListener: Boolean = false,
    onLoad: OnLoadCallback = DefaultCallbacks.onStringEvent,
    onError: () -> Unit = DefaultCallbacks.onEvent,
    deeplinkWasRun: (String) -> Unit = DefaultCallbacks.onStringEvent,
    onPDFLink: OnPdfLinkCallback = DefaultCallbacks.onStringEvent,
    onRedirectCT: () -> Unit = DefaultCallbacks.onEvent,
    cancelSMSInput: () -> Unit = DefaultCallbacks.onEvent,
    startUpdateHost: UpdateHostCallback
) {

    settings.javaScriptEnabled = true
    settings.setAllowContentAccess(false)
    settings.setAllowFileAccess(false)
    settings.domStorageEnabled = true
    // Always fetch from the network, never from cache.
    settings.cacheMode = WebSettings.LOAD_NO_CACHE


    // Drop history, cached files and form data so earlier sessions leave nothing behind.
    clearHistory()
    clearCache(true)
    clearFormData()
    val trustManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SslContextFactory.create() }
    // Reuses the cached trust manager or creates and caches a new one
    val trustStoreX509 = runCatching {
        if (trustManager.cachedManager != null) {
            return@runCatching trustManager.cachedManager
        }

        val manager =
            trustManager.createTrustManager(trustManager.sslConfig)
        trustManager.cachedManager = manager
        manager
    }.getOrNull()

    // If building the trust manager throws, trustStoreX509 is null and is passed on as null.
    val client =
        WebClient(
            trustStoreX509,
            ScriptBridge(startUpdateHost, cancelSMSInput),
            ErrorHandler,
            DeeplinkListener(deeplinkWasRun, dlFlow, this),
            RedirectListener(this, onRedirectCT),
            LoadListener(
                onLoad, this,
                onPDFLink
            ),
            onLoad, onError
        )

    webViewClient = client
    // The listener is registered only when requested by the caller
    if (attachListener) {
        // A single shared slot: a later assignment replaces any earlier listener.
        ListenerHolder.listener =
            ListenerWrapper(this)
    }
}

/**
 * A null WebView or empty history hands the press to backButtonListener.
 */
fun handleBackPress(webView: WebView?, backButtonListener: () -> Unit) {
    if (webView?.canGoBack() == true) {
        webView.goBack()
    } else {
        backButtonListener()
    }
}

fun WebView.typeText(text: String) {
    val connection = onCreateInputConnection(
        EditorInfo(),
    )

    // With no input connection nothing is typed.
    connection?.let {
        // Insert the text one character at a time
        for (char in text) {
            // Cursor position 1 leaves the cursor after each character, so the text stays in
            // order.
            connection.commitText(char.toString(), 1)
        }
    }
}

/**
 * Same settings and clearing as setupWebView, but the listener is always registered.
 */
@SuppressLint("SetJavaScriptEnabled")
fun WebView.setupWebViewListeners(
    onLoad: LoadCallback,
    onError: () -> Unit,
    deeplinkWasRun: (String) -> Unit,
    onPDFLink: (String) -> Unit,
    startUpdateHost: UpdateHostCallback,
    onRedirectCT: () -> Unit,
    onRunNewWebView: NewWebViewCallback,
    cancelSMSInput: () -> Unit
) {
    settings.javaScriptEnabled = true
    settings.setAllowContentAccess(false)
    settings.setAllowFileAccess(false)
    settings.domStorageEnabled = true
    settings.cacheMode = WebSettings.LOAD_NO_CACHE

    clearHistory()
    clearCache(true)
    clearFormData()

    val trustManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SslContextFactory.create() }
    // Reuses the cached trust manager or creates and caches a new one
    val trustStoreX509 = runCatching {
        if (trustManager.cachedManager != null) {
            return@runCatching trustManager.cachedManager
        }
        val manager = trustManager.createTrustManager((trustManager.sslConfig))
        trustManager.cachedManager = manager
        manager
    }.getOrNull()

    val webViewClient = DefaultWebViewClient(
        trustX509Manager = trustStoreX509,
        redirectHandler = RedirectHandler(
            startUpdateHost = startUpdateHost,
            cancelSMSInput = cancelSMSInput,
        ),
        errorCallback = NoOpErrorCallback,
        deeplinkHandler = DeeplinkHandler(
            deeplinkWasRun = deeplinkWasRun,
            webView = this,
        ),
        newWebViewHandler = NewWebViewHandler(
            onRunNewWebView = onRunNewWebView,
        ),
        newWebViewTracker = NewWebViewTracker(
            onRunNewWebView = onRunNewWebView,
        ),
        pageFinishedHandler = onLoad,
        backButtonListener = onError,
    )
    // The this. prefix is required because the local val shadows the webViewClient property.
    this.webViewClient = webViewClient

    ListenerHolder.listener = ViewListener(this)
}
