/*
 * Picks and draws one of several Compose error layouts for an SID error. ErrorScreen looks up the
 * error type's ordinal in ErrorTypeMapping to get a case number. That number, together with
 * modalMode, selects ErrorScreenType1, ErrorScreenType2, ErrorScreenType3 or
 * ErrorScreenType1WithBubble. ErrorScreen holds one piece of state, the isAdressVisible flag. It
 * passes both the flag and its setter down, so a layout's description toggle changes state kept
 * above the switch, and ErrorDescriptionFormatter reads it on the next composition. Titles and
 * descriptions come from the nullable SIDPreferences and fall back to empty strings when missing.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.SnackbarDefaults
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import sid.sdk.auth.R
import sid.sdk.global.models.SIDErrorTypes
import sid.sdk.global.models.SIDPreferences

private val darkColor = Color(0xFF1B1C1D)

private val lightColor = Color(0xFFEDEFF2)

@Composable
fun ErrorScreen(
    errorType: SIDErrorTypes?,
    preferences: SIDPreferences?,
    modifier: Modifier = Modifier,
    defaultImageHeight: Dp = Dimens.defaultImageHeight,
    modalMode: Boolean = false,
    onClick: () -> Unit
) {
    // The flag is held here rather than in each layout, so it survives recomposition and starts
    // false. Because remember has no key, the flag also stays set when errorType changes and a
    // different layout is chosen.
    var isAdressVisible: Boolean by remember { mutableStateOf(false) }
    // This setter is passed down as onSeeMoreClick on the description. Calling it with true makes
    // the next composition format the description with the flag set.
    val onVisibilityChange: (Boolean) -> Unit = { isAdressVisible = it }

    // Case number of the error type in the type table; null when no type is given
    val errorScreenType = errorType?.let { ErrorTypeMapping.sidErrorTypesMap[it.ordinal] }

    // The when has no else branch, so any case number other than 1 to 4 composes nothing. For
    // example, a type mapped to 2 always gives ErrorScreenType2, whatever modalMode is. A type
    // mapped to 3 gives ErrorScreenType1 in modal mode and the bubble card otherwise.
    when (errorScreenType) {

        1 -> {
            if (modalMode) {
                // In modal mode the caller's modifier gets extra vertical padding here. This
                // stacks with the topPadding that ErrorScreenType1 applies itself.
                ErrorScreenType1(
                    modifier = modifier.padding(vertical = Dimens.verticalPadding),
                    preferences = preferences,
                    isAdressVisible = isAdressVisible,
                    onVisibilityChange = onVisibilityChange,
                    onClick = onClick
                )
            } else {
                ErrorScreenType3(
                    modifier = modifier,
                    preferences = preferences,
                    isAdressVisible = isAdressVisible,
                    onVisibilityChange = onVisibilityChange,
                    onClick = onClick
                )
            }
        }

        2 -> {
            ErrorScreenType2(
                modifier = modifier,
                preferences = preferences,
                defaultImageHeight = defaultImageHeight,
                isAdressVisible = isAdressVisible,
                onVisibilityChange = onVisibilityChange,
                onClick = onClick
            )
        }

        // A null case number takes the same path as 3 and 4. It comes either from a null errorType
        // or from an ordinal the map does not contain.
        null, 3, 4 -> {
            if (modalMode) {
                ErrorScreenType1(
                    modifier = modifier.padding(vertical = Dimens.verticalPadding),
                    preferences = preferences,
                    isAdressVisible = isAdressVisible,
                    onVisibilityChange = onVisibilityChange,
                    onClick = onClick
                )
            } else {
                ErrorScreenType1WithBubble(
                    modifier = modifier,
                    preferences = preferences,
                    isAdressVisible = isAdressVisible,
                    onVisibilityChange = onVisibilityChange,
                    onClick = onClick
                )
            }
        }
    }
}

@Composable
fun ErrorScreenType3(
    modifier: Modifier = Modifier,
    preferences: SIDPreferences?,
    isAdressVisible: Boolean,
    onVisibilityChange: (Boolean) -> Unit,
    onClick: () -> Unit
) {
    // All four colors are derived from preferences by SidErrorColors, which is called with null
    // when no preferences are given.
    val titleColor = SidErrorColors.titleColor(preferences)
    val descriptionColor = SidErrorColors.descriptionColor(preferences)
    val buttonColor = SidErrorColors.buttonColor(preferences)
    val backgroundColor = SidErrorColors.backgroundColor(preferences)

    // heightIn sets only a minimum, so the card can grow taller when its content needs more room.
    CardBox(
        modifier = modifier.heightIn(min = Dimens.minHeight),
        bgColor = backgroundColor,
        content = {
            ErrorScreenType3Content(
                buttonColor = buttonColor,
                onClick = onClick,
                preferences = preferences,
                titleColor = titleColor,
                isAdressVisible = isAdressVisible,
                descriptionColor = descriptionColor,
                onVisibilityChange = onVisibilityChange
            )
        }
    )
}

@Composable
fun ErrorScreenType2(
    modifier: Modifier = Modifier,
    preferences: SIDPreferences?,
    defaultImageHeight: Dp = Dimens.defaultImageHeight,
    isAdressVisible: Boolean,
    onVisibilityChange: (Boolean) -> Unit,
    onClick: () -> Unit
) {
    val buttonColor = SidErrorColors.buttonColor(preferences)

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(Dimens.spacingLarge))

        // With TopStart alignment the Box stacks the three images at the same origin, drawn in
        // composition order: cat, then wire, then nose on top. The height given by
        // defaultImageHeight applies to the whole stack.
        Box(
            modifier = Modifier.height(defaultImageHeight),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(id = R.drawable.img_cat_error_cat),
                contentDescription = stringResource(R.string.sid_error_screen_image_description)
            )
            // Only the wire layer is tinted, and it uses the button color so it matches the button
            // below.
            Image(
                painter = painterResource(id = R.drawable.img_cat_error_wire),
                contentDescription = stringResource(R.string.sid_error_screen_image_description),
                colorFilter = ColorFilter.tint(color = buttonColor)
            )
            Image(
                painter = painterResource(id = R.drawable.img_cat_error_nose),
                contentDescription = stringResource(R.string.sid_error_screen_image_description)
            )
        }

        Spacer(modifier = Modifier.height(Dimens.spacingSmall))

        // When preferences or texts are missing, an empty title is still composed rather than
        // skipped. This keeps the spacing the same.
        ErrorText.Title(
            text = preferences?.texts?.titleError ?: ""
        )
        Spacer(modifier = Modifier.height(Dimens.spacingSmall))
        // The formatter receives the raw description and the visibility flag. Its nullable result
        // falls back to an empty string.
        ErrorText.Description(
            text = ErrorDescriptionFormatter.format(preferences?.texts?.descriptionError, isAdressVisible) ?: "",
            onSeeMoreClick = onVisibilityChange,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(Dimens.spacingMedium))

        // This button fills the width within horizontal padding, unlike the one in
        // ErrorScreenType1. Its content color comes from contentColorFor applied to the snackbar
        // background, not from buttonColor.
        Button(
            onClick = onClick,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = Dimens.buttonHeight)
                .padding(horizontal = Dimens.horizontalPadding),
            shape = RoundedCornerShape(Dimens.buttonCornerRadius),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = buttonColor,
                contentColor = contentColorFor(SnackbarDefaults.backgroundColor),
                disabledBackgroundColor = buttonColor,
                disabledContentColor = buttonColor
            )
        ) {
            ErrorType2ButtonContent(preferences = preferences)
        }

        Spacer(modifier = Modifier.height(Dimens.spacingMedium))
    }
}

@Composable
fun ErrorScreenType1WithBubble(
    modifier: Modifier = Modifier,
    preferences: SIDPreferences?,
    isAdressVisible: Boolean,
    onVisibilityChange: (Boolean) -> Unit,
    onClick: () -> Unit
) {
    // The background comes from the bubbleColor extension on Color rather than from preferences,
    // unlike ErrorScreenType3. The caller's modifier also gets vertical padding here.
    CardBox(
        modifier = modifier.padding(vertical = Dimens.verticalPadding),
        bgColor = Color.bubbleColor(),
        content = {
            ErrorBubbleContent(
                preferences = preferences,
                isAdressVisible = isAdressVisible,
                onVisibilityChange = onVisibilityChange,
                onClick = onClick
            )
        }
    )
}

@Composable
fun ErrorScreenType1(
    modifier: Modifier = Modifier,
    preferences: SIDPreferences?,
    isAdressVisible: Boolean,
    onVisibilityChange: (Boolean) -> Unit,
    onClick: () -> Unit
) {
    val buttonColor = SidErrorColors.buttonColor(preferences)

    // fillMaxWidth comes before padding, so the padding sits inside the full width and insets the
    // content by horizontalPadding on each side.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = Dimens.horizontalPadding,
                vertical = Dimens.topPadding
            ),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ErrorText.Title(
            text = preferences?.texts?.titleError ?: ""
        )

        Spacer(modifier = Modifier.height(Dimens.spacingSmall))

        ErrorText.Description(
            text = ErrorDescriptionFormatter.format(preferences?.texts?.descriptionError, isAdressVisible) ?: "",
            onSeeMoreClick = onVisibilityChange,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(Dimens.spacingMedium))

        // Without fillMaxWidth this button is only as wide as its content plus padding. It is at
        // least buttonHeight tall.
        Button(
            onClick = onClick,
            modifier = Modifier
                .heightIn(min = Dimens.buttonHeight)
                .padding(horizontal = Dimens.horizontalPadding),
            shape = RoundedCornerShape(Dimens.buttonCornerRadius),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = buttonColor,
                contentColor = contentColorFor(SnackbarDefaults.backgroundColor),
                disabledBackgroundColor = buttonColor,
                disabledContentColor = buttonColor
            )
        ) {
            ErrorButtonContent(preferences = preferences)
        }
    }
}
