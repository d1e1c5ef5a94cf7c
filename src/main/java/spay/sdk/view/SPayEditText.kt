/*
 * An AppCompatEditText that picks its typeface from the spay_font attribute of the SpayTextView
 * styleable. PhoneNumberCompositeView builds on it.
 */
package spay.sdk.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.res.ResourcesCompat

import spay.sdk.R

internal open class SPayEditText
@JvmOverloads
constructor(
        context: Context, attrs: AttributeSet? = null,
) : AppCompatEditText(context, attrs) {

    init {
        context
                .theme
                .obtainStyledAttributes(
                        attrs,
                        R.styleable.SpayTextView, 0, 0
                ).let { array: TypedArray ->
                    val string = array.getString(R.styleable.SpayTextView_spay_font) ?: "regular"
                    // A missing attribute reads as regular, and any unknown value also falls back
                    // to spay_sans_text, so every instance gets one of three fonts.
                    this.typeface = ResourcesCompat.getFont(context,
                            when (string) {
                                "regular" -> R.font.spay_sans_text
                                "medium" -> R.font.spay_sans_text_medium
                                "semibold" -> R.font.spay_sans_text_semibold
                                else -> R.font.spay_sans_text
                            })
                    // The array is recycled only after the font lookup, because it cannot be read
                    // afterwards.
                    array.recycle()
                }
    }

}
