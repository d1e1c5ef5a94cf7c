/*
 * Composable that draws an info card body: a header row with an optional icon and a status view,
 * then, once expanded, a status heading and the subtitle. Two pieces of state drive the layout.
 * isTitleEmpty is true when title is blank or its image fails to load. expanded flips each time
 * the collapsed status view is clicked. Both values pick spacer heights and which status view is
 * shown. Text colour is statusColor only for one fixed status string; every other string uses
 * iconTint.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter

/**
 * Длинный контент
 */
@Composable
fun ColumnScope.InfoCardLongContent(
    title: String?,
    subtitle: String?,
    status: String?,
    statusColor: Long,
    iconTint: Long,
    iconColorFilter: ColorFilter?,
    onClick: () -> Unit,
    onStatusType: BadgeAdaptiveType,
    emptyStatusColor: Boolean
) {
    Column(
        modifier = Modifier.padding(
            start = Dimens.contentPadding,
            top = Dimens.contentPadding,
            end = Dimens.contentPaddingEnd,
            bottom = Dimens.contentPadding
        )
    ) {
        // Keyed on title, so a new title resets the flag; onError below can later set it to true
        // for the same title, which hides the icon and switches later spacing.
        val isTitleEmpty = remember(title) { mutableStateOf(title.isNullOrBlank()) }
        // Not keyed on any argument, so the expanded/collapsed choice survives recomposition and
        // begins collapsed.
        val expanded = remember { mutableStateOf(false) }

        /* ───── Заголовок: иконка + статус/бейдж ───── */
        Row(
            modifier = Modifier
                .height(IntrinsicSize.Max)
                .fillMaxWidth()
                .heightIn(min = Dimens.rowMinHeight),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = if (subtitle.isNullOrBlank()) Alignment.CenterVertically else Alignment.Top
        ) {
            // The icon is drawn only while the title is non-blank and no load error has happened.
            if (!isTitleEmpty.value) {
                // title is used as the image URL, and status serves as its accessibility
                // description.
                asyncImageWithCache(
                    modifier = Modifier
                        .height(Dimens.iconSize)
                        .widthIn(min = Dimens.iconSize),
                    url = title,
                    contentDescription = status,
                    colorFilter = iconColorFilter,
                    onError = { isTitleEmpty.value = true },
                    alignment = Alignment.CenterStart
                )
            }
            // Expanded state shows AdaptiveView, which receives no status text, in place of
            // NormalView.
            if (expanded.value) {
                AdaptiveView(
                    type = onStatusType,
                    statusColor = iconTint,
                    onStatusType = emptyStatusColor
                )
            } else {
                // The click toggles expanded and calls onClick only on a collapsed→expanded
                // change: the first click calls it, and a second click that collapses does not.
                NormalView(
                    text = status,
                    type = onStatusType,
                    color = statusColor,
                    statusColor = iconTint,
                    onStatusType = emptyStatusColor,
                    emptyImg = isTitleEmpty.value,
                    onClick = {
                        expanded.value = !expanded.value
                        if (expanded.value) onClick()
                    }
                )
            }
        }

        /* ───── Основной статус (заголовок) ───── */
        status?.takeIf { expanded.value }?.let {
            // The gap above the status heading is spacingLarge when an icon is shown and
            // spacingSmall when it is not.
            val statusSpacerHeight = remember(isTitleEmpty.value) {
                mutableStateOf(if (!isTitleEmpty.value) Dimens.spacingLarge else Dimens.spacingSmall)
            }
            Spacer(modifier = Modifier.height(statusSpacerHeight.value))
            // The lowercase comparison makes the match ignore case; only that exact text gets
            // statusColor.
            val resolvedColor = if (it.lowercase() == "ожидает оплаты") statusColor else iconTint
            HeaderTextHelper.showHeader(text = it, color = resolvedColor)
        }

        /* ───── Подзаголовок ───── */
        val spacerHeight = remember(expanded.value, isTitleEmpty.value) {
            // The gap is non-zero only when expanded with no icon; in every other case the
            // subtitle sits directly below.
            mutableStateOf(if (expanded.value && isTitleEmpty.value) Dimens.spacingLarge else Dimens.spacingNone)
        }
        // The subtitle is drawn whether or not the card is expanded; a null subtitle also removes
        // its spacer.
        subtitle?.let {
            Spacer(modifier = Modifier.height(spacerHeight.value))
            val resolvedColor = if (it.lowercase() == "ожидает оплаты") statusColor else iconTint
            HeaderTextHelper.showSubheader(text = it, color = resolvedColor)
        }
    }
}
