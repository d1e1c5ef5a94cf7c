/*
 * Draws a fixed placeholder layout for a medium offer card. A row splits the width between a text
 * column with two bars (20dp and 32dp high) and a single card on the right. Paddings, spacings,
 * corner radii and size bounds come from ShimmerDimens. Each CardBox gets one of ShimmerLambdas'
 * entries as its endSlot.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * modifier is the base chain only for the two text bars, and color is passed only to those same
 * two bars.
 */
@Composable
internal fun OfferMediumShimmerContent(
    modifier: Modifier,
    color: Long,
) = Box(modifier = Modifier.fillMaxSize()) {

        Row(modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top) {

            // Weight 1.53 against the right card's weight 1 gives this column 1.53/2.53 of the row
            // width; with 253dp, that is 153dp here and 100dp for the card. The padding comes
            // after the weight, so it is taken out of this share.
            Column(modifier=
            Modifier
                .weight(1.53f)
                .padding(start= ShimmerDimens.startPadding, top = ShimmerDimens.verticalPadding,
                    end = ShimmerDimens.endPadding, bottom = ShimmerDimens.verticalPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start) {
                    
                // The 44dp end padding keeps both bars short of the column's right edge, and
                // weight 1f gives this column the height left inside the padded outer column.
                Column(modifier=
                Modifier
                    .weight(1f)
                    .padding(end=44.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start) {
                    
                    // There is a large spacer above the first bar and small spacers between and
                    // after the bars.
                    Spacer(modifier=
                    Modifier
                        .height(ShimmerDimens.spacerLarge))
                    CardBox(modifier=
                    modifier
                        .height(20.dp)
                        .fillMaxWidth(),
                        color = color,
                        cornerRadius = ShimmerDimens.cornerRadius,
                        endSlot = ShimmerLambdas.first)
                    Spacer(modifier=
                    Modifier
                        .height(ShimmerDimens.spacerSmall))
                    CardBox(modifier=
                    modifier
                        .height(32.dp)
                        .fillMaxWidth(),
                        color = color,
                        cornerRadius = ShimmerDimens.cornerRadiusSmall,
                        endSlot = ShimmerLambdas.second)
                    Spacer(modifier=
                    Modifier
                        .height(ShimmerDimens.spacerSmall))
                }
            }
            // Padding comes after the weight, height and size bounds, so verticalPadding insets
            // this card on every side within its slot instead of enlarging it.
            CardBox(modifier=
            Modifier
                .weight(1f)
                .fillMaxHeight()
                .sizeIn(minWidth = ShimmerDimens.minWidth, minHeight = ShimmerDimens.minHeight,
                    maxWidth = ShimmerDimens.minWidth)
                    .padding(ShimmerDimens.verticalPadding),
                cornerRadius = ShimmerDimens.cornerRadiusLarge,
                endSlot = ShimmerLambdas.third)
        }
}
