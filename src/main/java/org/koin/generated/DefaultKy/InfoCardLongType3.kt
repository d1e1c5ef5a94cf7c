/*
 * Renders an info card: it picks the title, subtitle, link and visibility from the data, wraps the
 * modifier so the whole card reacts to clicks through infoCardClickable, and draws
 * InfoCardLongContent inside a CardBox.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color

@Composable
public fun InfoCardLongType3(data: InfoCardLongData, onActionClick: ((actionUrl: String?, cardClickUrl: String?) -> Unit)?, modifier: Modifier = Modifier, backgroundColor: Color = Color.cardBackgroundColor(), titleColor: Color = Color.cardTitleColor(), subtitleColor: Color = Color.cardSubtitleColor(), iconColor: Color = Color.cardIconColor()) {
  // The title falls back to fallbackTitle, then to an empty string when both are null.
  val title: String = data.title ?: (data.fallbackTitle ?: "")
  val subtitle: String? = data.subtitle
  val link: CardLinkInfo? = data.link
  // A null isVisible counts as visible, so only an explicit false hides the content.
  val isVisible: Boolean = data.isVisible != false
  val cornerRadius: Float = Dimens.y0
  val modifier: Modifier = modifier.composed { infoCardClickable(onActionClick, data, link) }
  CardBox(modifier, backgroundColor, cornerRadius) {
    InfoCardLongContent(subtitle, title, iconColor, titleColor, link, isVisible, subtitleColor)
  }
}
