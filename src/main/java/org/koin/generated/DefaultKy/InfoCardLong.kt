/*
 * Renders a long information card whose icon, title and status sit either in one row or, after
 * text overflow, in a two-level column. InfoCardLongType2 reads the card data, builds the tint
 * filter and a remembered overflow flag, and hands the same values plus one shared text-layout
 * callback to ShowRowWay or ShowColumnWay inside a CardBox. Both layouts report every title and
 * status layout back through that callback, and the first overflow sets the flag. That recomposes
 * the card into the column form when isAdaptiveShow also returns true. The flag is keyed on data,
 * so new data starts again in the row form.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.TextAlign

/**
 * Entry point for the card. The whole CardBox is the click target, and onClick receives the data
 * together with its link. The modifier argument is not applied to the CardBox; it is forwarded to
 * the inner layout Row, so padding or sizing passed by a caller lands inside the card surface.
 */
@Composable
fun InfoCardLongType2(
    data: InfoCardLongData,
    onClick: ((InfoCardLongData, CardLinkInfo?) -> Unit)? = null,
    modifier: Modifier = Modifier,
    titleColor: Color = Color.cardTitle(),
    defaultColor: Color = Color.cardDefault(),
    awaitingPaymentColor: Color = Color.cardAwaitingPayment(),
    tintColor: Color = Color.cardTint(),
    backgroundColor: Color = Color.cardBackground(),
    isAdaptiveShow: () -> Boolean = { false }
) {
    val imageUrl = data.image
    val title = data.title
    // A null status text (the value) falls back to data.text, and either may still be null. Null ends up as an
    // empty string further down.
    val status = data.value ?: data.text
    val link = data.link
    // A missing enabled flag counts as enabled, so enabled = null with a non-null link still shows
    // the click indicator.
    val linkEnabled = data.enabled ?: true
    // Keyed on data.tinted and tintColor, so a new tint colour rebuilds the filter.
    val colorFilter = remember(data.tinted, tintColor) {
        // Only an explicit true tints the icon; null and false both leave the image colours
        // unchanged.
        if (data.tinted == true) ColorFilter.tint(tintColor) else null
    }
    // Состояние для размера массивного текста (статус)
    val isLargeTextFits = remember(data) { mutableStateOf(false) }
    // Переключает на вертикальное расположение, если текст не помещается
    val isTextLargeForStatus: (TextLayoutResult) -> Unit = remember(isLargeTextFits) {
        { result -> if (result.hasVisualOverflow) isLargeTextFits.value = true }
    }
    CardBox(
        Modifier.composed {
            // Clicks are enabled only when both a handler and a link exist. linkEnabled plays no
            // part here and only controls the indicator drawn by the layouts.
            clickable(enabled = onClick != null && link != null) { onClick?.invoke(data, link) }
        },
        backgroundColor,
        Dimens.cardElevation
    ) {
        // The flag alone never switches the layout: isAdaptiveShow is called on every
        // recomposition, and both must be true. The callback only ever sets the flag and never
        // clears it, so once the column form is chosen it stays for that data, even if the texts
        // would now fit in a row.
        if (isAdaptiveShow() && isLargeTextFits.value) {
            // Вертикальное расположение
            ShowColumnWay(
                modifier = modifier,
                imageOptions = imageUrl,
                title = title,
                status = status,
                link = link,
                linkEnabled = linkEnabled,
                titleColor = titleColor,
                defaultColor = defaultColor,
                awaitingPaymentColor = awaitingPaymentColor,
                colorFilter = colorFilter,
                onTextLayout = isTextLargeForStatus
            )
        } else {
            // Горизонтальное расположение (один ряд)
            ShowRowWay(
                imageOptions = imageUrl,
                title = title,
                status = status,
                link = link,
                linkEnabled = linkEnabled,
                titleColor = titleColor,
                defaultColor = defaultColor,
                awaitingPaymentColor = awaitingPaymentColor,
                colorFilter = colorFilter,
                modifier = modifier,
                onTextLayout = isTextLargeForStatus
            )
        }
    }
}
/**
 * Two-level layout: the icon and title share a top line, the status sits on a line below, and the
 * click indicator sits at the right, aligned to the top. Because the left Column has weight(1f),
 * it takes all the width the indicator leaves.
 */
