/*
 * Shows a compact user-info block backed by a ViewModel. UserInfoMini resolves that ViewModel
 * under a key derived from its input and sends the input to it once. It then renders either a
 * shimmer placeholder through ShowShimmer or the real content through ShowContent, based on the
 * collected state. Both helpers pick a layout from the data's own visibilityState.
 */
package org.koin.generated.DefaultKy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

@Composable
public fun UserInfoMini(
    data: ELKUserInfoMini,
    modifier: Modifier = Modifier,
    content: (@Composable () -> Unit)? = null,
) {
    val localData = data
    // The ViewModel key is the data's hashCode, so inputs with equal hashes share one ViewModel in
    // this store owner, while input with a different hash resolves another.
    val elkId = localData.hashCode().toString()
    // Получение ViewModel по ключу элемента
    val viewModelStoreOwner: ViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val localElkViewModel =
        ViewModelResolver.resolve(viewModelStoreOwner, ElkViewModel::class, elkId).value as ElkViewModel
    val state by localElkViewModel.visibilityState.collectAsStateWithLifecycle(elkId)
    // Recomputed only when statusHandler changes; a null elkSpaceUserInfoMini falls back to
    // Dimens.userInfoMiniSpacing.
    val spacing by remember(state.statusHandler) {
        mutableStateOf(
            state.statusHandler.clickInteractor.dimensions.elkSpaceUserInfoMini?.dp ?: Dimens.userInfoMiniSpacing
        )
    }

    // Обработка статус-хендлера
    val primaryColor = state.statusHandler.primaryColor
    val secondaryColor = state.statusHandler.secondaryColor
    val shimmerColor = state.statusHandler.shimmerColor

    // Keyed on the ViewModel, so the intent is sent once per resolved instance rather than on
    // every recomposition.
    LaunchedEffect(localElkViewModel) {
        localElkViewModel.onIntent(localData)
    }

    // Получение данных пользователя
    val originalData = state.storage as? ELKUserInfoMini ?: localData
    val fillOriginalData = originalData.isFill()

    // Visible and not filled shows the shimmer. Not visible and not filled shows the content.
    // Filled always shows the content, whatever visible is.
    val shouldShowStub = state.visible && !fillOriginalData
    val shouldShowOriginalData = !state.visible && !fillOriginalData
    val hasOriginalData = fillOriginalData

    // Restarts whenever fill, storage or visibility changes, but only queries visibility while the
    // data is not filled.
    LaunchedEffect(fillOriginalData, state.storage, state.visible) {
        if (!fillOriginalData) {
            localElkViewModel.isVisible(originalData, state)
        }
    }

    // Рендеринг в зависимости от состояния
    when {
        shouldShowStub -> {
            ShowShimmer(originalData, modifier, shimmerColor)
        }

        hasOriginalData || shouldShowOriginalData -> {
            ShowContent(
                originalData,
                spacing,
                modifier,
                primaryColor,
                secondaryColor,
                shimmerColor,
                content
            )
        }

        else -> {
        }
    }
}

@Composable
public fun ShowShimmer(data: ELKUserInfoMini, modifier: Modifier, shimmerColor: Color) {
    val statusHandler by remember(data.visibilityState) { mutableStateOf(data.visibilityState) }
    // LoadingState uses the coloured shimmer variant. Type1Mode and DefaultMode share the shimmer
    // that takes no colour. Any other state draws nothing.
    when (statusHandler) {
        ELKState.LoadingState -> {
            UserInfoMiniShimmerType2(shimmerColor, modifier)
        }

        ELKState.Type1Mode,
        ELKState.DefaultMode -> {
            UserInfoMiniShimmer(modifier)
        }

        else -> {/* default */
        }
    }
}

@Composable
public fun ShowContent(
    data: ELKUserInfoMini,
    spacing: Dp,
    modifier: Modifier,
    primaryColor: Color,
    secondaryColor: Color,
    shimmerColor: Color,
    content: (@Composable () -> Unit)?,
) {
    val statusHandler by remember(data.visibilityState) { mutableStateOf(data.visibilityState) }
    // LoadingState delegates to the colour-taking UserInfoMini overload. Type1Mode and DefaultMode
    // use userInfoMiniType1, the only branch that receives spacing. Other states draw nothing.
    when (statusHandler) {
        ELKState.LoadingState -> {
            UserInfoMini(
                data,
                modifier,
                secondaryColor,
                primaryColor,
                shimmerColor,
                content
            )
        }

        ELKState.Type1Mode,
        ELKState.DefaultMode -> {
            userInfoMiniType1(
                data,
                spacing,
                modifier,
                primaryColor,
                secondaryColor,
                content,
            )
        }

        else -> {/* default */
        }
    }
}
