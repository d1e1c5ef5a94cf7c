/*
 * Draws a square, clickable, flat surface holding an icon, which is a cross unless another
 * drawable is given. It sets button semantics for accessibility and picks a translucent tint from
 * the current theme.
 */
package org.koin.generated.DefaultKy

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import sid.sdk.auth.R

@Composable
fun BrowserImageButtonWithoutShadowAndElevation(
    modifier: Modifier = Modifier,
    elevation: Float = 0f,
    @DrawableRes iconRes: Int = R.drawable.ic_cross_black,
    onClick: () -> Unit
) {
    // This Surface overload takes onClick, which makes the whole square the touch target.
    Surface(
        onClick = onClick,
        modifier = modifier
            .semantics {
                role = Role.Button
            }
            .size(Dimens.L),
        shape = RoundedCornerShape(Dimens.w0),
        color = if (isDarkThemeComposable()) Color(0x0FFFFFFF) else Color(0x0F080808)
    ) {
        // Elevation is passed to the icon, while the surface itself keeps no elevation.
        ButtonIcon(
            iconRes = iconRes,
            elevation = elevation
        )
    }
}
