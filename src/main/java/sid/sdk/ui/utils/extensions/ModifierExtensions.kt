package sid.sdk.ui.utils.extensions

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.koin.generated.DefaultKy.ShimmerEffectModifier

/** The loading shimmer: a light band sweeping across the element. */
@Composable
fun Modifier.shimmerEffect(): Modifier = ShimmerEffectModifier(this)
