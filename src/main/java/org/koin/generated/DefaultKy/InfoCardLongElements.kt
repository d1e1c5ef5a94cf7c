/*
 * Renders a long info card. InfoCardLongType4 reads status, title, description, link and
 * clickability from InfoCardLongData, wraps the content in BaseCard and stacks optional title and
 * description headers in a Column. The last row is picked by isAdaptiveShow. AdaptiveView shows
 * only the click indicator, pushed right behind a minimum-width spacer. NormalView shows the
 * status text, coloured by its value, followed by the indicator. Both rows draw the indicator only
 * when a link exists and the card is clickable.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextAlign

/**
 * Вспомогательные UI компоненты для InfoCardLong.
 */

@Composable
fun InfoCardLongType4(
    data: InfoCardLongData,
    onCardClick: ((InfoCardLongData, CardLinkInfo?) -> Unit)?,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.cardBackground(),
    statusColor: Color = Color.cardStatus(),
    titleColor: Color = Color.cardTitle(),
    iconTint: Color = Color.cardIconTint(),
    isAdaptiveShow: () -> Boolean
) {
    // A null value falls back to defaultStatus; if that is null too, NormalView draws no status
    // text.
    val status = data.value ?: data.defaultStatus
    val title = data.title
    val description = data.description
    val link = data.link
    // Null counts as clickable; only an explicit false disables clicks.
    val isClickable = data.isClickable != false
    // The tint is only applied when the data explicitly asks for it
    val iconColorFilter = remember(data.isIconTinted, iconTint) {
        if (data.isIconTinted == true) ColorFilter.tint(iconTint) else null
    }
    BaseCard(
        modifier.composed {
            // The whole card becomes clickable only when there is a callback and isClickable
            // holds; the callback receives the data together with its link, which may be null.
            if (onCardClick != null && isClickable) Modifier.clickable { onCardClick(data, link) } else Modifier
        },
        backgroundColor,
        Dimens.cardRadius
    ) {
        Column {
            title?.let {
                HeaderTextHelper(
                    text = it,
                    modifier = Modifier,
                    textAlign = null,
                    color = titleColor,
                    onClick = {}
                )
            }
            description?.let {
                HeaderTextHelper(
                    text = it,
                    modifier = Modifier,
                    textAlign = null,
                    color = statusColor,
                    onClick = {}
                )
            }
            // isAdaptiveShow is called each time this Column recomposes, so the chosen row can
            // switch without new data.
            if (isAdaptiveShow()) {
                AdaptiveView(link, statusColor, isClickable)
            } else {
                // The status text is end-aligned here, and its clicks do nothing because of the
                // empty lambda.
                NormalView(status, link, titleColor, statusColor, isClickable, false) {}
            }
        }
    }
}

@Composable
internal fun NormalView(
    title: String?,
    link: CardLinkInfo?,
    titleColor: Color,
    statusColor: Color,
    isClickable: Boolean,
    isStartAligned: Boolean,
    onClick: ((String) -> Unit?)
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = if (isStartAligned) Arrangement.Start else Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        Row(
            modifier = Modifier.weight(1f, false),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            title?.let {
                val status = it.lowercase()
                // A status equal to "ожидает оплаты" in any letter case takes titleColor; every
                // other status uses statusColor.
                val color =
                    if (status == "ожидает оплаты")
                        titleColor
                    else
                        statusColor
                // When isStartAligned is false, the weight does not force the text to fill its
                // space, so it can shrink to its content and leave room for the spacer and
                // indicator.
                HeaderTextHelper(
                    text = it,
                    textAlign = if (isStartAligned) TextAlign.Start else TextAlign.End,
                    color = color,
                    modifier = Modifier.weight(1f, isStartAligned),
                    onClick = { text -> onClick(text) }
                )
                // In end-aligned mode, a fixed-size spacer with a negligible weight separates the
                // text from the indicator.
                if (!isStartAligned) Spacer(Modifier.size(Dimens.spacerWidth).weight(0.001f))
            }
            showClickIndicatorIfClickable(
                link != null && isClickable,
                Modifier.padding(start = Dimens.indicatorPadding),
                statusColor
            )
        }
    }
}

@Composable
internal fun AdaptiveView(
    link: CardLinkInfo?,
    statusColor: Color,
    isClickable: Boolean
) = Row(
    modifier = Modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.Absolute.SpaceBetween,
    verticalAlignment = Alignment.Top
) {
    // The spacer reserves at least Dimens.minWidth on the left, so the indicator row ends up at
    // the right edge.
    Spacer(
        Modifier
            .widthIn(min = Dimens.minWidth)
            .weight(0.001f)
    )
    Row(
        modifier = Modifier.weight(1f, false),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        showClickIndicatorIfClickable(
            link != null && isClickable,
            Modifier.padding(start = Dimens.indicatorPadding),
            statusColor
        )
    }
}
