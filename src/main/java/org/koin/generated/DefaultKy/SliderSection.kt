/*
 * Shows a slider section that switches between a shimmer placeholder, the slider itself, or
 * nothing. SliderSection gets an ElkViewModel keyed by the data's hash, sends it the incoming data
 * once, and reads its state. It prefers the view model's SliderData over the parameter.
 * ShowContent pages through the options on a HorizontalPager with a huge page range, mapping each
 * page back to an option by modulo. It auto-advances after an interval while showBorder and
 * userScroll are false, and adds an indicator row when there are two or more items.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun SliderSection(
    data: SliderData,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {}
) {
    // ViewModel + uiState
    val viewModelKey = data.hashCode().toString()
    // Composition fails with an error when no ViewModelStoreOwner is provided.
    val owner = LocalViewModelStoreOwner.current
        ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    // Keyed on the data hash, so the lookup reruns only when the hash changes; equal data reuses
    // the same view model.
    val elkViewModel = remember(viewModelKey, null) {
        lazyViewModel(owner, ElkViewModel::class, viewModelKey, null)
    }.value as ElkViewModel
    // Each emission of visibilityState recomposes this function with the new uiState.
    val uiState by elkViewModel.visibilityState.collectAsState()

    // 🔹 load data once
    LaunchedEffect(elkViewModel) { elkViewModel.onIntent(data) }

    // 🔹 safe slider data
    val sliderData = if (uiState.elkData is SliderData) {
        // Falls back to the passed data until the view model holds a SliderData.
        uiState.elkData as SliderData
    } else data

    // 🔹 state
    val isShimmer = uiState.loadStarted && !sliderData.isFill()
    val contentC = !uiState.loadStarted && !sliderData.isFill()
    val isFill = sliderData.isFill()

    // Recreated whenever uiState.theme changes, so the shimmer colours follow the theme.
    val fillState = remember(uiState.theme) { androidx.compose.runtime.mutableStateOf(uiState.theme) }
    val fillHeight = remember(fillState.value.config.dimensions) {
        val elkHorizontalPadding = fillState.value.config.dimensions.elkHorizontalPadding
        // A null elkHorizontalPadding falls back to Dimens.horizontalPadding; for example 16
        // becomes 16.dp.
        androidx.compose.runtime.mutableStateOf(elkHorizontalPadding?.dp ?: Dimens.horizontalPadding)
    }

    // 🔹 fetch fill
    LaunchedEffect(isFill, uiState.elkData, uiState.loadStarted) {
        // Reruns whenever fill status, the view model's data or the load flag changes.
        loadPlaceholder(isFill, elkViewModel, sliderData, uiState)
    }

    // 🔹 render
    if (isShimmer) {
        ShowShimmerPlaceholder(modifier = modifier, colors = ColorMapper2.map(fillState.value))
    } else if (isFill) {
        ShowContent(sliderData, modifier, fillHeight.value, content)
    } else if (contentC) {
        // nothing
    }
}

@Composable
private fun ShowContent(
    data: SliderData,
    modifier: Modifier = Modifier,
    fillHeight: Dp = Dimens.horizontalPadding,
    content: @Composable () -> Unit
) {
    val visible = remember(data) {
        androidx.compose.runtime.mutableStateOf(data.visibilityState ?: false)
    }

    // 🔹 slide interval
    val interval = remember(data) {
        // Interval in milliseconds: a null loadStarted gives 3 * 1000 = 3000, and 5 gives 5000.
        androidx.compose.runtime.mutableLongStateOf((data.loadStarted?.toLong() ?: 3L) * 1000)
    }

    // 🔹 slider options
    val options = remember(data.uiState) {
        androidx.compose.runtime.mutableStateOf(data.uiState ?: emptyList())
    }
    val itemCount = remember(options.value) { mutableIntStateOf(options.value.size) }

    // 🔹 infinite index
    val start = remember(itemCount.intValue) {
        (if (itemCount.intValue % 2 == 0) itemCount.intValue / 2 else 0) + Int.MAX_VALUE / 2
    }
    // The start page sits near Int.MAX_VALUE / 2, leaving room to scroll both ways. With 4 items,
    // 1073741823 + 2 = 1073741825, and 1073741825 % 4 = 1, so item 1 shows first. With 3 items,
    // the start is 1073741823, and 1073741823 % 3 = 0.
    val currentIndex = remember { mutableIntStateOf(start) }

    val sharedPager = rememberPagerState(start, 0f) { Int.MAX_VALUE }

    val pageHeight = remember { mutableStateOf(Dimens.defaultPageHeight) }
    val showPager = remember { androidx.compose.runtime.mutableIntStateOf(itemCount.intValue) }
    val showBorder = remember { androidx.compose.runtime.mutableStateOf(false) }
    val userScroll = remember { androidx.compose.runtime.mutableStateOf(false) }
    // Setting showBorder stops the auto-scroll effect below from advancing.
    val onPageTouched = remember(currentIndex, sharedPager, showBorder) {
        {
            currentIndex.intValue = sharedPager.currentPage
            showBorder.value = true
        }
    }
    // Clearing userScroll re-enables user scrolling and lets auto-advance resume.
    val onScrollFinished = remember {
        mutableStateOf({
            currentIndex.intValue = sharedPager.currentPage
            userScroll.value = false
        })
    }
    val scope = rememberCoroutineScope()

    // 🔹 auto-scroll
    LaunchedEffect(
        sharedPager.currentPage,
        itemCount.intValue,
        showBorder.value,
        userScroll.value,
        sharedPager.isScrollInProgress
    ) {
        // The effect restarts on each page or flag change, so every new page waits the full
        // interval, and flipping a flag cancels a pending delay.
        if (itemCount.intValue > 0 && !showBorder.value && !userScroll.value) {
            delay(interval.longValue)
            val next = sharedPager.currentPage + 1
            // Launched in the outer scope so that the page change it causes, which restarts this
            // effect, does not cancel the animation.
            scope.launch { sharedPager.animateScrollToPage(next) }
        }
    }

    // 🔹 current item
    val currentItem = remember(sharedPager, itemCount.intValue) {
        derivedStateOf {
            // Converts the absolute page to a list index; returns 0 when the list is empty.
            if (itemCount.intValue > 0) sharedPager.currentPage % itemCount.intValue else 0
        }
    }

    // 🔹 UI
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each page shows options[page % itemCount]; with more than one item, one page on each
        // side beyond the viewport is kept composed.
        HorizontalPager(
            state = sharedPager,
            modifier = Modifier.wrapContentHeight(),
            beyondViewportPageCount = if (itemCount.intValue > 1) 1 else 0,
            userScrollEnabled = !userScroll.value && itemCount.intValue > 1
        ) { page -> if (itemCount.intValue > 0) SliderPage(options.value[page % itemCount.intValue], fillHeight, content) }

        // The indicator row appears only when there are two or more items.
        if (itemCount.intValue > 1) {
            val pageCount = remember(itemCount.intValue) {
                mutableStateOf({ itemCount.intValue })
            }.value
            // The lambda reads the derived current item, so the indicator follows the page's
            // modulo index.
            val selectedPage = remember(currentItem) { { currentItem.value } }
            DefaultCallbacks(
                pageCount,
                selectedPage,
                Modifier.fillMaxWidth().padding(top = Dimens.indicatorTopPadding)
            )
        }
    }
}
