/*
 * Holds the values for a compact user-info row and draws them when invoke is called: a bubble text
 * block on the left, a theme-dependent gap, then a column filling the rest of the width with the
 * name header and, only when a caption is given, a clickable caption line. Because invoke is an
 * extension on ColumnScope, it can only be called from inside a Column's content block.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class UserInfoMiniType2Content(
    private val text: String?,
    private val defaultColor: Long,
    private val textColor: Color?,
    private val subtitleColor: Color?,
    private val subtitle: String?,
    private val name: String?,
    private val nameColor: Long,
    private val caption: String?,
    private val captionColor: Color?,
    private val captionTag: String?,
    private val isClickable: Boolean,
    private val style: CardLinkInfo,
    private val onClick: (String, ELKUserInfoMini) -> Unit,
    private val actions: ELKUserInfoMini
) {
    @Composable
    operator fun ColumnScope.invoke() {

        Row(
            modifier = Modifier
                .padding(
                    start = Dimens.bubblePadding,
                    top = Dimens.bubblePadding,
                    end = Dimens.bubblePaddingEnd,
                    bottom = Dimens.bubblePadding
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ){


            BubbleText.Text(
                text = text ?: "",
                color = defaultColor,
                textColor = textColor,
                subtitleColor = subtitleColor,
                subtitle = subtitle
            )

            // The gap size is chosen from the theme when the row is composed, with separate dark
            // and light dimensions.
            Spacer(modifier = Modifier.size(if( ThemeState.isThemeDark()) Dimens.spacerTextDark else Dimens.spacerText ))

            // weight(1f) makes this column take whatever width the bubble and spacer leave, and it
            // is centered vertically even though the row aligns its children to the top.
            Column(
                modifier = Modifier
                    .weight(1.0f)
                    .align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ){
                HeaderTextHelper.HeaderText(
                    text = name ?: "Пользователь",
                    color = nameColor
                )

                // With a null caption neither the spacer nor the caption line is drawn, so the
                // column holds only the name.
                caption?.let {
                    Spacer(modifier = Modifier.size(Dimens.captionSpacing))
                    // Caption falls back to the main text color
                    val result = captionColor?.value?.toLong() ?: defaultColor
                    // The caption color's packed Color value is turned into a Long to match the
                    // Long color type. remember keyed on onClick and actions keeps one
                    // BubbleClickLambda across recompositions until either key changes.
                    UserInfoTextPhone(
                        text = it,
                        color = result,
                        tag = captionTag,
                        isClickable = isClickable,
                        style = style,
                        onClick = remember(onClick, actions) { BubbleClickLambda(onClick, actions) }
                    )
                }
            }

        }
    }
}
