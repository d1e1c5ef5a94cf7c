/*
 * Draws an info card showing an icon, a title, an optional click indicator and a value text, in
 * one of two layouts. A remembered boolean state picks the layout: false gives the single-line row
 * layout and true gives the stacked column layout. That state is created fresh for each `data`, so
 * every new data starts in the row layout. The state goes to the click modifier on the wrapping
 * Box, and a setter built from it is passed down to every header text call. A shared spacer is
 * emitted after the card in both cases.
 */
package org.koin.generated.DefaultKy

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextAlign

/**
 * The caller's `modifier` is not applied to the outer clickable Box. It is passed into whichever
 * layout is shown, where the inner Row gets it before its padding.
 */
@Composable
fun InfoCardLongType1(
    data: InfoCardLongData,
    onClick: (Any?, Context?) -> Unit,
    modifier: Modifier = Modifier,
    valueColor: Color = Color.defaultValueColor(),
    titleColor: Color = Color.defaultTitleColor(),
    pendingColor: Color = Color.defaultPendingColor(),
    tintColor: Color = Color.defaultTintColor(),
    isAdaptiveShow: () -> Unit
) {
    val title = data.title
    val imageUrl = data.imageUrl
    // If both values are null, `valueText` stays null and the layouts later show an empty string.
    val valueText = data.valueText ?: data.fallbackValueText
    val linkInfo = data.linkInfo
    // A null flag counts as shown: null gives true, true gives true, and only an explicit false
    // gives false.
    val showIndicator = data.showIndicator != false

    // Calculate image filter only if needed
    val imageFilter = remember(data.useTint, tintColor) {
        // Comparing with `== true` treats a null `useTint` as no tint, so no filter is applied.
        // Because of the remember keys, the filter is rebuilt only when `useTint` or `tintColor`
        // changes.
        if (data.useTint == true) {
            androidx.compose.ui.graphics.ColorFilter.tint(tintColor)
        } else {
            null
        }
    }

    // Starts false for each new data, so its first composition uses the row layout. The flag is
    // kept across recompositions and is also handed to the click modifier.
    val areTextsInBoxBoolean = remember(data) { mutableStateOf(false) }
    // Keyed on the state object itself. When `data` changes and a new state is created, the setter
    // is rebuilt so it targets the new state, not the old one.
    val onStateChange : (Boolean) -> Unit = remember(areTextsInBoxBoolean) { InfoCardStateSetter(areTextsInBoxBoolean) }

    // Определяем, нужно ли использовать альтернативный подход
    Box(
        modifier = Modifier
            .composed(factory = InfoCardClickModifier(onClick, data, linkInfo, areTextsInBoxBoolean)),
        contentAlignment = Alignment.TopStart,
    ){
        // Reading `.value` here subscribes this content to the state. Any change to it recomposes
        // the Box and swaps between the two layouts.
        if(areTextsInBoxBoolean.value) {
            // This runs during composition, so it is called on every recomposition of the column
            // branch, not just once when the layout switches.
            isAdaptiveShow()
            ShowColumnWay(valueColor, titleColor, pendingColor, modifier, imageFilter, imageUrl, title, valueText, onStateChange, linkInfo, showIndicator)
        }else {
            // Gets the same arguments in the same order as the column branch, so both layouts
            // receive the same setter and can report back through it.
            ShowRowWay(valueColor, titleColor, pendingColor, modifier, imageFilter, imageUrl, title, valueText, onStateChange, linkInfo, showIndicator)
        }
    }
    // Placed outside the Box, so it follows the card whichever layout is shown.
    InfoCardSpacer.spacer()
}

/**
 * Stacks the parts: a top line with icon, title and indicator, then a value line below it. The
 * value line is indented by the icon width plus `smallSpacing`.
 */
