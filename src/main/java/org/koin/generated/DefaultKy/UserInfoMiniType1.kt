/*
 * Renders a compact user row of a TextLabel built from the avatar colours and initials, a title
 * and an optional phone line, laid out left to right. All values are read from ELKUserInfoMini
 * first, and each light/dark colour pair is resolved through data.getColor. Spacing between parts
 * comes from Dimens, from ThemeSelector's theme check, or from data.space. A tap anywhere in the
 * outer column reports data.typeName and a CardLinkInfo built from data through onItemClick. The
 * phone line gets its own ClickCallback that wraps the same handler and the same data.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import sid.sdk.ui.models.ELKColorModel

/**
 * Тип 1 - мини компонента с аватаркой, заголовком и телефоном
 */
@Composable
fun UserInfoMiniType1(
    data: ELKUserInfoMini,
    defaultSpace: Dp,
    modifier: Modifier,
    defaultColor: Color,
    headerColor: Color,
    onItemClick: (String?, CardLinkInfo) -> Unit
) {

    val iconName = data.icon      // Используется для TextLabel
    val tagIcon: String? = data.tagIcon
    val title: String? = data.title
    val initials = data.initials         // Используется для TextLabel
    val phoneNumber: String? = data.value
    val clickModel = data.clickModel
    val avatarColorLight: ELKColorModel? = data.avatarBackgroundColorLight
    val avatarColorDark: ELKColorModel? = data.avatarBackgroundColorDark
    val textColorLight: ELKColorModel? = data.avatarTextColorLight
    val textColorDark: ELKColorModel? = data.avatarTextColorDark
    val phoneColorLight: ELKColorModel? = data.phoneNumberColorLight
    val phoneColorDark: ELKColorModel? = data.phoneNumberColorDark
    // A null space falls back to defaultSpace, while a space of 8 becomes 8.dp. The result sizes
    // only the trailing spacer at the end of the row.
    val itemSpace: Dp = data.space?.dp ?: defaultSpace
    // Null counts as clickable, so only an explicit false turns the phone line's clickable state
    // off.
    val isShowClickable = data.isShowClickable != false

    val containerBgColor = data.getColor(
        colorLight = avatarColorLight,
        colorDark = avatarColorDark
    )

    val containerTextColor = data.getColor(
        colorLight = textColorLight,
        colorDark = textColorDark
    )

    val phoneTextColor = data.getColor(
        colorLight = phoneColorLight,
        colorDark = phoneColorDark
    )

    // The click handler sits on the outer column, so tapping the label, the title or the phone
    // reports the whole item.
    Column(
        modifier = modifier
            .composed {
                clickable(
                    onClick = {
                        onItemClick(data.typeName, CardLinkInfo(data))
                    }
                )
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            TextLabel(
                text = iconName ?: "",
                modifier = Modifier,
                fontSize = Dimens.textSize,
                textColor = defaultColor,
                backgroundColor = containerBgColor,
                textOnColor = containerTextColor,
                initials = initials
            )
            // The gap after the label differs between the dark theme and the light theme.
            val spacerSize = if (ThemeSelector.isDarkTheme()) {
                Dimens.spacerDark
            } else {
                Dimens.spacerLight
            }
            Spacer(
                modifier = Modifier.size(size = spacerSize)
            )
            // Weight 1f gives this column all of the row's leftover width, which pushes the
            // itemSpace spacer to the row's end.
            Column(
                modifier = Modifier
                    .weight(weight = 1f)
                    .align(alignment = Alignment.CenterVertically),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // A null title shows the fixed fallback text instead of an empty header.
                HeaderTextHelper.showTitle(title ?: "Пользователь", color = headerColor)
                // The phone block, with its spacer, is left out only when value is null. An empty
                // string still renders.
                if (phoneNumber != null) {
                    Spacer(
                        modifier = Modifier.size(size = Dimens.spacerMedium)
                    )

                    // If no phone colour resolves, the phone line uses the same defaultColor as
                    // the label text.
                    val textColor = phoneTextColor ?: defaultColor

                    // remember keeps one ClickCallback across recompositions and builds a new one
                    // only when onItemClick or data changes.
                    UserInfoTextPhoneEcom(
                        value = phoneNumber,
                        textColor = textColor,
                        tagIcon = tagIcon,
                        isShowClickable = isShowClickable,
                        clickModel = clickModel,
                        callback = remember(onItemClick, data) { ClickCallback(onItemClick, data) }
                    )
                }
            }
            Spacer(
                modifier = Modifier.size(size = itemSpace)
            )
        }
    }
}
