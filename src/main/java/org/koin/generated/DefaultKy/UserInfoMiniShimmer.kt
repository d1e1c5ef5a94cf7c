/*
 * Draws a loading placeholder for a compact user-info block: a circular avatar beside two stacked
 * line bars, all sized from Dimens and animated with shimmerEffect. The caller's modifier applies
 * only to the outer Column.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import sid.sdk.ui.utils.extensions.shimmerEffect

@Composable
fun UserInfoMiniShimmer(
    modifier: Modifier = Modifier,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier,
    ) {
        // Top alignment keeps the avatar and the text block level at their top edges, and the text
        // Column's weight(1f) gives it all the width left after the avatar and the spacer.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Avatar shimmer
            Spacer(modifier = Modifier
                .size(Dimens.circleSize)
                .clip(CircleShape)
                .shimmerEffect())

           Spacer(Modifier.size(Dimens.horizontalSpacer)) // Spacing between avatar and text

            // Text shimmers
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.weight(1f),
            ) {
                // clip comes before shimmerEffect, so whatever shimmerEffect draws is bounded by
                // the rounded shape.
                Spacer(modifier = Modifier
                    .width(Dimens.lineWidth)
                    .height(Dimens.lineHeight)
                    .clip(RoundedCornerShape(Dimens.cornerRadius))
                    .shimmerEffect())

               // size sets both dimensions, but inside this Column only its height separates the
               // two bars.
               Spacer(Modifier.size(Dimens.verticalSpacer)) // Spacing between lines

                // The second bar takes its own width and height from Dimens but reuses
                // cornerRadius, so both bars have matching corners.
                Spacer(modifier = Modifier
                    .width(Dimens.shortLineWidth)
                    .height(Dimens.shortLineHeight)
                    .clip(RoundedCornerShape(Dimens.cornerRadius))
                    .shimmerEffect())
            }
        }
    }
}
