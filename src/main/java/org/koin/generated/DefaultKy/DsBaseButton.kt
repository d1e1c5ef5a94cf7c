/*
 * Draws a Material 3 button with a rounded shape of the given radius, a chosen container color and
 * its text drawn by DsBaseButtonContent.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

@Composable
fun DsBaseButton(onClick: () -> Unit, modifier:  Modifier = Modifier,
                 containerColor: Color = Color.Transparent,
                 cornerRadius: Dp = ShimmerDimens.x0,
                 text: String, contentColor: Color = Color.Unspecified) {
    // Only the container color is set here; every other button color keeps its ButtonDefaults
    // value.
    val color = ButtonDefaults.buttonColors(
         containerColor = containerColor
    )
    Button(
        onClick = onClick,
        modifier = modifier,
        shape = RoundedCornerShape(cornerRadius),
        colors = color
    ) {
        DsBaseButtonContent(text = text, contentColor = contentColor)
    }
}
