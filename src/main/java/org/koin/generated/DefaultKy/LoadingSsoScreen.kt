/*
 * Shows a full-screen Box with a loader centred in it, coloured from the current LoadingSsoState
 * or, when its color is null, from Color.background converted to ARGB.
 */
package org.koin.generated.DefaultKy

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

@Composable
fun LoadingSsoScreen(loadingSsoState: State<LoadingSsoState>) {

    val state = remember { loadingSsoState }

    // Color(Int) takes this value, so color is an Int ARGB value, and toArgb turns the fallback
    // into the same type.
    val background = state.value.color ?: Color.background.toArgb()

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {

        loader(
            modifier = Modifier.Companion.align(Alignment.Companion.Center),
            background = Color(background)
        )
    }
}
