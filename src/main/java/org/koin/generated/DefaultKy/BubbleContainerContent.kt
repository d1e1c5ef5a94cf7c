/*
 * Builds a card row as content for a Column. On the left, a title, a subtitle and a dots icon that
 * responds to clicks. In the middle, a card with the description. On top, a bubble card placed
 * over the top end corner. The constructor captures all texts, colors and callbacks, and invoke
 * reads them to build the layout. Clicks on the icon are wired through ClickModifierLambda with
 * onClick, onAction and cardData. The bubble's elevation is chosen from the current theme.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import sid.sdk.auth.R

/**
 * Implements the composable function type, so an instance can be passed wherever Column content is
 * expected. It keeps no state of its own besides the constructor values.
 */
class BubbleContainerContent(
  val title: String,
  val titleColor: Color,
  val subtitle: String,
  val subtitleColor: Color,
  val onClick: () -> Unit,
  val onAction: (ActionData, SourceScreen.Type) -> Unit,
  val cardData: CardData,
  val iconTint: Color,
  val description: String,
  val descriptionColor: Color,
  val bubbleColor: Color,
  val bubbleText: String,
  val bubbleTextColor: Color
) : @Composable (ColumnScope) -> Unit {
  @Composable
  override fun invoke(scope: ColumnScope): Unit {
    Box(
      modifier = Modifier
          .fillMaxSize(),
      contentAlignment = Alignment.TopStart
    ) {
      Row(
        modifier = Modifier
            .fillMaxSize(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
      ) {
        // Weights 1.53 and 1 split the row's width before the card's size limits apply. For
        // example, 253 dp gives this column 153 dp and the card 100 dp.
        Column(
          modifier = Modifier
              .weight(1.53f)
              .padding(
                  start = Dimens.contentPaddingStart,
                  top = Dimens.smallPadding,
                  end = Dimens.mediumPadding,
                  bottom = Dimens.smallPadding,
                ),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start
        ) {
          // Filling the remaining height pushes the icon box below it down to the bottom of the
          // column.
          Column(
            modifier = Modifier
                .weight(1f, fill = true),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
          ) {
            Spacer(modifier = Modifier
                .height(Dimens.titleTopSpacing))
            HeaderTextHelper.TitleText(
              text = title, color = titleColor
            )
            Spacer(modifier = Modifier
                .height(Dimens.textSpacing))
            HeaderTextHelper.SubtitleText(
              text = subtitle, color = subtitleColor
            )
            Spacer(modifier = Modifier
                .height(Dimens.textSpacing))
          }
          // The box has a fixed size, and its click handling is built through a composed factory.
          // This creates the handler per composition from the current callbacks and cardData.
          Box(
            modifier = Modifier
                .size(Dimens.iconButtonSize)
                .composed(factory = ClickModifierLambda(
                onClick, onAction, cardData)),
            contentAlignment = Alignment.TopStart
          ) {
            Image(
              painter = painterResource(id = R.drawable.ic_dots),
              contentDescription = "Узнать больше",
              modifier = Modifier
                  .align(Alignment.BottomStart)
                  .padding(bottom = Dimens.smallPadding),
              colorFilter = ColorFilter.tint(iconTint)
            )
          }
        }
        // With minWidth and maxWidth both set to cardWidth, the card's width is pinned to
        // cardWidth within whatever the weight allows.
        CardBox.Card(
          modifier = Modifier
              .weight(1f)
              .fillMaxHeight()
              .sizeIn(minWidth = Dimens.cardWidth, minHeight =
              Dimens.cardMinHeight, maxWidth = Dimens.cardWidth)
              .padding(Dimens.smallPadding),
          elevation = Dimens.cardElevation,
          content = TextContentLambda(
            description, descriptionColor))
      }
      val isDarkTheme = ThemeState.isDarkTheme()
      // Keying remember on isDarkTheme rebuilds the state when the theme changes. Without the key,
      // the elevation chosen at first composition would stay after a theme switch.
      val bubbleElevationState = remember(isDarkTheme) { mutableStateOf(
          if (isDarkTheme) Dimens.bubbleElevationDark else
              Dimens.bubbleElevationLight
        )
      }
      // Declared last in the Box, so it draws above the row. The intrinsic max sizes fit it to its
      // content. Its transparent color leaves only the bubble content's own color visible.
      CardBox.Card(
        modifier = Modifier
            .height(IntrinsicSize.Max)
            .width(IntrinsicSize.Max)
            .wrapContentHeight()
            .wrapContentWidth()
            .align(Alignment.TopEnd)
            .padding(Dimens.mediumPadding),
        color = Color.Transparent,
        elevation = bubbleElevationState.value,
        content = BubbleContentLambda(
          bubbleColor, bubbleText, bubbleTextColor)
      )
    }
  }
}
