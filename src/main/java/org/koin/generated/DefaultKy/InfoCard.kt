/*
 * Renders a card whose look depends on a per-card ElkViewModel: InfoCard fetches that model,
 * collects its visibility state and starts the effects that drive loading. It prefers card data
 * loaded into the state over the data passed in, then shows a shimmer placeholder, the full
 * content, or nothing. ShowContent turns the chosen data into flags, sizing and tint, and hands
 * them to CardBox and CardContent.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

@Composable
fun InfoCard(
    data: CardData,
    modifier: Modifier = Modifier,
    content: ((CardLinkInfo, () -> Unit) -> Unit)? = null,
    onClick: ((ClickAction?) -> Unit)? = null
) {
    // The key comes from the data's hash, so equal CardData values give the same key for both the
    // ViewModel lookup and the collected state.
    val key = data.hashCode().toString()
    // Сразу получаем ViewModel
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val elkViewModel = getViewModel(viewModelStoreOwner, ElkViewModel::class, key).value as ElkViewModel

    // Собираем состояние загрузки и цвета фона
    val collected: State<ButtonState> =
        collectKeyedState(elkViewModel.visibilityState, data.hashCode().toString())

    // Keyed on the ViewModel instance, so this effect restarts only when a different model is
    // returned, not on every recomposition.
    LaunchedEffect(elkViewModel) { CardLaunchedEffect(elkViewModel, data) }
    val backgroundColor = ColorMapper2.map(collected.value.background)
    val loadedData = collected.value.elkData
    // State data that is not CardData, including null, falls back to the data passed in.
    val elkData = if (loadedData is CardData) {
        loadedData
    } else {
        data
    }
    // Определяем состояния видимости
    val isShimmerVisible = collected.value.loading == true && elkData.isFill().not()
    val isContentVisible = collected.value.loading == true || elkData.isFill()
    val fill = elkData.isFill()
    // Reruns whenever fill, the loaded data or the loading flag changes, handing the current state
    // to CardStateEffect.
    LaunchedEffect(fill, collected.value.elkData, collected.value.loading) {
        CardStateEffect(fill, elkViewModel, elkData, collected)
    }
    when {
        isShimmerVisible -> {
            InfoCardShimmer(modifier, backgroundColor)
        }

        fill -> {
            ShowContent(
                data = elkData,
                backgroundColor = backgroundColor,
                content = content,
                modifier = modifier,
                onClick = onClick
            )
        }

        isContentVisible.not() -> {
            // Ничего не показываем - карточка полностью скрыта
        }
    }
}

@Composable
fun ShowContent(
    data: CardData,
    backgroundColor: Color = Color.backgroundColor(),
    content: ((CardLinkInfo, () -> Unit) -> Unit)?,
    modifier: Modifier,
    onClick: ((ClickAction?) -> Unit)? = null
) {
    val title = data.title
    val subtitle = data.subtitle
    val description = data.description
    val ulr = data.imageUrl
    val badge = data.badge
    // Flags are remembered per input value, and a null flag counts as false.
    val isFill = remember(data.isFilled) { mutableStateOf(data.isFilled == true) }
    val isDisabled = remember(data.isDisabled) { mutableStateOf(data.isDisabled == true) }
    val isVisible = remember(data.isVisible) { mutableStateOf(data.isVisible == true) }
    val errorScreen = data.errorScreen
    // The link layout needs an error screen, a content lambda and a visible card all at once; if
    // any one is missing, the l0 size is used and no link is shown.
    val hasLink = errorScreen != null && content != null && isVisible.value

    val dimensions = if (hasLink) Dimens.h0 else Dimens.l0
    // A disabled card gets a tint filter, while an enabled card passes null and keeps its colours.
    val colorFilter = if (isDisabled.value) ColorFilter.tint(Color.tintColor()) else null

    CardBox(
        modifier = modifier.composed { getClickableModifier(content, data, errorScreen) },
        backgroundColor = backgroundColor,
        content = {
            CardContent(
                dimensions, hasLink, description, title, badge, onClick, subtitle, isFill,
                colorFilter, ulr
            )
        }
    )
}
