/*
 * Draws a loading placeholder for a hot key: a shimmering rounded square above a shimmering
 * rounded line. A spacer separates the two. The column's width is Dimens.width and its children
 * are centred, so the square and the line share that width.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import sid.sdk.ui.utils.extensions.shimmerEffect

@Composable
internal fun HotKeyShimmer(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.width(width = Dimens.width),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(
            modifier = Modifier
                .size(Dimens.width)
                .clip(RoundedCornerShape(Dimens.cornerRadius))
                .shimmerEffect(),
        )

        Spacer(modifier = Modifier.height(Dimens.spacing))

        Spacer(
            modifier = Modifier
                .height(Dimens.lineHeight)
                .clip(RoundedCornerShape(Dimens.cornerRadius))
                .shimmerEffect()
                .fillMaxWidth(),
        )
    }
}
