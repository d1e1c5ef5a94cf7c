/*
 * Draws the retry button used by WebView error screens: a rounded Material 3 button with a minimum
 * width and height, a container that follows the dark theme, and content that gets the color
 * parameter.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
internal fun WebViewRepeatButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    color: Color = Color.primaryColor()
) {
    val isDark = isDarkThemeComposable()
    // The dark theme uses a dark gray container and the light theme a light gray one; the color
    // parameter goes to the content, not the container.
    val buttonBackground = if (isDark) Color(0xFF5B5C65) else Color(0xFFF0F0F0)

    val colors = ButtonDefaults.buttonColors(
        containerColor = buttonBackground
    )

    val shape = RoundedCornerShape(Dimens.buttonCornerRadius)

    Button(
        onClick = onClick,
        modifier = modifier
            .widthIn(min = Dimens.buttonMinWidth)
            .heightIn(min = Dimens.buttonMinHeight),
        shape = shape,
        colors = colors
    ) {
        WebViewRepeatButtonContent(color)
    }
}
