package org.koin.generated.DefaultKy

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale

/** The widgets' images, loaded through the shared cached loader (CachedImageLoader.kt). */
object CachedImageLoader {
    /** The image at the first address given; [onError] and [loadListenerSetter] learn whether it failed. */
    @Composable
    fun asyncImageWithCache(
        imageUrl: String? = null,
        url: String? = null,
        link: String? = null,
        cacheKey: String? = null,
        contentDescription: String? = null,
        modifier: Modifier = Modifier,
        contentScale: ContentScale = ContentScale.Fit,
        alpha: Float = 1f,
        colorFilter: ColorFilter? = null,
        onError: ((Boolean) -> Unit)? = null,
        loadListenerSetter: ((Boolean) -> Unit)? = null
    ) {
        val source = imageUrl ?: url ?: link ?: return
        org.koin.generated.DefaultKy.AsyncImageWithCache(
            source, contentDescription, modifier,
            onSuccess = { onError?.invoke(false); loadListenerSetter?.invoke(false) },
            onError = { onError?.invoke(true); loadListenerSetter?.invoke(true) },
            contentScale = contentScale, alpha = alpha, colorFilter = colorFilter
        )
    }

    @Composable
    fun AsyncImageWithCache(model: String, contentDescription: String?, modifier: Modifier, contentScale: ContentScale) =
        org.koin.generated.DefaultKy.AsyncImageWithCache(model, contentDescription, modifier, contentScale = contentScale)
}

@Composable
fun asyncImageWithCache(
    modifier: Modifier,
    url: String?,
    contentDescription: String?,
    colorFilter: ColorFilter?,
    onError: () -> Unit,
    alignment: Alignment
) {
    if (url == null) return onError()
    AsyncImageWithCache(url, contentDescription, modifier, onError = { onError() }, alignment = alignment, colorFilter = colorFilter)
}

@Composable
fun CachedImage(url: String?, contentDescription: String?, modifier: Modifier, contentScale: ContentScale = ContentScale.Fit) {
    if (url != null) AsyncImageWithCache(url, contentDescription, modifier, contentScale = contentScale)
}

@Composable
fun RemoteImage(url: String, contentDescription: String, modifier: Modifier, onSuccess: () -> Unit = {}, onError: () -> Unit = {}) =
    AsyncImageWithCache(url, contentDescription, modifier, onSuccess = { onSuccess() }, onError = { onError() })

/** The pages of a rendered PDF. */
object PdfPages {
    fun bitmapsOf(pages: MutableState<List<Bitmap?>>): List<Bitmap?> = pages.value
}

object PageCountHelper {
    fun format(count: State<Int>): String = count.value.toString()
}
