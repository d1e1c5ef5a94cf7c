package org.koin.generated.DefaultKy

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import sid.sdk.ui.models.root.ELKCustomElement
import sid.sdk.ui.models.root.ELKData

/**
 * Функциональный компонент для отрисовки списка элементов интерфейса
 *
 * @param items Список элементов интерфейса, которые необходимо отобразить.
 * @param content Функция обратного вызова, которая вызывается при взаимодействии с кнопкой.
 * @param colorTextButton Цвет текста кнопок.
 * @param colorBackgroundButton Цвет фона кнопок.
 * @param colorBorder Цвет границ блоков текста и кнопок.
 * @param colorText Цвет текстовых элементов.
 * @param colorBackground Цвет фона довольно габаритных блоков, например доп.текст на кнопках.
 * @param context Контекст приложения или компонента пользовательского интерфейса,
 */
@Composable
fun ColumnScope.ListContentComposable(
    items: List<ELKData>,
    content: (ELKMarkType, String) -> Unit,
    colorTextButton: Color,
    colorBackgroundButton: Color,
    colorBorder: Color,
    colorText: Color,
    colorBackground: Color,
    context: Context
) {
    // Создаем состояние списка элементов, используя remember и mutableStateOf
    val loadedItems = remember(items) {
        // Keyed on items, so passing a new list replaces the state; otherwise the remembered list
        // survives recompositions.
        mutableStateOf(items)
    }
    // Итерируемся по каждому элементу в списке loadedItems
    loadedItems.value.forEachIndexed { index, item ->
        when (item) {
            is CardData -> {
                // Height follows the card's intrinsic minimum, so its content sets it.
                InfoCard(
                    elkData = item,
                    content = content,
                    modifier = Modifier
                        .height(IntrinsicSize.Min)
                )
                // Добавляем отступ, если это не последний элемент
                if (loadedItems.value.lastIndex != index) {
                    Spacer(modifier = Modifier.height(Dimens.e0))
                }
            }
            is ElkTextElement -> {
                ItemTextInfo(item, Modifier.fillMaxWidth(), ElkContextAction(context))
                // Добавляем отступ, если это не последний элемент
                if (loadedItems.value.lastIndex != index) {
                    Spacer(modifier = Modifier.height(Dimens.l0))
                }
            }
            is ElkButtonElement -> {
                // Создаем кнопку с аргументами
                ItemDataButtonBlock(item, colorBackground = colorBackground, content = content)
            }
            is ElkDividerElement -> {
                // getOrNull gives null at index 0, so a leading divider is never toned up.
                val previousItem = loadedItems.value.getOrNull(index - 1)

                // Only a divider directly after another divider is toned up.
                val needToneUp = previousItem is ElkDividerElement

                SpacerElk(
                    item = item,
                    isFirst = index == 0,
                    isLast = loadedItems.value.lastIndex == index,
                    needToneUp = needToneUp
                )
            }
            is ELKCustomElement -> CustomElement(item = item, modifier = Modifier, content = content)

            is InfoCardLongData -> {
                // Colours are passed by role: button text as primary, button background as
                // secondary, border as tertiary, and text colour as the card border.
                InfoCardLong(
                    data = item,
                    clickOnILK = content,
                    colorPrimary = colorTextButton,
                    colorSecondary = colorBackgroundButton,
                    colorTertiary = colorBorder,
                    colorBorder = colorText
                )
                // Отступ только между элементами и только для подходящего типа карточки
                if (loadedItems.value.lastIndex != index && isOtherType(item.cardType)) {
                    Spacer(modifier = Modifier.height(Dimens.h0))
                }
            }
        }
    }
}
