/*
 * Lays out a phone-number line as one horizontal row: an optional cached image with a spacer,
 * centered text, and an optional trailing arrow icon. Click handling comes from ClickableModifier,
 * which gets both onClick and clickAction. The same two values decide whether the caller's color
 * is used and whether the arrow is drawn.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.Image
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

@Composable
fun UserInfoTextPhoneEcom(
    textPhone: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Black,
    imageUrl: String? = null,
    showArrow: Boolean = true,
    clickAction: CardLinkInfo? = null,
    onClick: ((cardLink: CardLinkInfo) -> Unit)? = null
) {
    // IntrinsicSize.Max sizes the row to its children's widest intrinsic width, not the parent's
    // full width. The composed block lets ClickableModifier be built during composition for each
    // use site.
    Row(
        modifier = modifier
            .width(IntrinsicSize.Max)
            .composed { ClickableModifier(onClick, clickAction) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null imageUrl skips both the image and its spacer, so the text starts at the row's
        // edge.
        imageUrl?.let { mImageUrl ->
            CachedImageLoader.asyncImageWithCache(
                url = mImageUrl,
                contentDescription = null,
                modifier = Modifier
                    .width(Dimens.imageWidth)
                    .height(Dimens.imageHeight),
                contentScale = ContentScale.FillBounds
            )
            Spacer(modifier = Modifier.size(Dimens.spacerSize))
        }
        // The weight(1f) gives the text all width left after the image and arrow. With clickAction
        // null, a caller passing Color.Red still gets Color.textColor().
        ErrorText(
            errorText = textPhone,
            modifier = Modifier.weight(1f),
            textAlign = TextAlign.Center,
            fontSize = Dimens.textSize,
            color = if (clickAction == null) Color.textColor() else color
        )
        // The arrow needs all three conditions; a null onClick hides it even when clickAction and
        // showArrow are set.
        if(onClick != null && clickAction != null && showArrow) {
            Image(painter = painterResource(id = R.drawable.ic_arrow_right),
                contentDescription = stringResource(R.string.sid_user_info_image_description),
                modifier = Modifier.size(Dimens.iconSize),
                colorFilter = ColorFilter.tint(color = color)
            )
        }
    }
}
