/*
 * Shows a full-screen fallback when the authorization WebView fails: a centered message, a retry
 * button and an optional back arrow in the top-left corner. The retry button calls onRefreshClick
 * and the arrow calls closeButtonListener. showBackButton, true by default, decides whether the
 * arrow is drawn at all.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import sid.sdk.auth.R

/**
 * Экран заглушки при ошибке WebView в процессе авторизации
 */
@Composable
fun WebViewAuthErrorScreen(
    buttonColor: Color,
    closeButtonListener: () -> Unit,
    onRefreshClick: () -> Unit,
    modifier: Modifier = Modifier,
    showBackButton: Boolean = true,
) {
    // The Box fills the screen with the background color and centers its content. The Column and
    // the back arrow are its two layers, and the arrow is drawn on top because it comes later.
    Box(
        modifier = modifier
            .background(color = Color.background())
            .fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            PlaceholderText(
                "Давайте начнём с самого начала?\nВозможно, просто интернет слетел",
                Modifier.padding(horizontal = Dimens.horizontalPadding)
            )
            Spacer(modifier = Modifier.size(Dimens.contentSpacing))
            WebViewRepeatButton(
                onClick = onRefreshClick,
                modifier = Modifier.padding(horizontal = Dimens.horizontalPadding),
                color = buttonColor
            )
        }
        if (showBackButton) {
            BrowserImageButton(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = Dimens.startPadding, top = Dimens.horizontalPadding),
                rotation = 180f,
                iconRes = R.drawable.ic_arrow_right,
                onClick = closeButtonListener
            )
        }
    }
}
