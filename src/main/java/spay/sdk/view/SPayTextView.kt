/*
 * A text view that sets its typeface from spay_font and stores the resource ids of its text color
 * and background at inflation. It then reapplies both in onThemeChanged.
 */
package spay.sdk.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat

import pay.spay.ThemeChangeListener

import spay.sdk.R

internal open class SPayTextView
@JvmOverloads
constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr), ThemeChangeListener {

    val textColorResId: Int
    // The resource id of the background attribute, or 0 when it is unset or is not a reference.
    val bntBackgroundResId: Int

    init {
        context
                .theme
                .obtainStyledAttributes(
                        attrs,
                        R.styleable.SpayTextView, 0, 0
                ).let { array: TypedArray ->
                    val string = array.getString(R.styleable.SpayTextView_spay_font) ?: "regular"
                    // An unset or unrecognised spay_font value resolves to spay_sans_text.
                    this.typeface = ResourcesCompat.getFont(context,
                            when (string) {
                                "regular" -> R.font.spay_sans_text
                                "medium" -> R.font.spay_sans_text_medium
                                "semibold" -> R.font.spay_sans_text_semibold
                                else -> R.font.spay_sans_text
                            })
                    array.recycle()
                }

        // getResourceId yields 0 for a missing or literal color, and onThemeChanged treats 0 as no
        // color to reapply.
        context.obtainStyledAttributes(
                attrs,
                intArrayOf(android.R.attr.textColor), 0, 0
        ).let { array: TypedArray ->
            textColorResId = array.getResourceId(0, 0)
            array.recycle()
        }

        context.obtainStyledAttributes(
                attrs,
                intArrayOf(android.R.attr.background), 0, 0
        ).let { array ->
            bntBackgroundResId = array.getResourceId(0, 0)
            array.recycle()
        }

    }

    override fun onThemeChanged() {
        if (textColorResId != 0) {
            setTextColor(context.getColor(textColorResId))
        }
        // Unlike the text color, the background is set even when its id is 0, and
        // setBackgroundResource with 0 removes the background.
        setBackgroundResource(bntBackgroundResId)
    }

}
