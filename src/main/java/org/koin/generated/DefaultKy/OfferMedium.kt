/*
 * Renders an offer card whose state comes from an ElkViewModel keyed by the data's hash, showing a
 * shimmer while loading and a flippable card once the data is filled. OfferMedium gets the view
 * model from the current ViewModelStoreOwner, starts loadVisibility once per view model, and
 * prefers the state's gallery data over the passed data. ShowContent keeps the card side in local
 * state. Tapping the front flips it to the back and calls onShown, the back's close icon switches
 * to the hide side, and that side's callback runs onHide and then onClose. Hide requests reach the
 * view model as HideRequested intents that carry the color argument.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import sid.sdk.auth.R

@Composable
public fun OfferMedium(
  data: ElkGalleryData,
  color: Long,
  modifier: Modifier = Modifier,
  content: (@Composable () -> Unit)? = null,
  onHide: () -> Unit,
  onAction: ((Any) -> Unit)? = null,
  visible: Boolean
): Unit {
  // The view model is keyed by the hash of the data it shows.
  val viewModelKey = data.hashCode().toString()
  // Composition throws instead of going on without an owner, so any host must provide
  // LocalViewModelStoreOwner.
  val owner = LocalViewModelStoreOwner.current
      ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
  // remember runs the lookup again only when the hash string changes, so recompositions with equal
  // data reuse the same view model.
  val viewModel = remember(viewModelKey, null) {
    viewModelState(owner, ElkViewModel::class, viewModelKey)
  }.value as ElkViewModel
  // Collection is keyed by the same hash string as the view model lookup, so both change together.
  val state by collectState(viewModel.visibilityState, data.hashCode().toString())
  // Runs once per view model instance: recomposing with the same view model doesn't reload, and a
  // new view model starts a new load.
  LaunchedEffect(viewModel) {
    viewModel.loadVisibility(data)
  }
  // State data wins only when it is an ElkGalleryData; null or any other type falls back to the
  // passed data.
  val effectiveData = state.elkData as? ElkGalleryData ?: data
  // With isFill true neither flag holds and the banner path is taken; for example, loading=true
  // with isFill=false gives the shimmer, and loading=false with isFill=false gives isReady.
  val isLoading = state.loading && !effectiveData.isFill
  val isReady = !state.loading && !effectiveData.isFill
  val showBanner = effectiveData.isFill
  // Remembered per config value, so colors is rebuilt whenever state.config changes.
  val colors by remember(state.config) { mutableStateOf(state.config) }
  // Resets to false whenever effectiveData changes, so a new offer can be shown after an earlier
  // one was hidden.
  var hideRequested by remember(effectiveData) { mutableStateOf(false) }
  // A requested hide is reported while the offer is not visible.
  LaunchedEffect(hideRequested, visible) {
      if (hideRequested && !visible) {
          viewModel.onIntent(HideRequested(effectiveData, color))
      }
  }
  if (isLoading) {
      OfferMediumShimmer(colors = shimmerColors(colors), modifier = modifier)
  } else if (showBanner && !hideRequested) {
      // The card is drawn only while the data is filled and no hide has been requested; once
      // onClose sets hideRequested, this branch is skipped.
      ShowContent(
            data = effectiveData,
            modifier = modifier,
            visible = visible,
            content = content,
            onAction = { viewModel.onIntent(it) },
            onHide = onAction,
            onClose = {
                viewModel.onIntent(HideRequested(effectiveData, color))
                onHide()
                hideRequested = true
            },
            onShown = { viewModel.onShown(effectiveData) }
        )
  } else if (isReady) {
  } else {
  }
}

@Composable
public fun ShowContent(
  data: ElkGalleryData,
  modifier: Modifier = Modifier,
  visible: Boolean = false,
  content: (@Composable () -> Unit)? = null,
  onAction: ((Any) -> Unit)? = null,
  onHide: ((Any) -> Unit)? = null,
  onClose: () -> Unit,
  onShown: () -> Unit
): Unit {
  // All three states are keyed on data, so new data puts the card back on its front, with the hide
  // side off and the trigger flag cleared.
  var flipState by remember(data) { mutableStateOf(CardSide.FRONT) }
  // The back's close turns the card to its hide side, whose close hides the offer.
  var hideSide by remember(data) { mutableStateOf(false) }
  var hasTriggeredHide by remember(data) { mutableStateOf(false) }
  // When visible turns false the card goes back to its front. The first time it is visible,
  // onAction (the view model's intent handler) gets the data once, and hasTriggeredHide stops
  // later flips from sending it again.
  LaunchedEffect(flipState, visible) {
    if (!visible) {
        flipState = CardSide.FRONT
    } else if (!hasTriggeredHide) {
        hasTriggeredHide = true
        onAction?.invoke(data)
    }
  }
  // The hide side replaces the flip card entirely, and the return skips FlipCard.
  if (hideSide) {
      ShowHideSide(data, modifier, content) {
          // This onHide is OfferMedium's onAction, called with the data before onClose.
          onHide?.invoke(data)
          onClose()
      }
      return
  }
  FlipCard(
        isFlipped = flipState == CardSide.REVERSE,
        frontContent = { ShowFrontSide(
                data = data,
                modifier = modifier,
                onAction = content,
                onFlip = {
                    flipState = CardSide.REVERSE
                    onShown()
                }
            ) },
        backContent = { ShowBackSide(
                data = data,
                modifier = modifier,
                onAction = content,
                onFlip = { flipState = CardSide.FRONT },
                onClose = { hideSide = true }
            ) }
    )
}

@Composable
public fun ShowFrontSide(
  data: ElkGalleryData,
  modifier: Modifier = Modifier,
  onAction: (@Composable () -> Unit)? = null,
  onFlip: () -> Unit = {}
): Unit {
  // Without an image URL or a logo URL the front draws nothing.
  val imageUrl = data.imageUrl ?: return
  val logoUrl = data.logoUrl ?: return
  // A missing title falls back to a fixed label, and a missing description to empty text.
  val title = data.title ?: "Реклама"
  val description = data.description ?: ""
  // Each color string falls back through the toColorOrDefault lambda; the background defaults to
  // transparent and the rest to black.
  val titleColor = data.titleColor.toColorOrDefault { Color.Black }
  val descriptionColor = data.descriptionColor.toColorOrDefault { Color.Black }
  val adLabelColor = data.adLabelColor.toColorOrDefault { Color.Black }
  val buttonColor = data.buttonColor.toColorOrDefault { Color.Black }
  val descriptionColor2 = data.whiteColor.toColorOrDefault { Color.Black }
  val backgroundColor = data.backgroundColor.toColorOrDefault { Color.Transparent }
  val tintColor = data.tintColor.toColorOrDefault { Color.Black }
  val elevation = Dimens.y0
  OfferCard(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = Dimens.S)
            .fillMaxHeight()
            .composed {
                // The test tag, the data's hash string, is set only when a content lambda was
                // passed.
                if (onAction != null) Modifier.testTag(data.hashCode().toString()) else Modifier
            },
        backgroundColor = backgroundColor,
        elevation = elevation
    ) {
        // A tap anywhere in the column flips the card to its back.
        Column(Modifier.clickable(onClick = onFlip).padding(Dimens.paddingStart)) {
            CachedImage(imageUrl, title, Modifier.fillMaxWidth().heightIn(max = Dimens.defaultImageHeight))
            Text(title, color = titleColor, fontSize = 16.sp)
            Text(description, color = descriptionColor, fontSize = 14.sp)
        }
    }
}

@Composable
public fun ShowBackSide(
  data: ElkGalleryData,
  modifier: Modifier,
  onAction: (@Composable () -> Unit)?,
  onFlip: () -> Unit,
  onClose: () -> Unit
): Unit {
  // remember has no key, so title and description keep the first data's values while this
  // composable stays in composition.
  var title by remember { mutableStateOf(data.backTitle ?: "Реклама") }
  var description by remember { mutableStateOf(data.backDescription ?: "") }
  val titleColor = data.backTitleColor.toColorOrDefault { Color.Black }
  val descriptionColor = data.backDescriptionColor.toColorOrDefault { Color.Black }
  val adLabelColor = data.adLabelColor.toColorOrDefault { Color.Black }
  val tintColor = data.tintColor.toColorOrDefault { Color.Black }
  // The filter is rebuilt only when the tint color changes.
  val colorFilter by remember(tintColor) { mutableStateOf(ColorFilter.tint(tintColor)) }
  val elevation = Dimens.y0
  // The back uses adLabelColor as its card background.
  OfferCard(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = Dimens.S)
            .fillMaxHeight(),
        backgroundColor = adLabelColor,
        elevation = elevation
    ) {
        Column(Modifier.clickable(onClick = onFlip).padding(Dimens.paddingStart)) {
            Row {
                // weight(1f) gives the title whatever row width the fixed-size close icon leaves.
                Text(title, Modifier.weight(1f), color = titleColor, fontSize = 16.sp)
                Image(
                    painterResource(R.drawable.ic_cross_without_curve), "close",
                    Modifier.size(Dimens.closeIconSize).clickable(onClick = onClose), colorFilter = colorFilter
                )
            }
            Text(description, color = descriptionColor, fontSize = 14.sp)
        }
    }
}

@Composable
public fun ShowHideSide(
  data: ElkGalleryData,
  modifier: Modifier,
  onAction: (@Composable () -> Unit)?,
  onHide: () -> Unit
): Unit {
  // Missing hide texts are shown as empty strings.
  val hideTitle = data.hideTitle ?: ""
  val hideDescription = data.hideDescription ?: ""
  val chooseText = data.chooseText ?: ""
  val whiteColor = data.whiteColor.toColorOrDefault { Color.Black }
  val elevation = Dimens.y0
  OfferCard(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = Dimens.S)
            .fillMaxHeight(),
        elevation = elevation
    ) {
        // A fixed height: the content's text row takes what its header leaves.
        Column(Modifier.height(Dimens.defaultImageHeight)) {
            // ShowHideSideContent returns a composable that is invoked at once. Its logging
            // callback joins the event and partner into one string under the ELK tag, and a
            // missing adHideImageUrl becomes an empty string.
            ShowHideSideContent(whiteColor, hideTitle, { event, partner -> Logger.log("ELK", "$event $partner") }, data, onHide,
                hideDescription, data.adHideImageUrl.orEmpty())()
        }
    }
}
