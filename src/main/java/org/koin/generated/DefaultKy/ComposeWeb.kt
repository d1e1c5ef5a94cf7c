package org.koin.generated.DefaultKy

import android.content.Context
import android.graphics.Bitmap
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import java.util.Collections
import java.util.WeakHashMap

/*
 * The in-app browser's parts (WebViewWithHeader): its web view, keyed by the state holding the
 * address last loaded, and the back rule: back through the page history, then to the caller.
 */

private val browsers: MutableMap<MutableState<String?>, WebView> = Collections.synchronizedMap(WeakHashMap())

/** Creates the browser's web view: it reports the page's address, title and loading, and loads [url]. */
class WebViewClientCallbacks(
    private val scope: ColumnScope,
    private val enableCache: Boolean,
    private val onUrlChange: (String) -> Unit,
    private val url: String,
    private val lastLoadedUrl: MutableState<String?>,
    private val currentTitle: MutableState<String>,
    private val isLoading: MutableState<Boolean>,
    private val onBack: () -> Unit
) : (Context) -> WebView {
    override fun invoke(context: Context): WebView = WebView(context).apply {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.cacheMode = if (enableCache) WebSettings.LOAD_DEFAULT else WebSettings.LOAD_NO_CACHE
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, address: String, favicon: Bitmap?) {
                isLoading.value = true
                lastLoadedUrl.value = address
                onUrlChange(address)
            }

            override fun onPageFinished(view: WebView, address: String) {
                isLoading.value = false
                currentTitle.value = view.title?.takeIf { it.isNotBlank() } ?: address
            }
        }
        browsers[lastLoadedUrl] = this
        tag = this@WebViewClientCallbacks.url
        loadUrl(this@WebViewClientCallbacks.url)
    }
}

/** Loads the address when it changed since the web view last got one. */
class PageStartedHandler(private val isLoading: MutableState<Boolean>, private val url: String) : (WebView) -> Unit {
    override fun invoke(view: WebView) {
        if (view.tag != url) {
            view.tag = url
            view.loadUrl(url)
        }
    }
}

/** Back: to the previous page when there is one, else to the caller. */
class BackNavigationAction(private val onBack: () -> Unit, private val lastLoadedUrl: MutableState<String?>) : () -> Unit {
    override fun invoke() = handleBackPress(browsers[lastLoadedUrl], onBack)
}

/** The header's back arrow: the same rule as the back key. */
typealias HeaderBackAction = BackNavigationAction

/** The header's title: the page's, or the loading text. */
class LoadingStateUpdater(private val title: MutableState<String>) : () -> String {
    override fun invoke(): String = title.value
}

/** Destroys the browser's web view when the browser leaves the screen. */
class DisposeHandler(private val lastLoadedUrl: MutableState<String?>) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult = scope.onDispose {
        browsers.remove(lastLoadedUrl)?.destroy()
    }
}
