package org.koin.generated.DefaultKy

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.ui.graphics.Color
import androidx.fragment.app.FragmentActivity
import coil.disk.DiskCache
import coil.memory.MemoryCache
import okhttp3.OkHttpClient
import sid.sdk.auth.R
import sid.sdk.ui.models.ELKColorModel

/** The activity a view's context belongs to. */
object ActivityFinder {
    fun find(context: Context): FragmentActivity? {
        var current: Context? = context
        while (current != null) {
            if (current is FragmentActivity) return current
            current = (current as? ContextWrapper)?.baseContext
        }
        return null
    }
}

/** The colours the server's colour names stand for. */
object PaletteHolder {
    val palette: Map<String, Color> = emptyMap()
}

/** The server's colour: a palette name or a hex value, with its transparency. */
fun ELKColorModel?.toColor(palette: Map<String, Color>): Color? {
    val hex = this?.hex?.trim() ?: return null
    val base = palette[hex] ?: hexColor(hex)
    return base?.copy(alpha = 1f - (transparency ?: 0f).coerceIn(0f, 1f))
}

/** A colour written in hex, with or without its "#". */
fun hexColor(hex: String): Color? =
    runCatching { Color(android.graphics.Color.parseColor(if (hex.startsWith("#")) hex else "#$hex")) }.getOrNull()

// The image loader's parts: its context, placeholder, HTTP client and caches.
object ContextHolder {
    val applicationContextProvider: () -> Context = { SidGraph.context }
}

object PlaceholderProvider {
    val placeholder: () -> Any = { R.drawable.ic_user_avatar }
}

object OkHttpClientProvider {
    val clientBuilder: () -> OkHttpClient.Builder = { SidGraph.httpClient.newBuilder() }
}

/** Sets up the image loader's HTTP client. */
interface HttpConfigurer

class HttpConfigurerImpl : HttpConfigurer {
    fun configure(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder.addInterceptor { chain ->
        chain.proceed(chain.request().newBuilder().header("User-Agent", UserAgentProvider.create()).build())
    }
}

object HttpConfigHolder {
    val httpConfigurer: () -> HttpConfigurer = { HttpConfigurerImpl() }
}

object MemoryCacheProvider {
    val memoryCache: () -> MemoryCache = { MemoryCache.Builder(SidGraph.context).maxSizePercent(0.1).build() }
}

object DiskCacheProvider {
    val diskCache: () -> DiskCache = {
        DiskCache.Builder().directory(SidGraph.context.cacheDir.resolve("sid_images")).maxSizeBytes(20L * 1024 * 1024).build()
    }
}

/** The default callbacks of the SDK's views: they do nothing. */
object DefaultCallbacks {
    val onStringEvent: (String) -> Unit = {}
    val onEvent: () -> Unit = {}
    val defaultItemClick: (String) -> Unit = {}
    val ListSection: ScrollContentLambda = { _, _ -> }

    /** The slider's page dots. */
    @androidx.compose.runtime.Composable
    operator fun invoke(size: () -> Int, current: () -> Int, modifier: androidx.compose.ui.Modifier) = PageIndicatorType1(size, current, modifier)
}
