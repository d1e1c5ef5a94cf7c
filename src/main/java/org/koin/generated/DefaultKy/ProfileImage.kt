/*
 * Draws a square avatar, clipped to a rounded rectangle, in three stacked layers. The bottom layer
 * is a background tinted for the current theme. The middle layer is a placeholder icon or an error
 * text, and the top layer is the image loaded from link. The middle layer is chosen from errorText
 * and a remembered flag, which is handed to the image loader through ImageLoadStateSetter.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

import sid.sdk.auth.R

@Composable
fun ProfileImage(
    link: String,
    modifier: Modifier = Modifier,
    size: Dp = Dimens.avatarSize,
    cacheKey: String? = null,
    cornerRadius: Dp = Dimens.avatarCornerRadius,
    contentScale: ContentScale = ContentScale.Crop,
    alpha: Float = 1f,
    colorFilter: ColorFilter? = null,
    tint: Color = Color.avatarTint(),
    errorText: String? = null
) {
    // Because the flag is remembered, it keeps its value across recompositions. Only while it is
    // false is the placeholder icon or error text shown.
    val isLoadWithErrors = remember { mutableStateOf(false) }
    Box(
        modifier = modifier
            .width(size)
            .height(size)
            .clip(RoundedCornerShape(cornerRadius)),
        contentAlignment = Alignment.TopStart) {
            // Later background modifiers paint over earlier ones. The theme color goes down first,
            // and the tint at 20% alpha is layered on top of it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .background(if (isDarkThemeComposable()) Color(0xFF333333) else Color(0xFFFFFFFF))
                    .background(tint.copy(alpha = 0.2f))
            )
            // There are three cases. With no errorText and the flag false, the icon is drawn. With
            // errorText and the flag false, the text is drawn. With the flag true, nothing is
            // drawn between the background and the image.
            if (errorText == null && !isLoadWithErrors.value) {
                Image(
                    painter = painterResource(R.drawable.ic_user_avatar),
                    contentDescription = null,
                    modifier = Modifier
                        .wrapContentWidth()
                        .wrapContentHeight()
                        .align(Alignment.Center),
                    colorFilter = ColorFilter.tint(color = tint)
                )
            } else if (errorText != null && !isLoadWithErrors.value) {
                showErrorText(errorText, Modifier.align(Alignment.Center), tint)
            }
            // This is composed last inside the Box, so it is drawn above the background and the
            // placeholder.
            CachedImageLoader.asyncImageWithCache(
                link = link,
                cacheKey = cacheKey,
                modifier = Modifier
                    .width(size)
                    .height(size),
                loadListenerSetter = remember(isLoadWithErrors) { ImageLoadStateSetter(isLoadWithErrors) },
                contentScale = contentScale,
                alpha = alpha,
                colorFilter = colorFilter
            )
    }
}