@Composable
fun ShowColumnWay(
    valueColor: Color,
    titleColor: Color,
    pendingColor: Color,
    modifier: Modifier,
    imageFilter: ColorFilter?,
    imageUrl: String,
    title: String?,
    valueText: String?,
    onStateChange: (Boolean) -> Unit,
    linkInfo: CardLinkInfo?,
    showIndicator: Boolean
){

    Row(
        modifier = modifier.padding(Dimens.cardPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Content column
        Column(
            modifier = Modifier.weight(1f).height(IntrinsicSize.Min).defaultMinSize(Dimens.minWidth, Dimens.minHeight),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {

            // `weight(1f, false)` on the title lets it shrink to make room for the indicator,
            // without stretching to fill the line.
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ){
                // Icon
                CachedImageLoader.asyncImageWithCache(
                    imageUrl = imageUrl,
                    contentDescription = title,
                    modifier = Modifier
                        .size(Dimens.imageSize)
                        .align(Alignment.CenterVertically),
                    colorFilter = imageFilter
                )
                // Spacing
                Spacer(modifier = Modifier.width(Dimens.imageSpacing))

                // Title text
                HeaderTextHelper.headerText(
                    text = title ?: "",
                    modifier = Modifier.weight(1f, false).align(Alignment.CenterVertically),
                    textAlign = TextAlign.Start,
                    textColor = titleColor,
                    onStateChange = onStateChange
                )

                // Click indicator
                showClickIndicatorIfClickable(linkInfo != null && showIndicator, Modifier.padding(start = Dimens.smallSpacing), titleColor)
            }

            // Keeps the title line and the value line apart vertically.
            Spacer(modifier = Modifier.height(Dimens.smallSpacing))

            // Value text
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ){
                // Spacing
                Spacer(modifier = Modifier.width(Dimens.imageSize + Dimens.smallSpacing))

                // Value text
                val textColor = if (valueText?.lowercase() == "ожидает оплаты") pendingColor else valueColor
                // Unlike the row layout, the value is start-aligned here and has no weight. It
                // sits after the indent spacer instead of against the right edge.
                HeaderTextHelper.headerTextWithColor(
                    text = valueText ?: "",
                    modifier = Modifier,
                    textAlign = TextAlign.Start,
                    textColor = textColor,
                    onStateChange = onStateChange
                )
            }
        }
    }
}

/**
 * Puts everything on one line. The title group keeps its natural width, and the value group takes
 * all remaining width through `weight(1f)`.
 */
@Composable
fun ShowRowWay(
    valueColor: Color,
    titleColor: Color,
    pendingColor: Color,
    modifier: Modifier,
    imageFilter: ColorFilter?,
    imageUrl: String,
    title: String?,
    valueText: String?,
    onStateChange: (Boolean) -> Unit,
    linkInfo: CardLinkInfo?,
    showIndicator: Boolean
){
    // Normal layout with the value text at the end
    Row(
        modifier = modifier.padding(Dimens.cardPadding).fillMaxWidth().height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ){
        // Title row
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // Icon
            CachedImageLoader.asyncImageWithCache(
                imageUrl = imageUrl,
                contentDescription = title,
                modifier = Modifier
                    .size(Dimens.imageSize)
                    .align(Alignment.CenterVertically),
                colorFilter = imageFilter
            )

            // Spacing
            Spacer(modifier = Modifier.width(Dimens.imageSpacing))

            // Title text
            HeaderTextHelper.headerText(
                text = title ?: "",
                modifier = Modifier.weight(1f, false).align(Alignment.CenterVertically),
                textAlign = TextAlign.Start,
                textColor = titleColor,
                onStateChange = onStateChange
            )

            // Click indicator
            showClickIndicatorIfClickable(linkInfo != null && showIndicator, Modifier.padding(start = Dimens.smallSpacing), titleColor)
        }
        // Value text row
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ){
            // Value text
            val textColor = if (valueText?.lowercase() == "ожидает оплаты") pendingColor else valueColor
            // `weight(1f)` together with `TextAlign.End` stretches the text across the remaining
            // space and pushes it to the right edge of the card.
            HeaderTextHelper.headerTextWithColor(
                text = valueText ?: "",
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.End,
                textColor = textColor,
                onStateChange = onStateChange
            )
        }
    }
}
