/*
 * Draws an empty CardBox as a shimmer placeholder that spans the full width, fills the available
 * height but never goes below Dimens.shimmerMinHeight, and uses the shimmer background colour
 * unless the caller passes another.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun OfferMediumShimmer(
    modifier: Modifier = Modifier,
    color: Color = Color.shimmerBackground
) = CardBox(
    modifier = modifier
        .fillMaxWidth()
        .heightIn(min = Dimens.shimmerMinHeight)
        .fillMaxHeight(),
    color = color,
    padding = Dimens.shimmerPadding
) {
}
