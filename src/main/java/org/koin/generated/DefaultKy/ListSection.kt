/*
 * Renders a list section whose data can be replaced by state held in a view model resolved for
 * that data. ListSection gets the view model and runs its shown effect once per view model
 * instance. It re-runs a fill effect whenever the fill flag, loaded data or loading flag change.
 * While loading and not fillable it shows a shimmer; once fillable it hands off to ShowContent,
 * which draws an optional header row above a scrollable card box. When neither condition holds,
 * nothing is drawn.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

@Composable
fun ListSection(data: ListSectionData, modifier: Modifier = Modifier, colorBorder: Color = Color.colorBorder, colorSecondary: Color = Color.colorSecondary, colorTertiary: Color = Color.colorTertiary, colorBackground: Color = Color.colorBackground, colorPrimary: Color = Color.colorPrimary, content: ScrollContentLambda = DefaultCallbacks.ListSection) {
    // The factory key comes from the data's hash, so data values with equal hashes pass the same
    // key.
    val key = data.hashCode().toString()
    // Composing this outside any ViewModelStoreOwner throws instead of rendering.
    val owner = LocalViewModelStoreOwner.current
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val vm = ViewModelFactory.resolve(owner, ElkViewModel::class, key)
    // The cast throws ClassCastException if the resolved value is not an ElkViewModel.
    val sectionState = vm.value as ElkViewModel
    val visibilityStateFlow = sectionState.visibilityState
    val dataState = visibilityStateFlow.collectAsState()

    // Keyed on the view model, so the shown effect runs on first composition and again only when a
    // different instance is resolved, not on every recomposition.
    LaunchedEffect(sectionState) {
        sectionState.ScreenShownEffect(data)
    }
    // Shadows the parameter: the view model's elkData wins when it is a ListSectionData, otherwise
    // the passed data is used, and everything below reads this value.
    val data = (dataState.value.elkData as? ListSectionData) ?: data
    val isLoading = dataState.value.isLoading
    val shouldFill = data.isFill()

    // Any change to one of the three keys cancels the running effect and starts it again.
    LaunchedEffect(shouldFill, dataState.value.elkData, dataState.value.isLoading) {
    data.ItemFillEffect(shouldFill, sectionState, data, dataState)
}

    // Loading together with shouldFill shows the content, not the shimmer.
    if (isLoading && !shouldFill) {
        ListSectionShimmer(modifier)
    } else if (shouldFill) {
         ShowContent(data, modifier, colorBorder, colorSecondary, colorTertiary, colorBackground, colorPrimary, content)
    }}

@Composable
fun ShowContent(data: ListSectionData, modifier: Modifier = Modifier, colorBorder: Color = Color.colorBorderStatic, colorSecondary: Color = Color.colorSecondary, colorTertiary: Color = Color.colorTertiary, colorBackground: Color = Color.colorBackground, colorPrimary: Color = Color.colorPrimary, content: ScrollContentLambda = DefaultCallbacks.ListSection) {
    val title = data.title
    val imageUrl = data.imageUrl

    // Null items make ShowContent emit nothing, not even the header.
    val cardContent = data.items ?: return

    Column(modifier = modifier) {
        // The header appears if either field is non-empty; with a null title and a non-empty
        // imageUrl, the row shows an empty header text beside the image.
        val shouldShowTitle = remember(title, imageUrl) { mutableStateOf(!title.isNullOrEmpty() || !imageUrl.isNullOrEmpty()) }
        if (shouldShowTitle.value) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                HeaderTextHelper(title ?: "", Modifier.weight(1f).padding(end = Dimens.smallSpacing))
                CachedImage(
                    imageUrl,
                    title,
                    Modifier.height(Dimens.imageHeight).width(Dimens.imageWidth),
                    contentScale = ContentScale.FillBounds,
                )
            }
            Spacer(modifier = Modifier.height(Dimens.smallSpacing))
        }
        // Box is highlighted only when every item is an InfoCardLongData without the other status type
        val shouldShowIcon = remember(cardContent) { mutableStateOf(cardContent.all { it is InfoCardLongData && !(it as InfoCardLongData).status.isOtherType() }) }
        val expandedHeight = Dimens.expandedSize
        val collapsedHeight = Dimens.collapsedSize
        val boxHeight = remember(shouldShowIcon.value) { mutableStateOf(if (shouldShowIcon.value) expandedHeight else collapsedHeight) }
        // colorBackground is also a key so that a new background colour takes effect while the
        // highlight stays on.
        val boxColor = remember(shouldShowIcon.value, colorBackground) {
            mutableStateOf(if (shouldShowIcon.value) colorBackground else Color.Transparent)
        }
        val ctx = LocalContext.current
        CardBox(
            modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Max).verticalScroll(rememberScrollState()),
            color = boxColor.value,
            height = boxHeight.value,
        ) {
           // The context is read outside the box's lambda and passed into the list content.
           ListContentComposable(cardContent, content, colorSecondary, colorTertiary, colorBorder, colorPrimary, colorBackground, ctx)
        }
    }
}
