/*
 * Draws a full-width loading area at least the given height tall, with a spinner centred in it, so
 * a bottom sheet keeps its size while content loads.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

@Composable
internal fun BottomSheetLoader(
    modifier: Modifier = Modifier,
    color: Color = Color.loaderColor,
    height: Dp = Dimens.bottomSheetLoaderHeight
) {
    Box(
        modifier = modifier
            .requiredHeightIn(min = height) // Minimum hündürlük təmin edilir, lakin artıq ola bilər
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // align(Alignment.Center) overrides the Box's TopStart content alignment, so the spinner
        // is centred both ways within the height the Box ends up with.
        SpinnerLoader(
            modifier = Modifier.align(Alignment.Center),
            loaderColor = color,
        )
    }
}
