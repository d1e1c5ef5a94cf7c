/*
 * Draws a full-width placeholder card at the shared shimmer height. It passes the caller's
 * modifier and color, along with shared content, to CardBox.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun InfoCardLongShimmerType2(
    modifier: Modifier = Modifier,
    shimmerBoxColor: Color = Color.shimmerColor
) {
    CardBox(
        modifier.fillMaxWidth(),
        shimmerBoxColor,
        ShimmerDimens.cardHeight,
        content = InfoCardLongShimmerSingletons.content
    )
}
