/*
 * Draws a centered row of round dots, one per page, with the current page's dot in a contrasting
 * color. Both counts are read through lambdas during composition. Each dot's color is animated,
 * and its State is wrapped in a ColorIndicatorDrawer that paints behind the dot's circular clip.
 * Light and dark themes swap the two grays.
 */
package org.koin.generated.DefaultKy

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun PageIndicatorType1(size: () -> Int, currentElement: () -> Int, modifier: Modifier = Modifier) {
  Row(modifier = modifier.wrapContentHeight(), horizontalArrangement = Arrangement.Center,
      verticalAlignment = Alignment.Top) {
    // A size() of zero or less draws no dots.
    repeat(size()) { index ->
      val colorState: State<Color> =
          animateColorAsState(targetValue = if (isDarkThemeComposable()) {
        if (currentElement() == index) Color.LightGray else Color.DarkGray
      } else {
        if (currentElement() == index) Color.DarkGray else Color.LightGray
      }, label = "color")
      // Keyed on colorState, so a new drawer is created only when a different State object comes
      // back.
      val drawer = remember(colorState) { ColorIndicatorDrawer(colorState) }
      // Padding comes before clip, so the spacing stays outside the circle, and drawing is
      // confined to the clipped dot of size dotSize.
      Box(modifier = Modifier.padding(horizontal = dotSpacing, vertical = 0.dp).clip(CircleShape).drawBehind(drawer).size(dotSize))
    }
  }
}
