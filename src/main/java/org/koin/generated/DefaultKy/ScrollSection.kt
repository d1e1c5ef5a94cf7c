/*
 * Renders a section of widgets in one horizontally scrolling row, asking a view model for widgets
 * when the given data has none. ScrollSection gets a view model keyed by the data's hash, hands it
 * the data once, and prefers whatever data its state later delivers. It shows a loading
 * placeholder while loading with no widgets, the row once widgets exist, and nothing otherwise.
 * ShowContent draws each CardData as an InfoCard and each ELKCustomElement as a CustomElement,
 * passes the content callback through, and skips any other type.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.viewmodel.compose.viewModel

import sid.sdk.ui.models.root.ELKCustomElement
import sid.sdk.ui.models.root.ELKData

@Composable
fun ScrollSection(
    data: ScrollSectionData,
    modifier: Modifier = Modifier,
    content: (
        load: String?,
        replaceELK: (ELKData?, load: String?) -> Unit
    ) -> Unit = { _, _ -> }
) {
    // Keying by data.hashCode() gives data with a different hash its own view model within the
    // same owner, while data with the same hash shares one.
    val viewModel = viewModel<ScrollSectionViewModel>(key = data.hashCode().toString())
    val state = viewModel.uiState.collectAsState()
    LaunchedEffect(viewModel) {
        viewModel.setData(data)
    }
    // Data delivered by the view model takes precedence over the initial data
    val currentData = state.value.data as? ScrollSectionData ?: data
    // Example: loading with no widgets shows the loader, not loading with no widgets is the empty
    // case, and any widgets present show content whether or not a load is running.
    val showLoader = state.value.isLoading && !currentData.isFill()
    val isEmpty = !state.value.isLoading && !currentData.isFill()
    val fill = currentData.isFill()
    // This flag resets only when data changes, so it allows one request per data value, and a load
    // that ends without widgets is not retried.
    val loadRequested = remember(data) { mutableStateOf(false) }
    // Re-runs whenever fill, delivered data or loading changes, and requests widgets once, only
    // when none are present and no load is running.
    LaunchedEffect(fill, state.value.data, state.value.isLoading) {
        if (!fill && !state.value.isLoading && !loadRequested.value) {
            loadRequested.value = true
            viewModel.loadWidgets(currentData)
        }
    }
    when {
        showLoader -> {
            LoadingPlaceholder(modifier = modifier)
        }

        fill -> {
            ShowContent(
                widgets = currentData.widgets.orEmpty(),
                modifier = modifier,
                content = content
            )
        }

        isEmpty -> {}

        else -> {}
    }
}

@Composable
internal fun ShowContent(
    widgets: List<ELKData>,
    modifier: Modifier = Modifier,
    content: (
        load: String?,
        replaceELK: (ELKData?, load: String?) -> Unit
    ) -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(Dimens.x, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Remembered per widgets list, so passing a new list resets the row's contents.
        val contentState = remember(widgets) {
            mutableStateOf(widgets)
        }
        contentState.value.forEach {
            when (it) {
                is CardData -> {
                    InfoCard(
                        cardData = it,
                        modifier = Modifier
                            .fillMaxHeight()
                            .width(IntrinsicSize.Max)
                            .widthIn(Dimens.cardMinWidth, Dimens.cardMaxWidth),
                        content = content
                    )
                }

                is ELKCustomElement -> {
                    CustomElement(
                        customElement = it,
                        modifier = Modifier,
                        content = content
                    )
                }

                else -> {}
            }
        }
    }
}
