/*
 * Returns a composable lambda with a ColumnScope receiver, so nothing is drawn until a
 * column-based container invokes it. When invoked, it fills the available space with the given
 * background color and the padding from Dimens. The top row holds the title and a tappable close
 * area; a spacer follows, then a row with the subtitle beside an image loaded from caption.
 * Tapping the close area calls onClose first and then reports the click through onAction, using
 * the partner from style.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource

// Bubble content: a header row with a close button, then a row with the text and an image
fun ShowHideSideContent(
    backgroundColor: Color,
    title: String,
    onAction: (String, Any?) -> Unit,
    style: CardData2,
    onClose: () -> Unit,
    subtitle: String,
    caption: String,
): @Composable ColumnScope.() -> Unit = {
                Column(
                      modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .padding(
                start = Dimens.paddingStart,
                end = Dimens.paddingEnd,
                top = Dimens.paddingVertical,
                bottom = Dimens.paddingVertical
            )
                ) {
                        // The title's weight of 1 takes the width left after the fixed-width close
                        // box at the end of the row.
                        Row {
                              ErrorText(title, Modifier
            .weight(1f, fill = true))
                            Box(modifier = Modifier
            .align(Alignment.CenterVertically)
            .width(
                Dimens.sideWidth,
            )
            .composed {
                // composed lets remember and rememberRipple run inside composition for this
                // element, keeping one interaction source per box. The ripple is bounded to the
                // box.
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = rememberRipple(bounded = true),
                    onClick = {
                        onClose()
                        onAction("SID_CloseFloatingWindowClick", style.partner)
                    }
                )
            }
                            ) {
                              // The icon is aligned to the box's end edge, so the tappable area
                              // reaches to the left of the visible cross.
                              Image(painter = painterResource(id = sid.sdk.auth.R.drawable.ic_cross_without_curve), contentDescription = "", modifier = Modifier.size(Dimens.closeIconSize).align(Alignment.CenterEnd), colorFilter = ColorFilter.tint(Color.resolve()))
                            }
                        }
                        Spacer(modifier = Modifier.size(Dimens.spacerWidth))
                        // Inside the outer Column this weight gives the row the height left after
                        // the header and the spacer.
                        Row(
                              modifier = Modifier.weight(1f)
                        ) {
                              ErrorDescriptionText(
                                
                            subtitle, Modifier
            .weight(1f)
            .padding(top = Dimens.topSpacing)
                                  
                            )
                              // sizeIn treats minWidth and minHeight as upper bounds, so the image
                              // may be smaller but never larger than them.
                              AsyncImageWithCache(caption, "", Modifier
            .sizeIn(
                maxWidth = Dimens.minWidth,
                maxHeight = Dimens.minHeight
            )
            .padding(bottom = Dimens.topSpacing))
                        }
                    }
}
