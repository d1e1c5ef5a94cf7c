/*
 * Draws a fixed, non-scrolling placeholder row of two InfoCardShimmer cards side by side,
 * separated by a Dimens.I0 gap.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun NoScrollSectionShimmer(modifier: Modifier = Modifier) {
    // The caller's modifier styles the Row itself, not the cards.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Equal 0.5f weights split the width left after the spacer evenly between both cards.
        InfoCardShimmer(
            modifier = Modifier.weight(0.5f)
        )
        Spacer(Modifier.width(Dimens.I0))
        InfoCardShimmer(
            modifier = Modifier.weight(0.5f)
        )
    }
}
