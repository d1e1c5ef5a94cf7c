/*
 * Draws a full-width horizontal strip of the given height, filled with a colour, as a divider.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

@Composable
internal fun InfoCardSpacer(
    modifier: Modifier = Modifier,
    // Design system "BottomDivider" colour
    color: Color = Color(0x14080808),
    height: Dp = C
) {
    // The caller's modifier is applied first, and background comes last so it paints the whole
    // sized area.
    Spacer(
        modifier = modifier
            .height(height)
            .fillMaxWidth()
            .background(color)
    )
}
