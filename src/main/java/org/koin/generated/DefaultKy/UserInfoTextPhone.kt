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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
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
 * Phone text row. The row is clickable only when onClick and click are both given, and shows an
 * arrow when showArrow allows it too. Without click the text uses the theme colour instead of
 * primaryColor.
 */
@Composable
public fun UserInfoTextPhone(
    textPhone: String,
    modifier: Modifier = Modifier.width(IntrinsicSize.Max),
    primaryColor: Color = Color.Black,
    phoneIconResId: String? = null,
    showArrow: Boolean = true,
    click: CardLinkInfo? = null,
    onClick: ((CardLinkInfo) -> Unit)? = null,
) {
    // Кликабельно, только если заданы и ссылка, и обработчик
    val clickableModifier = modifier.composed {
        if (onClick != null && click != null) {
            Modifier.clickable { onClick(click) }
        } else {
            Modifier
        }
    }
    Row(
        modifier = clickableModifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon and its trailing spacer appear only when a source is given, and the value is
        // loaded as an image URL through the cache loader.
        phoneIconResId?.let { src ->
            CachedImageLoader.asyncImageWithCache(
                imageUrl = src,
                contentDescription = null,
                modifier = Modifier
                    .width(Dimens.phoneIconWidth)
                    .height(Dimens.phoneIconHeight),
                contentScale = ContentScale.FillBounds
            )
            Spacer(modifier = Modifier.width(Dimens.phoneIconSpacing))
        }


        // Without a link the text uses the default color even if a handler is set, so primaryColor
        // only marks linked rows.
        val colorUserInfoCode =
            if (click == null) Color.defaultTextColor()
            else primaryColor

        // Weight 1 lets the text take the remaining width, which keeps the arrow at the row's end.
        ErrorText.ColoredText(
            text = textPhone,
            modifier = Modifier.weight(1f),
            colorFont = colorUserInfoCode,
            style = TextAlign.Center
        )
        // All three must hold for the arrow: onClick, click and showArrow. With onClick but no
        // click the row is neither clickable nor arrowed.
        if (onClick != null && click != null && showArrow) {
            Image(
                painter = painterResource(id = R.drawable.ic_arrow_right),
                contentDescription = stringResource(R.string.sid_user_info_image_description),
                modifier = Modifier
                    .size(Dimens.iconSize),
                colorFilter = ColorFilter.tint(primaryColor)
            )
        }
    }
}
