/*
 * Renders a compact user info card. It reads the title, icon, badge, initials, value and click
 * target from the data. It resolves three colors from light/dark pairs and passes everything to
 * the content composable inside a rounded CardBox, whose modifier handles taps on the whole card.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color

/**
 * @param data - данные для отображения.
 * @param modifier - модификатор.
 * @param textColor - цвет текста.
 * @param subtitleColor - цвет подзаголовка.
 * @param backgroundColor - цвет фона.
 * @param onClick - действие при нажатии на элемент.
 */
@Composable
fun UserInfoMiniType2(
    data: ELKUserInfoMini,
    modifier: Modifier,
    textColor: Color,
    subtitleColor: Color,
    backgroundColor: Color,
    onClick: (ELKUserInfoMini, CardLinkInfo?) -> Unit,
) {
    val title = data.title
    val icon = data.icon
    val subtitleIcon = data.badge
    val subtitleText = data.initials
    val buttonText = data.value
    val click = data.click
    // The clickable icon is shown when the flag is true or null; only an explicit false hides it.
    val showClickableIcon = data.isShowClickable != false
    val lightColor = data.avatarBackgroundColorLight
    val darkColor = data.avatarBackgroundColorDark
    // Each getColor call is given a light and a dark variant from the data, for the avatar
    // background, avatar text and phone number colors.
    val iconColor = ELKUserInfoMini.getColor(light = lightColor, dark = darkColor)
    val subtitleButtonColor = ELKUserInfoMini.getColor(
        light = data.avatarTextColorLight,
        dark = data.avatarTextColorDark,
    )
    val buttonBackgroundColor = ELKUserInfoMini.getColor(
        light = data.phoneNumberColorLight,
        dark = data.phoneNumberColorDark,
    )
    CardBox(
        modifier = modifier.composed { UserInfoMiniClick(onClick, click, data) },
        backgroundColor = backgroundColor,
        shape = Dimens.cardCornerRadius,
    ) {
        UserInfoMiniType2Content(
            icon = icon,
            iconColor = subtitleColor,
            subtitleColor = iconColor,
            subtitleButtonColor = subtitleButtonColor,
            subtitleText = subtitleText,
            title = title,
            titleColor = textColor,
            buttonText = buttonText,
            buttonBackgroundColor = buttonBackgroundColor,
            subtitleIcon = subtitleIcon,
            showClickableIcon = showClickableIcon,
            onClickButton = click,
            onClick = onClick,
            data = data,
        )
    }
}
