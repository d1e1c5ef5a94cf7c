/*
 * Adds an animated shimmer background to a Compose Modifier: a three-stop gradient whose start
 * point sweeps across the element every 2000 ms. The element's measured size, held in remembered
 * state, sets both the sweep range and the gradient's span, and the colours follow the theme.
 */
package org.koin.generated.DefaultKy

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntSize

object ShimmerEffectModifier {

    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        // The size starts at IntSize.Zero, so both animation bounds are 0 until the first layout
        // pass.
        var size by remember {
            mutableStateOf(IntSize.Zero)
        }
        val transition = rememberInfiniteTransition(label = "transitionOfShimmerEffect")
        // The start point sweeps from -2 to +2 times the width. For a 100 px wide element,
        // startOffsetX runs from -200 to 200 in each cycle, then restarts.
        val startOffsetX by transition.animateFloat(
            initialValue = -2 * size.width.toFloat(),
            targetValue = 2 * size.width.toFloat(),
            animationSpec = infiniteRepeatable(
                animation = tween(2000),
            ),
            label = "transitionOfShimmerEffect"
        )
        val color = Color(if (isDarkThemeComposable()) 0xFF3A3A3A else 0xFFE0E7EE)
        val color2 = Color(if (isDarkThemeComposable()) 0xFF1E1E1E else 0xFFFFFFFF)
        // The gradient spans one width across and the full height down from startOffsetX, giving a
        // diagonal band with color2 in the middle.
        return modifier.background(
            brush = Brush.linearGradient(
                colors = listOf(
                    color,
                    color2,
                    color
                ),
                start = Offset(startOffsetX, 0f),
                end = Offset(startOffsetX + size.width.toFloat(), size.height.toFloat()),
            )
        ).onGloballyPositioned {
            // The measured size drives the gradient's travel distance
            size = it.size
        }
    }

}
