/*
 * Renders a bottom sheet that loads ELK screen data through a keyed ElkViewModel and shows a
 * loader, the widgets, or an error screen depending on the view model's visibility state.
 * ELKBottomSheet collects that state, derives three flags from it, and uses effects to report
 * changes in those flags back to the view model. ShowContent lays out the data's widgets in a
 * column, passing each one the shared colors and a callback that routes widget events to the view
 * model.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import org.koin.generated.DefaultKy.sheet.isLoading
import sid.sdk.global.models.SIDPreferences

@Composable
internal fun ELKBottomSheet(data: ELKScreenData, activity: FragmentActivity, modifier: Modifier = Modifier) {
    // The key comes from the data's hash code, so data that hashes differently asks for a separate
    // view model instance.
    val viewModelKey = data.hashCode().toString()
    val viewModelStoreOwner: ViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The cast is unchecked and throws if the returned value is not an ElkViewModel.
    val viewModel = rememberViewModel(viewModelStoreOwner, ElkViewModel::class, viewModelKey, null).value as ElkViewModel
    val state by viewModel.visibilityState.collectAsState()
    // Keyed on the view model, so loading starts once per instance rather than on every
    // recomposition.
    LaunchedEffect(viewModel) {
        viewModel.loadData(data)
    }

    val interactor = state.elkInteractor

    val backgroundColor = backgroundColorOf(interactor)
    val titleColor = titleColorOf(interactor)
    val textColor = textColorOf(interactor)
    val eventColor = eventColorOf(interactor)


    val updateElkDataCustom: (Any?, Any?) -> Unit = { event, payload ->
        viewModel.updateElkDataCustom(data, activity, event, payload)
    }


    // Until the state holds an ELKScreenData, or if it holds any other type, the data passed in is
    // used instead.
    val currentData = state.elkData as? ELKScreenData ?: data

    // Example: isVisible=true and isLoading=false makes the shimmer flag true. If the data is also
    // filled, the content flag is true as well, but the shimmer branch below wins because it is
    // checked first.
    val isShimmerVisible = state.isVisible && !state.isLoading
    val isContentVisible = currentData.isFill() && !state.isLoading
    // With isLoading=true and isVisible=true, all three flags are false and the sheet renders
    // nothing.
    val isError = state.isLoading && !state.isVisible
    // Any change in these keys cancels the running call and relaunches it with the current flag,
    // data and state.
    LaunchedEffect(
        isContentVisible,
        state.elkData,
        state.isVisible,
        state.isLoading,
        state.isFilled
    ) {
        onContentStateChanged(
            permission = isContentVisible,
            viewModel = viewModel,
            elkScreenData = currentData,
            state = state
        )
    }

    // Re-runs only when the error flag flips, so the view model hears about each transition once.
    LaunchedEffect(isError) {
        onErrorStateChanged(
            permission = isError,
            viewModel = viewModel,
            elkScreenData = currentData
        )
    }

    // A constant key makes this run once, when the sheet enters composition. It reports the data
    // as it was at that moment. Disposal does nothing.
    DisposableEffect(key1 = null) {
        onBottomSheetShown(
            elkViewModel = viewModel,
            elkScreenData = currentData,
        )

        onDispose { }
    }

    when {
        // The branches are checked in order and only the first true one is shown.
        isShimmerVisible -> {
            BottomSheetLoader(
                skeletonHeight = Dimens.skeletonHeight,
                specialBackground = backgroundColor
            )
        }

        isContentVisible -> {
            ShowContent(
                elkScreenData = currentData,
                modifier = modifier,
                backgroundColor = backgroundColor,
                titleColor = titleColor,
                textColor = textColor,
                eventColor = eventColor,
                updateElkDataCustom = updateElkDataCustom
            )
        }

        isError -> {
            // Preferences are read from the interactor only here, and they supply both the error
            // type and the screen's settings. Retry hands the current data back to the view model.
            val preferences: SIDPreferences = interactor.preferences
            ErrorScreen(
                errorType = preferences.elkErrorType,
                preferences = preferences,
                modifier = modifier,
                isBottomSheet = true,
                onRetryClick = { retryElkData(viewModel, currentData) })
        }
    }
}

/**
 * Each widget is dispatched by its runtime type. Buttons, phone blocks, items and list sections
 * get the background color, and only list sections also get the title, text and event colors.
 */
@Composable
internal fun ShowContent(
    elkScreenData: ELKScreenData,
    modifier: Modifier,
    backgroundColor: Long,
    titleColor: Long,
    textColor: Long,
    eventColor: Long,
    updateElkDataCustom: (Any?, Any?) -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.padding(Dimens.spacing))
        // Nested ELKScreenData entries and unrecognized types draw nothing but still get the
        // trailing spacer below.
        elkScreenData.widgets.forEach { widgets ->
            when (widgets) {
                is ELKScreenData -> {}
                is ElkButtonData -> {
                    ElkButton(
                        data = widgets,
                        modifier = Modifier.padding(horizontal = Dimens.spacingL),
                        backgroundColor = backgroundColor,
                        updateElkDataCustom = updateElkDataCustom
                    )
                }
                is ElkLinkData -> {
                    ElkLink(
                        data = widgets,
                        modifier = Modifier.padding(horizontal = Dimens.spacingL),
                        updateElkDataCustom = updateElkDataCustom
                    )
                }
                is PhoneBlockData -> {
                    PhoneBlock(
                        data = widgets,
                        modifier = Modifier.padding(horizontal = Dimens.spacingL),
                        backgroundColor = backgroundColor,
                        updateElkDataCustom = updateElkDataCustom
                    )
                }
                is ItemData -> {
                    ItemBlock(
                        data = widgets,
                        modifier = Modifier.padding(horizontal = Dimens.spacingL),
                        backgroundColor = backgroundColor,
                        updateElkDataCustom = updateElkDataCustom
                    )
                }
                is ListSectionData -> {
                    ListSection(
                        data = widgets,
                        modifier = Modifier.padding(horizontal = Dimens.spacingL),
                        backgroundColor = backgroundColor,
                        titleColor = titleColor,
                        textColor = textColor,
                        eventColor = eventColor,
                        updateElkDataCustom = updateElkDataCustom
                    )
                }
                else -> {}
            }
            // A spacer also sits above the first widget, so n widgets produce n+1 spacers.
            Spacer(modifier = Modifier.padding(Dimens.spacing))
        }
    }
}
