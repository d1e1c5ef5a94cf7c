/*
 * Shows a sized spacer whose visibility is managed by a view model. The view model is looked up
 * per element hash. It gets Start once, then StateAction whenever visibility or its own state
 * changes, and the spacer is drawn only when no show flag is set.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

@Composable
public fun SpacerElk(
    data: ElkDividerElement,
    modifier: Modifier = Modifier,
    showFirst: Boolean = false,
    showSecond: Boolean = false,
    showThird: Boolean = false
) {
    // One view model per element instance, keyed by the element's hash
    val key = data.hashCode().toString()
    // Throws IllegalStateException when no owner is provided.
    val owner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Keyed on the hash, so an element with a different hash gets its own view model.
    val viewModel = remember(key, null) {
        createViewModelState(owner, ElkViewModel::class, key)
    }.value as ElkViewModel
    val result by viewModel.visibilityState.collectAsUiState()

    // Keyed on the view model, so Start is sent again only if the instance changes.
    LaunchedEffect(viewModel) {
        viewModel.handleEvent(ElkEvent.Start(data))
    }

    val elkData = (result.elkData as? ElkDividerElement) ?: data
    // Example: showSecond = true makes takeUnless return null, so showWidget is false; it is true
    // only when all three flags are false.
    val showWidget: Boolean = true.takeUnless { showFirst || showSecond || showThird } ?: false
    LaunchedEffect(showWidget, result.elkData, result.enabled) {
        viewModel.handleEvent(
            ElkEvent.StateAction(
                visibility = showWidget,
                elkData = elkData
            )
        )
    }

    if (showWidget) showContent(elkData)
}

@Composable
public fun showContent(data: ElkDividerElement) {
    // A null width or height becomes 0 dp.
    Spacer(Modifier.size((data.width ?: 0).dp, (data.height ?: 0).dp))
}
