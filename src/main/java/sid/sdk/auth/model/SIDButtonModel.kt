/*
 * Immutable button settings: client id and size default to null, the rest to presets such as a
 * zero corner radius and a grey stroke.
 */
package sid.sdk.auth.model

import android.graphics.Color

data class SIDButtonModel(
    val clientId: String? = null,
    val width: Int? = null,
    val height: Int? = null,
    val type: ButtonType? = ButtonType.DEFAULT_TYPE,
    val text: ButtonText? = ButtonText.LOGIN,
    val cornerRadius: Int? = 0,
    val strokeColor: Int? = Color.rgb(76, 76, 76),
    val buttonLoader: Boolean = false
)
