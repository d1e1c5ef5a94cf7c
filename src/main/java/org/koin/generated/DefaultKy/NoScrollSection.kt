package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewmodel.compose.viewModel
import sid.sdk.ui.models.root.ELKCustomElement
import sid.sdk.ui.models.root.ELKData

/**
 * A non-scrollable section that can display either a row or column of elements.
 * It makes a decision on whether to display the elements in a row or column based on whether it contains some card or not
 *
 * @param data The data model containing elements to be displayed
 * @param modifier Modifier to apply to the section
 * @param color Color handed to the hotkey elements
 * @param content Lambda passed on to the displayed elements
 */
@Composable
fun `NoScrollSection`(
  data: ItemData,
  modifier: Modifier = Modifier,
  color: Color = Color.background,
  content: (Any, Any?) -> Unit = { modifier, data -> } ,
) {
  // The view model is keyed by the data's hash, so items with equal hashes share one ElkViewModel
  // and a changed hash creates a fresh one.
  val id = data.hashCode().toString()
  val vm = viewModel<ElkViewModel>(key = id, factory = ViewModelFactory(ElkViewModel::class))
  val visibilityState = vm.visibilityState.collectAsState()
  // Keyed on vm, so collection restarts only when the hash-derived view model changes.
  LaunchedEffect(vm) {
    vm.collectVisibility(data) 
  }
  val elkData = visibilityState.value.elkData
  // Falls back to the passed data while elkData is null or not ItemData.
  val currentItemData = (elkData as? ItemData) ?: data
  // True only while loading and not yet filled; this shows the shimmer. It can never be true
  // together with isFill.
  val isVisible = visibilityState.value.isLoading && !currentItemData.isFill()
  // Once loading ends without fill, the section renders nothing.
  val isHidden = !visibilityState.value.isLoading && !currentItemData.isFill()
  val isFill = currentItemData.isFill()
  // Re-runs whenever fill, elkData or loading changes, passing the current state as prevState.
  LaunchedEffect(isFill, visibilityState.value.elkData, visibilityState.value.isLoading) {
    vm.updateFill(isFill = isFill, data = currentItemData, prevState = visibilityState.value)
  }
  when {
    isVisible -> {
      `NoScrollSectionShimmer`(modifier = modifier)
    }
    isFill -> {
      `ShowContent`(list = currentItemData.elements, modifier = modifier, color = color, onShow = {vm.visibilityToggle()} , content = content)
    }
    isHidden -> {
    }
    else -> {
    }
  }
}

/**
 * Displays the content of a data section
 * can display as a row or a column based on whether the section contains cards or not
 *
 * @param modifier Modifier to be applied to the container
 * @param content Lambda passed on to the provided items
 */
@Composable
fun `ShowContent`(list: List<ELKData>?, modifier: Modifier, color: Color, onShow: () -> Unit,content: (Any, Any?) -> Unit) {
  // Starts false, so the first composition always uses the row layout.
  val columnWay = remember { mutableStateOf(false) }
  val columnWayUpdate = remember(columnWay) {
    { value:Boolean -> columnWay.value = value }
  }
  // A null list counts as having no cards, so the column layout is never used.
  val isColumn = list?.any { it is CardData } ?: false
  when {
    columnWay.value && isColumn -> {
      LaunchedEffect(Unit) {
        onShow()
      }
      // The wrapper lambda is kept until content changes.
      val wrappedContent = remember(content) { { action: Any, payload: Any? -> content(action, payload) } }
      `ShowColumnWay`(modifier = modifier, list = list, content = wrappedContent, onClick = columnWayUpdate) 
    }
    else -> {
      val wrappedContent = remember(content) { { action: Any, payload: Any? -> content(action, payload) } }
      `ShowRowWay`(modifier = modifier, list = list, color = color, content = wrappedContent, onClick = columnWayUpdate)
    }
  }
  
}


@Composable
fun `ShowRowWay`(modifier: Modifier, list:List<ELKData>?, color: Color, content: (Any, Any?) -> Unit, onClick: (Boolean) -> Unit) {
  Row(
    modifier = modifier
      .fillMaxWidth()
      .height(IntrinsicSize.Min),
    horizontalArrangement = Arrangement.spacedBy(Dimens.rowSpacing, alignment = Alignment.CenterHorizontally),
    verticalAlignment = Alignment.CenterVertically
  ) {
    // The state resets only when the new list is not equal to the previous one.
    val remElements = remember(list) { mutableStateOf(list) }
    remElements.value?.forEach { item ->
      when (item) {
        is HotkeyData -> {
          // Hotkeys and cards split the width left after unweighted custom elements are measured.
          HotkeyElement(data = item, modifier = Modifier.weight(1f), color = color, content = content)
        }

        is CardData -> {
          // Cards receive onClick, which is the only way to switch to the column layout.
          InfoCard(data = item, modifier = Modifier.weight(1f), content = content, onClick = onClick)
        }
        is ELKCustomElement -> {
          CustomElement(customData = item, modifier = Modifier, content = content)
        }
        else -> {
        }
      }
    }
  }
  
}


@Composable
fun `ShowColumnWay`(modifier: Modifier, list:List<ELKData>?, content: (Any, Any?) -> Unit, onClick: (Boolean) -> Unit) {
  Column(
    modifier = modifier
      .fillMaxWidth()
      .height(IntrinsicSize.Min)
      .defaultMinSize(minWidth = Dimens.columnMinWidth, minHeight = Dimens.columnMinHeight),
    verticalArrangement = Arrangement.spacedBy(Dimens.columnSpacing, alignment = Alignment.CenterVertically),
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    val remElements = remember(list) { mutableStateOf(list) }
    remElements.value?.forEach { item ->
      when (item) {
        is CardData -> {
          // Cards split the column height. HotkeyData has no branch here, so hotkeys are dropped
          // in the column layout.
          InfoCard(data = item, modifier = Modifier.weight(1f), content = content, onClick = onClick)
        }
        is ELKCustomElement ->{
          CustomElement(customData = item, modifier = Modifier, content = content)
        }
        else -> {
        }
      }
    }
  }
}
