/*
 * Draws a loading placeholder for a long info card: a full-width padded row holding two rounded
 * shimmer bars, one pushed to each side, with InfoCardSpacer below. All sizes come from
 * ShimmerDimens, so changing those values resizes the bars here together.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip

import sid.sdk.ui.utils.extensions.shimmerEffect

@Composable
internal fun InfoCardLongShimmerType1(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Absolute.SpaceBetween puts the inner row at the left edge and the short bar at the right
        // edge, and unlike the plain SpaceBetween it does not mirror under right-to-left layout.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = ShimmerDimens.padding,
                    top = ShimmerDimens.padding,
                    end = ShimmerDimens.paddingEnd,
                    bottom = ShimmerDimens.padding
                ),
            horizontalArrangement = Arrangement.Absolute.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // clip comes before shimmerEffect in the chain, so whatever that modifier draws is
                // confined to the rounded corners; swapping the order could leave square edges.
                Spacer(
                    modifier = Modifier
                        .height(ShimmerDimens.lineHeight)
                        .width(ShimmerDimens.lineWidth)
                        .clip(RoundedCornerShape(ShimmerDimens.cornerRadius))
                        .shimmerEffect(),
                )
                // Called with a constant true, so this call is the same on every use of the
                // placeholder.
                showClickIndicatorIfClickable(isClickable = true)
            }

            Spacer(
                modifier = Modifier
                    .height(ShimmerDimens.shortLineHeight)
                    .width(ShimmerDimens.shortLineWidth)
                    .clip(RoundedCornerShape(ShimmerDimens.cornerRadius))
                    .shimmerEffect(),
            )
        }
        InfoCardSpacer()
    }
}
