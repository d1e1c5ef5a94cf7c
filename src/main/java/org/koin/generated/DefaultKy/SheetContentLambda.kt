/*
 * Lays out the content of a bottom sheet inside a column. First comes a row with a label and a
 * tappable cross that calls onDismiss, then the title, then a primary and a secondary full-width
 * button wired to their click callbacks. Spacing comes from Dimens. textColor() fills the primary
 * button's background but colours the secondary button's text.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import sid.sdk.auth.R

@Composable fun ColumnScope.SheetContent(
    title: String, onPrimaryClick: () -> Unit, primaryText: String, onSecondaryClick: () -> Unit, secondaryText: String, label: String, onDismiss: () -> Unit,
) {
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // The weight gives the label all the width left over, which pushes the cross box to the
        // end of the row.
        SheetLabel(modifier = Modifier.weight(1f), text = label)
        Box(modifier = Modifier.padding(
            start = 0.dp,
            top = Dimens.verticalSpacing,
            end = Dimens.sideSpacing,
            bottom = 0.dp,
        ), contentAlignment = Alignment.TopEnd) {
            // Modifier order matters here: clipping before background and clickable rounds both
            // the half-transparent fill and the press ripple.
            Box(modifier = Modifier.size(Dimens.sheetImageSize).clip(RoundedCornerShape(Dimens.cornerRadius)).background(Color.White.copy(alpha = 0.5f)).clickable(onClick = onDismiss), contentAlignment = Alignment.TopStart) {
                // The cross fills the box width and is cropped to fit.
                Image(painter = painterResource(R.drawable.ic_cross), contentDescription = null, modifier = Modifier.fillMaxWidth(), contentScale = ContentScale.Crop)
            }
        }
    }
    headerText(null, title)
    // The gap between the two buttons is innerSpacing twice: this bottom padding plus the
    // secondary button's top padding.
    DsBaseButton(onClick = onPrimaryClick, modifier = Modifier.fillMaxWidth().padding(
        start = Dimens.sideSpacing,
        top = Dimens.topSpacing,
        end = Dimens.sideSpacing,
        bottom = Dimens.innerSpacing,
    ), containerColor = textColor(), text = primaryText)
    // Secondary green
    DsBaseButton(onClick = onSecondaryClick, modifier = Modifier.fillMaxWidth().padding(
        start = Dimens.sideSpacing,
        top = Dimens.innerSpacing,
        end = Dimens.sideSpacing,
        bottom = Dimens.verticalSpacing,
    ), containerColor = Color(0xFFE0FBE1), text = secondaryText, textColor = textColor())
}
