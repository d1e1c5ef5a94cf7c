package org.koin.generated.DefaultKy

import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * Shows the App2App sheet; every text and callback is passed unchanged to App2AppBottomSheet.
 */
@Composable
fun App2AppBottomSheetDialog(
    titleText: String,
    descriptionText: String,
    primaryButtonText: String,
    primaryButtonClick: () -> Unit,
    secondaryButtonText: String,
    secondaryButtonClick: () -> Unit,
    closeClick: () -> Unit,
) {
    val stateBackgroundColor = Color.White
    // Half-transparent background colour, so the screen behind the sheet stays partly visible.
    val colorScrim =
        Color.background().copy(alpha = 0.5f)

    // Vertical scrolling keeps long content reachable instead of clipped.
    BottomSheetContainer(
        modifier = Modifier.verticalScroll(rememberScrollState()),
        backgroundColor = stateBackgroundColor,
        dragHandle = true,
        scrimColor = colorScrim,
        sheetContent = {
            App2AppBottomSheet(
                title = titleText,
                description = descriptionText,
                primaryBtnHint = primaryButtonText,
                onPrimaryBtnClick = primaryButtonClick,
                secondaryBtnHint = secondaryButtonText,
                onSecondaryBtnClick = secondaryButtonClick,
                onClose = closeClick
            )
        }
    )
}
