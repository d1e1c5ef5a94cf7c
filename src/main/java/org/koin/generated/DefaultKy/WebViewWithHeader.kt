/*
 * Stacks a BrowserHeader above an AndroidView WebView, and both are driven by three remembered
 * state holders: the last loaded URL, a loading flag and a page title that starts as a loading
 * placeholder. The holders themselves are passed to the header actions, the WebView client
 * callbacks, the update handler, the back handler and the dispose handler. The header reads
 * isLoading.value directly, so a change to that flag recomposes the header.
 */
package org.koin.generated.DefaultKy

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun WebViewWithHeader(
    url: String,
    enableCache: Boolean = false,
    onUrlChange: (String) -> Unit = {},
    onBack: () -> Unit = {}
) {
    // Starts as null before any page is recorded, and is shared by the header back action, the
    // system back handler, the dispose handler and the WebView factory.
    val lastLoadedUrl = remember { mutableStateOf<String?>(null) }
    val isLoading = remember { mutableStateOf(false) }
    val currentTitle = remember { mutableStateOf("Загрузка...") }

    Column {
        BrowserHeader(
            remember(lastLoadedUrl, onBack) { HeaderBackAction(onBack, lastLoadedUrl) },
            onBack,
            remember(currentTitle) { LoadingStateUpdater(currentTitle) },
            isLoading.value
        )

        // WebView
        runCatching {
            AndroidView(
                factory = remember(
                    lastLoadedUrl,
                    enableCache,
                    onUrlChange,
                    currentTitle,
                    isLoading,
                    url,
                    onBack,
                    this@Column
                ) {
                    WebViewClientCallbacks(
                        this@Column,
                        enableCache,
                        onUrlChange,
                        url,
                        lastLoadedUrl,
                        currentTitle,
                        isLoading,
                        onBack
                    )
                },
                update = remember(url, isLoading) { PageStartedHandler(isLoading, url) }
            )
        }
    }

    // System back presses go through BackNavigationAction, which receives the same onBack and
    // lastLoadedUrl as the header back action.
    BackHandler(onBack = remember(lastLoadedUrl, onBack) { BackNavigationAction(onBack, lastLoadedUrl) })

    // Keyed on Unit, so the effect is set up once when this enters composition and is not
    // restarted on recomposition.
    DisposableEffect(Unit, remember(lastLoadedUrl) { DisposeHandler(lastLoadedUrl) })
}
