/*
 * Renders one PDF page bitmap as a full-width, white-backed image inside a lazy list. The bitmap
 * is looked up by page index. It is loaded through a Coil request whose memory-cache key combines
 * cacheKeyPrefix with that index, so each page gets its own cache entry.
 */
package org.koin.generated.DefaultKy

import android.content.Context
import android.graphics.Bitmap

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale

import coil.compose.rememberAsyncImagePainter
import coil.memory.MemoryCache
import coil.request.ImageRequest

/**
 * Рендеринг одной страницы.
 * Каждая страница кэшируется отдельно.
 */
@Composable
private fun LazyItemScope.renderPage(
    index: Int,
    width: Int,
    height: Int,
    context: Context,
    bitmaps: MutableState<List<Bitmap?>>,
    pageCount: State<Int>,
    cacheKeyPrefix: String
) {
    // Re-read only when the bitmap list or the index changes; the entry may be null.
    val bitmap by remember(bitmaps.value, index) { mutableStateOf(PdfPages.bitmapsOf(bitmaps)[index]) }

    // For example, prefix "doc" and index 2 give the key "doc-2".
    val cacheKey = MemoryCache.Key("$cacheKeyPrefix-$index")

    // The request is sized to the given width and height, so the cached image matches those
    // dimensions.
    val imageRequest = ImageRequest.Builder(context)
        .size(width, height)
        .memoryCacheKey(cacheKey)
        .data(bitmap)
        .build()

    // The description counts pages from 1, so index 0 reads as page 1.
    Image(
        painter = rememberAsyncImagePainter(imageRequest),
        contentDescription = "Страница ${index + 1} из ${PageCountHelper.format(pageCount)}",
        modifier = Modifier
            .background(Color.White)
            .aspectRatio(Dimens.imageAspectRatio())
            .fillMaxWidth(),
        contentScale = ContentScale.Fit,
    )
}
