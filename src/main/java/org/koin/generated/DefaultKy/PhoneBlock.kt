/*
 * Renders a phone block whose data can be replaced by a view model, then draws it as a row of
 * image, title and arrow. PhoneBlock gets an ElkViewModel through ViewModelFactory, starts load
 * with the passed data, and reads its visibilityState through FlowStateCollector. From the enabled
 * flag and the fill status it picks a loading placeholder, the content, or nothing. ShowContent
 * builds the row and makes it clickable only when a helper is present.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import sid.sdk.auth.R
import sid.sdk.ui.models.root.ELKData

@Composable
fun PhoneBlock(
    data: PhoneBlockData,
    modifier: Modifier = Modifier,
    color: Color = Color.primary,
    onClick: (url: String, elkClickData: ELKData) -> Unit,
) {
    // Equal data gives an equal key, so such blocks share one view model, while a hash change
    // yields a new key and a fresh lookup.
    val key = data.hashCode().toString()
    // Throws IllegalStateException with this message when composed without a ViewModelStoreOwner.
    val owner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // One view model per block instance, keyed by the data's hash code
    val elkViewModel = remember(key, null) {
        ViewModelFactory.getViewModel(owner, ElkViewModel::class, key, null)
    }.value as ElkViewModel
    val buttonHashCode = data.hashCode().toString()
    val state = FlowStateCollector(elkViewModel.visibilityState, buttonHashCode)
    // Keyed on the view model instance, so load runs once per instance rather than on every
    // recomposition.
    LaunchedEffect(elkViewModel) {
        elkViewModel.load(data)
    }
    // Data delivered by the view model replaces the passed one when it has the same type
    val blockData = state.value.elkData as? PhoneBlockData ?: data
    // Showing loading takes priority: enabled and unfilled shows the placeholder, disabled and
    // unfilled shows nothing, and filled data shows content whatever the enabled flag is.
    val showLoading = state.value.isEnabled && !blockData.isFill()
    val showEmpty = !state.value.isEnabled && !blockData.isFill()
    val isFill = blockData.isFill()
    // Re-runs whenever the fill flag, the delivered data or the enabled flag changes, so the view
    // model always receives the current fill status.
    LaunchedEffect(isFill, state.value.elkData, state.value.isEnabled) {
        elkViewModel.updateFillState(isFill, blockData, state.value)
    }
    if (showLoading) {
        LoadingPlaceholder()
    }
    else if (isFill) {
        ShowContent(blockData, modifier, color, onClick)
    }
    else if (showEmpty) {
        // nothing is shown for an empty block
    }
    else {
        // nothing is shown in any other state
    }
}

@Composable
fun ShowContent(
    data: PhoneBlockData,
    modifier: Modifier = Modifier,
    color: Color = Color.primary,
    onClick: (url: String, elkClickData: ELKData) -> Unit,
) {
    val title = data.title
    val helper = data.helper
    val imageUrl = data.imageUrl
    Row(
        modifier = modifier.fillMaxWidth().composed {
            // Without a helper the modifier is returned unchanged, so the row takes no clicks; a
            // click passes the helper URL and the block data.
            if (helper != null) clickable { onClick(helper.url, data) } else this
        },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (imageUrl != null) {
            // Starts false, and onError sets it back to false, so a failed image leaves no gap.
            val imageLoaded = remember { mutableStateOf(false) }
            RemoteImage(
                imageUrl,
                "",
                Modifier.width(Dimens.iconWidth).height(Dimens.iconHeight),
                onSuccess = { imageLoaded.value = true },
                onError = { imageLoaded.value = false },
            )
            // The gap after the image only appears once the image has loaded
            if (imageLoaded.value) {
                Spacer(Modifier.width(Dimens.imageSpacing))
            }
        }
        // With a helper the text takes the passed color, the same color that tints the arrow.
        val textColor = if (helper == null) Color.textColor else color
        // A null title renders as empty text.
        BodyText(title ?: "", color = textColor)
        if (helper != null) {
            Spacer(Modifier.width(Dimens.arrowSpacing))
            Image(
                painter = painterResource(R.drawable.ic_arrow_mini_right),
                contentDescription = "",
                colorFilter = ColorFilter.tint(color),
            )
        }
    }
}
