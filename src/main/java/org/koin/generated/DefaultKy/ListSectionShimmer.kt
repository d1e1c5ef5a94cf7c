/*
 * Draws a loading placeholder for a list section. It shows a header row with two shimmering
 * rounded blocks at opposite edges, a fixed gap, then three ListSectionContent rows. The caller's
 * modifier styles only the outer column.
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
fun ListSectionShimmer(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Absolute.SpaceBetween pins the title block to the left edge and the trailing block to
        // the right edge, even in right-to-left layouts.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Absolute.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {

            // Padding comes after width, so the end padding is taken out of titleWidth rather than
            // added to it. Clip and shimmer then cover only the narrower remainder.
            Spacer(
                modifier = Modifier
                    .height(ShimmerDimens.titleHeight)
                    .width(ShimmerDimens.titleWidth)
                    .padding(end = ShimmerDimens.spacing)
                    .clip(RoundedCornerShape(ShimmerDimens.cornerRadius))
                    .shimmerEffect()
            )
            Spacer(
                modifier = Modifier
                    .height(ShimmerDimens.trailingHeight)
                    .width(ShimmerDimens.trailingWidth)
                    .clip(RoundedCornerShape(ShimmerDimens.cornerRadius))
                    .shimmerEffect()
            )
        }

        Spacer(modifier = Modifier.height(ShimmerDimens.spacing))

        // The three fixed copies set how many placeholder rows appear and so how tall the
        // placeholder is.
        Column(modifier = Modifier) {
            ListSectionContent()
            ListSectionContent()
            ListSectionContent()
        }
    }
}
