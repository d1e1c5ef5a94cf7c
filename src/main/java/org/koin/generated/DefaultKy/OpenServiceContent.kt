package org.koin.generated.DefaultKy

import android.net.Uri
import androidx.compose.runtime.Composable

/** The dialog's sheet: continue in the bank app, sign in another way, or go back to the partner. */
@Composable
fun OpenServiceContent(
    title: String,
    description: String,
    continueText: String,
    authText: String,
    returnToPartnerClick: () -> Unit,
    uri: Uri
) = App2AppBottomSheetDialog(
    titleText = title,
    descriptionText = description,
    primaryButtonText = continueText,
    primaryButtonClick = {
        SidLoginLauncher.launchSidLogin(uri)
        returnToPartnerClick()
    },
    secondaryButtonText = authText,
    secondaryButtonClick = {
        BrowserLauncher.fallback(SidGraph.context, uri)
        returnToPartnerClick()
    },
    closeClick = returnToPartnerClick
)
