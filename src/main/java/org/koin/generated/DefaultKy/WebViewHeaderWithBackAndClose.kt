/*
 * Draws a top bar for a web view: a spacer as tall as the status bar, then a row with an optional
 * back icon on the left and a close icon pushed to the right, both tinted for the current theme.
 * The host learns the bar's total height through onPaddingListener, which is called on every
 * composition with the status bar height plus the icon size. isShowBack is a lambda, so whether to
 * show the back icon is read inside the row each time it composes.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

import sid.sdk.auth.R

@Composable
fun WebViewHeaderWithBackAndClose(
    isShowBack: () -> Boolean,
    modifier: Modifier = Modifier,
    onBack: () -> Unit,
    onClose: () -> Unit,
    onPaddingListener: (Dp) -> Unit
){
    // The status bar inset is read in pixels and converted to Dp with the current density, so the
    // spacer matches the system bar on each device.
    val statusBarHeight: Dp = with(LocalDensity.current) {
        WindowInsets.statusBars.getTop(this@with).toDp()
    }
    // Total header height: status bar plus the icon row
    onPaddingListener(statusBarHeight + Dimens.headerIconSize)

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(if(isDarkThemeComposable()) Color(0xFF121212) else Color(0xFFF5F5F5)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(
            modifier = Modifier
                .height(statusBarHeight)
                .fillMaxWidth()
        )

        Row (
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ){
            val tint = if(isDarkThemeComposable()) Color.White else Color.Black
            // Keyed on tint, the ColorFilter is rebuilt only when the theme flips between dark and
            // light, and both icons share the same filter.
            val chatThemeColor = remember(tint) { mutableStateOf(ColorFilter.tint(tint)) }

            // When the back icon is hidden, the weighted spacer below still pushes the close icon
            // to the right end of the row.
            if(isShowBack()){
                Image(
                    painter = painterResource(R.drawable.ic_sid_arrow_big),
                    contentDescription = "Вернуться назад",
                    modifier = Modifier
                        .size(Dimens.headerIconSize)
                        .clickable{ onBack() },
                    contentScale = ContentScale.None,
                    colorFilter = chatThemeColor.value
                )
            }
            Spacer(
                modifier = Modifier.weight(1f)
            )
            // The close icon is always shown. ContentScale.None draws each drawable at its own
            // size inside the icon box instead of scaling it to fit.
            Image(
                painter = painterResource(R.drawable.ic_cross_without_curve),
                contentDescription = "Закрыть браузер",
                modifier = Modifier
                    .size(Dimens.headerIconSize)
                    .clickable{ onClose() },
                contentScale = ContentScale.None,
                colorFilter = chatThemeColor.value
            )
        }

    }

}
