package org.koin.generated.DefaultKy

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.core.graphics.drawable.toBitmap
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.memory.MemoryCache
import coil.request.CachePolicy
import coil.request.ImageRequest
import okhttp3.OkHttpClient

/**
 * The application context is produced once, under a lock, the first time its value is read.
 */
private val applicationContextLazy: Lazy<Context> = lazy(
    mode = LazyThreadSafetyMode.SYNCHRONIZED,
    initializer = ContextHolder.applicationContextProvider,
)

// Shared Coil loader, created on first use.
private var imageLoader: ImageLoader? = null

private val placeholderLazy = lazy(
    mode = LazyThreadSafetyMode.SYNCHRONIZED,
    initializer = PlaceholderProvider.placeholder,
)

/**
 * Composable function that loads asynchronous image with caching via Coil.
 *
 * @param data URL used to fetch image
 * @param contentDescription Content description for accessibility purposes
 * @param modifier Modifier for styling purposes
 * @param placeholder Painter to be used while the request loads
 * @param error Painter to be used if the request fails
 * @param fallback Painter to be used if the request data is null
 * @param onLoading Called when the request begins loading
 * @param onSuccess Called when the request completes successfully
 * @param onError Called when the request fails
 * @param alignment Alignment of the content within the parent composable
 * @param contentScale Scaling algorithm of the content within the parent composable
 * @param alpha Opacity of the content to draw
 * @param colorFilter Color filter to apply to the content
 * @param filterQuality Filtering quality to be used when rendering a bitmap
 */
@Composable
fun AsyncImageWithCache(
    data: String,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    placeholder: Painter? = null,
    error: Painter? = null,
    fallback: Painter? = error,
    onLoading: ((AsyncImagePainter.State.Loading) -> Unit)? = null,
    onSuccess: ((AsyncImagePainter.State.Success) -> Unit)? = null,
    onError: ((AsyncImagePainter.State.Error) -> Unit)? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    alpha: Float = DefaultAlpha,
    colorFilter: ColorFilter? = null,
    filterQuality: FilterQuality = DrawScope.DefaultFilterQuality,
) {
    // This is remembered per call site, so once a load succeeds it stays true for that composable.
    var isImageLoaded by remember { mutableStateOf(false) }

    // The application context is used so the request does not hold on to an Activity.
    val context = LocalContext.current.applicationContext
    val model = ImageRequest.Builder(context)
        .data(data)
        .crossfade(true)
        .build()

    AsyncImage(
        model = model,
        contentDescription = contentDescription,
        imageLoader = getImageLoader(),
        // Until the first successful load the image is measured at its intrinsic max size.
        modifier = if (isImageLoaded) {
            modifier
        } else {
            // The required* modifiers ignore incoming constraints, so before the first load the
            // image may overflow its parent.
            modifier
                .requiredWidth(IntrinsicSize.Max)
                .requiredHeight(IntrinsicSize.Max)
        },
        placeholder = placeholder,
        error = error,
        fallback = fallback,
        onLoading = onLoading,
        onSuccess = { success ->
            isImageLoaded = true
            onSuccess?.invoke(success)
        },
        onError = onError,
        alignment = alignment,
        contentScale = contentScale,
        alpha = alpha,
        colorFilter = colorFilter,
        filterQuality = filterQuality,
    )
}

/**
 * Suspending function that loads a Bitmap for the given data.
 * The method will first try to get the bitmap from the memory cache.
 * If not available, it will check the disk cache.
 * If again not available, it will execute an image request with the shared loader.
 *
 * @param data URL used to fetch image
 * @return Bitmap that represents the image, or `null` if it couldn't be loaded
 */
suspend fun loadBitmap(data: String): Bitmap? {
    // Try to get the bitmap from memory cache.
    val memoryCacheResult = getImageLoader().memoryCache?.get(MemoryCache.Key(data))
    // Memory hits only match entries stored under exactly this data string as key.
    if (memoryCacheResult != null) {
        return memoryCacheResult.bitmap
    }

    // If not available, try to get the bitmap from disk cache.
    val diskCacheResult = getImageLoader().diskCache?.openSnapshot(data)
    // If the cached file cannot be decoded, decodeFile returns null and the network request below
    // is used instead.
    if (diskCacheResult != null) {
        val bitmap = diskCacheResult.use { BitmapFactory.decodeFile(it.data.toFile().absolutePath) }
        if (bitmap != null) {
            return bitmap
        }
    }

    // If again not available, execute the request.
    val request = ImageRequest.Builder(applicationContextLazy.value)
        .data(data)
        .build()
    // A failed request has no drawable, so the result is null rather than an exception.
    return getImageLoader().execute(request).drawable?.toBitmap()
}

/**
 * After the first call the stored loader is returned, so every image and bitmap load shares one
 * set of caches and one HTTP client.
 */
@Synchronized
fun getImageLoader(): ImageLoader = imageLoader ?: run {
    // Memory and disk caching are always on. respectCacheHeaders(false) makes Coil cache to disk
    // regardless of the server's cache headers.
    val imageLoaderBuilder = ImageLoader
        .Builder(applicationContextLazy.value)
        .apply {
            // Both delegates are read only on the next line, so each provider runs at most once
            // per loader build.
            val okHttpClientBuilder: OkHttpClient.Builder by lazy(
                LazyThreadSafetyMode.SYNCHRONIZED,
                OkHttpClientProvider.clientBuilder,
            )
            val httpConfigurer: HttpConfigurer by lazy(
                LazyThreadSafetyMode.SYNCHRONIZED,
                HttpConfigHolder.httpConfigurer,
            )
            // The configurer must be an HttpConfigurerImpl; any other implementation makes this
            // cast throw ClassCastException.
            okHttpClient((httpConfigurer as HttpConfigurerImpl).configure(okHttpClientBuilder).build())
        }
        .memoryCachePolicy(CachePolicy.ENABLED)
        .memoryCache(MemoryCacheProvider.memoryCache)
        .diskCachePolicy(CachePolicy.ENABLED)
        .diskCache(DiskCacheProvider.diskCache)
        .respectCacheHeaders(false)
    imageLoaderBuilder.build()
        .also {
            imageLoader = it
        }
}