@Composable
fun ShowColumnWay(
    modifier: Modifier,
    imageOptions: String?,
    title: String?,
    status: String?,
    link: CardLinkInfo?,
    linkEnabled: Boolean,
    titleColor: Color,
    defaultColor: Color,
    awaitingPaymentColor: Color,
    colorFilter: ColorFilter?,
    onTextLayout: (TextLayoutResult) -> Unit
) {
    Row(
        modifier = modifier
            .padding(Dimens.innerPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        //ЛЕВО
        Column(
            modifier = Modifier
                .weight(1f) // Занимает доступное пространство
                .height(IntrinsicSize.Min)
                .defaultMinSize(Dimens.minWidth, Dimens.minHeight),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CachedImageLoader.asyncImageWithCache(
                    imageUrl = imageOptions,
                    contentDescription = title,
                    modifier = Modifier
                        .size(Dimens.iconSize)
                        .align(Alignment.CenterVertically),
                    colorFilter = colorFilter
                )
                Spacer(modifier = Modifier.width(Dimens.spacerWidth))
                // With fill = true the title takes all the width after the icon and spacer, so a
                // long title wraps within the card instead of widening the row.
                HeaderTextHelper.title(
                    title = title ?: "",
                    modifier = Modifier
                        .weight(1f, fill = true) // Занимает доступное пространство
                        .align(Alignment.CenterVertically),
                    textAlign = TextAlign.Start,
                    color = titleColor,
                    onTextLayout = onTextLayout
                )
            }
            Spacer(modifier = Modifier.height(Dimens.columnSpacing))
            Row(
                modifier = Modifier
                    .weight(1f),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Отступ под иконку, чтобы статус начинался под заголовком
                Spacer(modifier = Modifier.width(Dimens.iconSize + Dimens.columnSpacing))
                // The status is lowercased before it is compared with a fixed lowercase phrase, so
                // letter case is ignored: "ОЖИДАЕТ ОПЛАТЫ" and "Ожидает оплаты" both select
                // awaitingPaymentColor. A null status makes the comparison null, which does not
                // match the phrase, so it gets defaultColor.
                HeaderTextHelper.statusText(
                    text = status ?: "",
                    modifier = Modifier,
                    textAlign = TextAlign.Start,
                    color = if (status?.lowercase() == "ожидает оплаты") awaitingPaymentColor else defaultColor,
                    onTextLayout = onTextLayout
                )
            }
        }
        //ПРАВО
        showClickIndicatorIfClickable(
            isClickable = link != null
                    && linkEnabled,
            modifier = Modifier.padding(start = Dimens.columnSpacing),
            tint =  defaultColor
        )

    }
}
/**
 * Single-row layout: icon and title on the left, status and indicator pushed to the right end. Row
 * measures the unweighted left group first and gives the weighted right Row what is left, so a
 * long title shrinks the space available to the status. An overflowing title or status then
 * reports through onTextLayout.
 */
@Composable
fun ShowRowWay(
    imageOptions: String?,
    title: String?,
    status: String?,
    link: CardLinkInfo?,
    linkEnabled: Boolean,
    titleColor: Color,
    defaultColor: Color,
    awaitingPaymentColor: Color,
    colorFilter: ColorFilter?,
    modifier: Modifier,
    onTextLayout: (TextLayoutResult) -> Unit
) {
    // Логика для горизонтального расположения
    Row(
        modifier = modifier
            .padding(Dimens.innerPadding)
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        //ЛЕВО
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CachedImageLoader.asyncImageWithCache(
                imageUrl = imageOptions,
                contentDescription = title,
                modifier = Modifier
                    .size(Dimens.iconSize)
                    .align(Alignment.CenterVertically),
                colorFilter = colorFilter
            )
            Spacer(modifier = Modifier.width(Dimens.spacerWidth))
            // fill = false lets the title be narrower than its weight share, so a short title does
            // not reserve empty space next to it.
            HeaderTextHelper.title(
                title = title ?: "",
                modifier = Modifier
                    .weight(1f, fill = false) // Занимает доступное пространство
                    .align(Alignment.CenterVertically),
                textAlign = TextAlign.Start,
                color = titleColor,
                onTextLayout = onTextLayout
            )
        }
        //ПРАВО
        Row(
            modifier = Modifier
                .weight(1f), // Занимает доступное пространство
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The status is end-aligned and weighted within the right Row, so it fills the space
            // before the indicator. If its layout reports hasVisualOverflow there, the shared
            // callback sets the flag that can switch the card to ShowColumnWay.
            HeaderTextHelper.statusText(
                text = status ?: "",
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.End,
                color = if (status?.lowercase() == "ожидает оплаты") awaitingPaymentColor else defaultColor,
                onTextLayout = onTextLayout
            )
            // The indicator appears only when a link exists and linkEnabled is true, separated
            // from the status by valueStartPadding.
            showClickIndicatorIfClickable(
                isClickable = link != null
                        && linkEnabled,
                modifier = Modifier.padding(start = Dimens.valueStartPadding),
                tint = defaultColor
            )
        }

    }

}
