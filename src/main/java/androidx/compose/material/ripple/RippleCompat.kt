package androidx.compose.material.ripple

import androidx.compose.foundation.Indication
import androidx.compose.runtime.Composable

/**
 * The one-parameter form of the ripple the widgets call (ShowHideSideContent.kt): Compose 1.7 made
 * the library's rememberRipple an error, this hands on to its ripple().
 */
@Composable
fun rememberRipple(bounded: Boolean): Indication = androidx.compose.material.ripple(bounded = bounded)
