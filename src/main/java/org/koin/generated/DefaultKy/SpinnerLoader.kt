package org.koin.generated.DefaultKy

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import sid.sdk.auth.R

/**
 * Shows a spinner image that rotates endlessly.
 *
 * @param modifier used to change size or add padding to the vector spinner
 * @param color used to change color for vector spinner
 * @param contentDescription used to define the content description of the spinner image
 * @param painter used to define the spinner image
 * @param durationMillis used to define animation duration of the spinner
 * @param easing used to define animation easing
 * @param repeatMode used to define animation repeat mode
 */
@Composable
fun Loader(
    modifier: Modifier = Modifier,
    color: Color = Color.defaultColor,
    contentDescription: String = stringResource(id = R.string.sid_rotate_spinner_default_description),
    painter: Painter = painterResource(id = R.drawable.ic_spinner),
    durationMillis: Int = 1_000,
    easing: Easing = LinearEasing,
    repeatMode: RepeatMode = RepeatMode.Restart
) {

    val infiniteTransition = rememberInfiniteTransition(label = "RotateSpinnerTransition")

    // With linear easing and Restart, the jump from 360 back to 0 is the same angle, so the turn
    // looks continuous. The default of 1000 ms gives one full turn per second, 0.36 degrees per
    // ms.
    val rotation by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = durationMillis,
                easing = easing
            ),
            repeatMode = repeatMode
        ), label = stringResource(R.string.sid_rotate_spinner_label_animation)
    )

    val colorFilter = ColorFilter.tint(color)

    // The fixed spinner size is chained after the caller's modifier, so a size set by the caller
    // takes precedence.
    Image(
        painter = painter,
        contentDescription = contentDescription,
        modifier = modifier
            .size(Dimens.spinnerSize)
            .graphicsLayer {
                // Reading rotation inside the graphicsLayer block updates only the layer each
                // frame, not the whole composable.
                rotationZ = rotation
            },
        colorFilter = colorFilter
    )
}
