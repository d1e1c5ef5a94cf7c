/*
 * Draws a right-arrow icon at the end of a Row, only when the row is clickable, with a theme-based
 * tint and a size that callers can override.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

import sid.sdk.auth.R

/**
 * When no color is passed, the tint is one of two fixed colors, chosen by isDarkThemeComposable on
 * each call.
 */
@Composable
fun RowScope.ShowClickIndicatorIfClickable(
    isClickable: Boolean,
    modifier: Modifier = Modifier,
    color: Color = Color(if (isDarkThemeComposable()) 0xFF8A8B8C else 0xFF6A7273),
    size: Dp = Dimens.clickIndicatorSize,
) {
    // When false, nothing is composed, so the row keeps no space for the icon.
    if (isClickable) {
        Image(
            painterResource(R.drawable.ic_arrow_right),
            contentDescription = "",
            modifier = modifier
                .size(size)
                .align(Alignment.CenterVertically),
            colorFilter = ColorFilter.tint(color),
        )
    }
}
