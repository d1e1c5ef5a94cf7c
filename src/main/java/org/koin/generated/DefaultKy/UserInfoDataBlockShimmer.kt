/*
 * Draws a loading placeholder of two shimmering rounded bars, a title-sized one above a
 * subtitle-sized one, centered horizontally with a small gap between them. The caller's modifier
 * applies only to the enclosing column.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import sid.sdk.ui.utils.extensions.shimmerEffect

@Composable
internal fun UserInfoDataBlockShimmer(
    modifier: Modifier = Modifier,
) {

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Each bar starts from a fresh Modifier, so its size comes only from the Dimens values,
        // never from the caller. Clipping comes before the shimmer so the effect follows the
        // rounded corners.
        Spacer(
            modifier = Modifier
                .width(Dimens.userInfoTitleWidth)
                .height(Dimens.userInfoTitleHeight)
                .clip(RoundedCornerShape(Dimens.radius))
                .shimmerEffect()
        )
        Spacer(modifier = Modifier.height(Dimens.spacingS))
        Spacer(
            modifier = Modifier
                .width(Dimens.userInfoSubtitleWidth)
                .height(Dimens.userInfoSubtitleHeight)
                .clip(RoundedCornerShape(Dimens.radius))
                .shimmerEffect()
        )
    }
}
