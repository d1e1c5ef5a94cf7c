/*
 * Draws a square avatar with rounded corners from layered children in one Box: a background, then
 * a placeholder icon or initials, then the remote image on top. The only local state is isError,
 * which the image loader's onError callback sets. That flag decides whether the placeholder or the
 * initials are shown at all. Sizing, corner radius and most colours come from parameters that fall
 * back to Dimens and Color.placeholderBackground() defaults.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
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
internal fun ProfileImageEcom(
    link: String,
    modifier: Modifier = Modifier,
    size: Dp = Dimens.avatarSize,
    contentDescription: String? = null,
    cornerRadius: Dp = Dimens.avatarCornerRadius,
    scale: ContentScale = ContentScale.Crop,
    alpha: Float = 1f,
    filter: ColorFilter? = null,
    fallbackColor: Color = Color.placeholderBackground(),
    backgroundColor: Color? = null,
    iconTint: Color? = null,
    initials: String? = null,
) {
    // Holds whatever boolean the loader reports through onError; once true, neither the icon nor
    // the initials are composed, leaving only the background layers under the image.
    var isError by remember { mutableStateOf(false) }

    // Width and height both take size, so the avatar is always square, and the clip rounds every
    // child, including the loaded image.
    Box(
        modifier = modifier
            .width(size)
            .height(size)
            .clip(RoundedCornerShape(cornerRadius)),
        contentAlignment = Alignment.TopStart
    ) {
        // Two backgrounds are stacked: an opaque base that is dark grey or white by theme, then a
        // tint; with no backgroundColor the tint is fallbackColor at 20% alpha, so the base shows
        // through it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(Color(if (isDarkThemeComposable()) 0xFF333333 else 0xFFFFFFFF))
                .background(backgroundColor ?: fallbackColor.copy(alpha = 0.2f))
        )

        // Placeholder icon while there are no initials and the image has not failed
        if (initials == null && !isError) {
            // The icon tint falls back to fallbackColor when iconTint is null.
            Image(
                painter = painterResource(R.drawable.ic_user_avatar),
                contentDescription = null,
                modifier = Modifier
                    .size(Dimens.placeholderIconSize)
                    .align(Alignment.Center),
                colorFilter = ColorFilter.tint(iconTint ?: fallbackColor)
            )
        } else if (initials != null && !isError) {
            // The initials take their fill from iconTint or fallbackColor, like the icon, and
            // their text colour from isDark().
            InitialsText(
                text = initials,
                modifier = Modifier.align(Alignment.Center),
                backgroundColor = iconTint ?: fallbackColor,
                textColor = if (isDark()) Dimens.darkPlaceholderText else Dimens.lightPlaceholderText
            )
        }

        // Composed last in the Box, so a loaded image is drawn over the placeholder or initials.
        CachedImageLoader.asyncImageWithCache(
            imageUrl = link,
            contentDescription = contentDescription,
            modifier = Modifier
                .width(size)
                .height(size),
            contentScale = scale,
            alpha = alpha,
            colorFilter = filter,
            onError = {
                isError = it
            }
        )
    }
}
