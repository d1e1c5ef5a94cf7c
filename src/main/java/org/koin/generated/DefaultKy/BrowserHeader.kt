/*
 * Draws the header bar for a browser-style screen: a tappable back arrow or a fixed spacer, a
 * title that takes the remaining width, and a tappable close cross, with an optional thin divider
 * below. The caller owns all state. The bar only reports taps through the two callbacks and reads
 * the title through a lambda. The background and icon tints switch on the dark-theme check, so
 * both themes share one layout.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import sid.sdk.auth.R

/**
 * The text lambda is invoked each time the row composes. showDivider defaults to true, so callers
 * must pass false to drop the line.
 */
@Composable
internal fun BrowserHeader(
    onBackClick: () -> Unit,
    onCloseClick: () -> Unit,
    text: () -> String,
    showBackButton: Boolean,
    modifier: Modifier = Modifier,
    showDivider: Boolean = true
) {
    // Colors are ARGB literals. The dark-theme background has a very low alpha, so the surface
    // behind shows through, while the light theme paints solid white.
    val themeColor = if (isDarkThemeComposable()) Color(0x03FFFFFF) else Color.White
    Column(
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
        modifier = modifier.background(themeColor)
    ) {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier
        ) { //header
            // When the back button is hidden, a spacer of Dimens.spacerWidth takes its place, so
            // the title does not move to the left edge.
            if (showBackButton) {
                Box(
                    //TOP START
                    contentAlignment = Alignment.TopStart,
                    modifier = Modifier
                        .clickable(onClick = onBackClick)
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_arrow_left),
                        contentDescription = stringResource(R.string.sid_browser_header_back_button_text),
                        colorFilter = ColorFilter.tint(
                            color =
                                if (isDarkThemeComposable()) Color(0xFFADADAD) else Color(0xFF939393)
                        ),
                        modifier = Modifier
                            .padding(Dimens.iconPadding)
                    )
                }
            } else {
                Spacer(Modifier.size(Dimens.spacerWidth))
            }
            // weight(1f) lets the title fill whatever width the two end slots leave, which keeps
            // the close cross at the end of the row.
            HeaderTextHelper.headerText(
                text(),
                modifier = Modifier.weight(1f).align(Alignment.CenterVertically)
            )
            // The close cross is always shown, unlike the back arrow. clickable sits on the Box,
            // so the padded area around the icon also takes the tap.
            Box(
                modifier = Modifier
                    .clickable(onClick = onCloseClick),
                contentAlignment = Alignment.TopStart,
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_cross),
                    contentDescription = stringResource(R.string.sid_browser_header_close_button_text),
                    colorFilter = ColorFilter.tint(
                        color =
                            if (isDarkThemeComposable()) Color(0xFFADADAD) else Color(0xFF939393)
                    ),
                    modifier = Modifier
                        .padding(Dimens.iconPadding)
                )
            }
        }
        // The divider is a full-width Spacer of Dimens.dividerHeight filled with a translucent
        // dark color below the row.
        if (showDivider) {
            val dividerColor = Color(0x14080808)
            Spacer(
                modifier = Modifier
                    .height(Dimens.dividerHeight)
                    .fillMaxWidth()
                    .background(dividerColor)
            )
        }
    }
}
