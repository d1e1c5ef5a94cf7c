package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import org.koin.androidx.compose.koinViewModel

import sid.sdk.ui.models.SIDPartnerColors
import sid.sdk.ui.models.root.ELKCustomElement

/**
 * Shows a single [ELKCustomElement] backed by its own [ElkViewModel]:
 * a shimmer while it is loading and its content once it is filled,
 * drawn with the partner colors of the current theme.
 */
@Composable
fun CustomElement(data: ELKCustomElement, modifier: Modifier = Modifier, fillHeight: ((ELKCustomElement, Any?) -> Unit)? = null) {
    // Keying by the data's hash gives each distinct element its own ViewModel; elements with equal
    // hashes share one.
    val elkViewModel: ElkViewModel = koinViewModel(key = data.hashCode().toString())
    val state by elkViewModel.visibilityState.collectAsStateWithLifecycle(key = data.hashCode().toString())
    // Runs once per ViewModel instance. The element is registered before any fetch is dispatched.
    LaunchedEffect(elkViewModel) {
        elkViewModel.registerAction(data)
        elkViewModel.action(ElkAction.FetchElementData(data))
        elkViewModel.action(ElkAction.FetchVisibilityState(data))
        elkViewModel.action(ElkAction.FetchContent(data))
    }
    // Loaded data replaces the element that was passed in
    val element = (state.data as? ELKCustomElement) ?: data

    // A filled element is never shown as loading, even while a fetch is still running.
    val isLoading = state.loading && !element.isFill
    // The element counts as empty only when it is neither loading nor filled.
    val isEmpty = !state.loading && !element.isFill
    val isFill = element.isFill
    // React only to data changes

    LaunchedEffect(isFill, state.data, state.loading) {
        element.serializeAndSend(isFill, state, elkViewModel::error)
    }

    // The holder is rebuilt only when the element changes, so a new fillHeight alone does not
    // replace it.
    val elementHolder = remember(element) { mutableStateOf(ContentHolder(onData = fillHeight, element = element)) }

    val surfaceColor = themeSurfaceColor(state.theme)
    val primaryColor = themePrimaryColor(state.theme)
    val secondaryColor = themeSecondaryColor(state.theme)
    val accentColor = themeAccentColor(state.theme)
    val backgroundColor = themeBackgroundColor(state.theme)

    // The colors are wrapped again only when one of the five values changes.
    val colorHolder = remember(primaryColor, secondaryColor, surfaceColor, accentColor, backgroundColor) {
        mutableStateOf(
            PartnerColorsHolder(
                colors = SIDPartnerColors(
                    surface = surfaceColor,
                    primary = primaryColor,
                    secondary = secondaryColor,
                    accent = accentColor,
                    background = backgroundColor,
                )
            )
        )
    }

    when {
        isLoading -> element.ShowShimmer(modifier)
        isFill -> {
            val elementData = remember(element) { ElementDataHolder(element) }
            element.ShowContent(elementData, colorHolder.value, modifier, elementHolder.value)
        }
        // Nothing to show
        isEmpty -> {}
    }
}

/**
 * Converts the element's data and draws its content inside a [Box].
 */
@Composable
fun ELKCustomElement.ShowContent(
    data: () -> Any?,
    colors: () -> SIDPartnerColors,
    modifier: Modifier = Modifier,
    onFill: () -> Unit,
) {
    // The converter runs once per data lambda instance, not on every recomposition.
    val convertedData = remember(data) { mutableStateOf(converter(data())) }
    Box {
        content(this, convertedData.value, colors(), modifier, onFill)
    }
}

/**
 * Draws the element's shimmer inside a [Box].
 */
@Composable
fun ELKCustomElement.ShowShimmer(modifier: Modifier = Modifier) {
    Box {
        shimmer(this, modifier)
    }
}
