package org.koin.generated.DefaultKy

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import sid.sdk.auth.R

/**
 * Phone text row. The row is clickable and shows an arrow only when onClick and linkInfo are both
 * given. Without linkInfo the text uses the theme colour instead of color.
 */
@Composable
fun UserInfoTextPhone(
    textPhone: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Black,
    imageUrl: String? = null,
    showArrow: Boolean = true,
    linkInfo: CardLinkInfo? = null,
    onClick: ((CardLinkInfo) -> Unit)? = null,
) {
    // IntrinsicSize.Max makes the row as wide as its content, so the weighted text fills only what
    // is left after the image and arrow.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = modifier
            .width(IntrinsicSize.Max)
            .composed {
                // Clickable only when both a handler and link info are given
                if (onClick != null && linkInfo != null) {
                    Modifier.clickable { onClick(linkInfo) }
                } else {
                    Modifier
                }
            },
    ) {
        if (imageUrl != null) {
            // FillBounds stretches the image to the exact box and may distort its aspect ratio.
            CachedImageLoader.AsyncImageWithCache(
                model = imageUrl,
                contentDescription = null,
                modifier = Modifier
                    .width(Dimens.imageWidth)
                    .height(Dimens.imageHeight),
                contentScale = ContentScale.FillBounds,
            )

            Spacer(Modifier.size(Dimens.textSpacing)) // Spacing between image and text
        }

        // The colour switch marks link text: color applies only when linkInfo is present.
        HeaderTextHelper(
            text = textPhone,
            modifier = Modifier.weight(1f),
            fontSize = Dimens.textSize,
            color = if (linkInfo != null) color else Color.ThemeColors(),
            textAlign = TextAlign.Center,
        )

        if (onClick != null) {
            // All three must hold for the arrow: onClick, linkInfo and showArrow. With onClick but
            // no linkInfo the row is neither clickable nor arrowed.
            if (linkInfo != null && showArrow) {
                Image(
                    painter = painterResource(R.drawable.ic_arrow_right),
                    contentDescription = stringResource(R.string.sid_user_info_image_description),
                    modifier = Modifier.size(Dimens.iconSize),
                    colorFilter = ColorFilter.tint(color),
                )
            }
        }
    }
}
