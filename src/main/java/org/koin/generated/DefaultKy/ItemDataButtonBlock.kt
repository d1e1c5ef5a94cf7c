/*
 * Draws one button-style row for an ElkButtonElement and decides whether it appears at all.
 * ItemDataButtonBlock gets a view model keyed to the element, watches its visibility state and
 * starts two effects. It then shows a placeholder, the full row or nothing. ShowContent lays out
 * an image, optional header text and an arrow or an equal-size spacer. The whole row takes the
 * click handler.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import sid.sdk.auth.R

@Composable
internal fun ItemDataButtonBlock(
    data: ElkButtonElement,
    modifier: Modifier = Modifier,
    color: Color = Color.defaultColor,
    content: @Composable (() -> Unit)? = null
) {
    // The view model is resolved from this owner, so composing outside a ViewModelStoreOwner fails
    // at once instead of going on without state.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    // The key comes from the element's hash code, so elements with the same hash code resolve
    // under the same key. remember resolves again whenever the key changes.
    val viewModelKey = data.hashCode().toString()
    val viewModel: ElkViewModel = remember(viewModelKey, null) {
        resolveViewModel(viewModelStoreOwner, ElkViewModel::class, viewModelKey)
    }.value
    // Collected under the same hash-derived key, so the observed state lines up with the resolved
    // view model.
    val visibilityState by viewModel.visibilityState.collectAsKeyedState(data.hashCode().toString())

    // Keyed only on the view model, so this runs once per resolved instance and not on every
    // recomposition.
    LaunchedEffect(viewModel) {
        ItemDataEffect(viewModel, data)
    }

    // Data pushed through the view model replaces the initial element when it has the same type
    val buttonData =
        visibilityState.elkData as? ElkButtonElement ?: data
    // A placeholder is shown while the element is visible but not yet filled, for example
    // isVisible true with isFill false.
    val showPlaceholder = visibilityState.isVisible && !buttonData.isFill
    // When isVisible is false and isFill is false, none of the branches below draws anything.
    val isHidden = !visibilityState.isVisible && !buttonData.isFill
    val isFill = buttonData.isFill

    // Restarts when any key changes, including raw elkData even if it is not a button element and
    // buttonData stays the same.
    LaunchedEffect(isFill, viewModel, buttonData, visibilityState.elkData, visibilityState.isVisible) {
        ItemDataFillEffect(isFill, viewModel, buttonData, visibilityState.isVisible)
    }

    // isFill is checked after the placeholder case, so a filled element draws its content whatever
    // isVisible says.
    if (showPlaceholder) {
        ListSectionContent()
    } else if (isFill) {
        ShowContent(buttonData, modifier, color, content)
    } else if (isHidden) {
    } else {
    }
}



@Composable
internal fun ShowContent(
    data: ElkButtonElement,
    modifier: Modifier = Modifier,
    color: Color = Color.defaultColor,
    content: @Composable (() -> Unit)? = null
) {
    val headerText = data.text
    val url = data.imageUrl
    val clicKInfo = data.clickAction
    val imageData = data.tinted
    // With the row's height set to IntrinsicSize.Max, the Column's fillMaxHeight can stretch to
    // the tallest child, such as the padded image.
    Row(
        modifier = modifier
            .height(
                IntrinsicSize.Max
            )
            .composed {
                // composed builds the click modifier inside composition, so ItemDataClickHandler
                // is called wherever the modifier is applied.
                ItemDataClickHandler(content, data, clicKInfo)
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CachedImageLoader.asyncImageWithCache(
            url = url,
            contentDescription = headerText,
            modifier = Modifier
                .padding(
                    end = Dimens.endPadding,
                    top = Dimens.verticalSpacing,
                    bottom = Dimens.verticalSpacing
                ).size(Dimens.imageSize),
            contentScale = ContentScale.FillBounds,
            colorFilter = if (imageData) ColorFilter.tint(color) else null
        )


        Column(
            modifier = Modifier.fillMaxHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // weight(1f) lets the text row take the Column's height left over after the spacer
            // below.
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null or blank header draws no text, and the arrow still sits at the row's end.
                if (!headerText.isNullOrBlank()) {
                    HeaderTextHelper.HeaderText(
                        text = headerText,
                        modifier = Modifier.weight(1f)
                            .padding(vertical = Dimens.textTopPadding),
                        color = Color.textColor,
                    )
                }
                ShowClickLabelOrSpace(clickAction = clicKInfo)
            }

            InfoCardSpacer(modifier = Modifier.padding(end = Dimens.verticalSpacing))
        }

    }

}


@Composable
internal fun RowScope.ShowClickLabelOrSpace(clickAction: CardLinkInfo?) {
    // The arrow tint uses a different fixed colour in dark theme.
    if (clickAction != null) {
        Image(
            painterResource(id = R.drawable.ic_arrow_right),
            contentDescription = "",
            modifier = Modifier.size(Dimens.arrowSize).align(Alignment.CenterVertically),
            colorFilter = ColorFilter.tint(Color(if (isDarkThemeComposable()) 0xFF8A8B8C else 0xFF6A7273)),
        )
    } else {
        // The spacer matches the arrow size, so rows keep the same width whether or not they have
        // a click action.
        Spacer(Modifier.size(Dimens.arrowSize))
    }
}
