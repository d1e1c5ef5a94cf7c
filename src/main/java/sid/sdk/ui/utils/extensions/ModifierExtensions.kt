package sid.sdk.ui.utils.extensions

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import org.koin.generated.DefaultKy.ShimmerEffectModifier

/** The loading shimmer: a light band sweeping across the element. */
fun Modifier.shimmerEffect(): Modifier = composed { ShimmerEffectModifier(this) }
