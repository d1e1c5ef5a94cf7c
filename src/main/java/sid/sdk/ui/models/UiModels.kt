package sid.sdk.ui.models

import androidx.compose.ui.graphics.Color

/** A colour from the server: hex and transparency (0 opaque … 1 clear). */
data class ELKColorModel(val hex: String? = null, val transparency: Float? = null)

/** The partner's palette as the widgets draw it. */
data class SIDPartnerColors(
    val surface: Color,
    val primary: Color,
    val secondary: Color,
    val accent: Color,
    val background: Color
)
