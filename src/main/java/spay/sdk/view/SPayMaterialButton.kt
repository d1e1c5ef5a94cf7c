/*
 * A MaterialButton that sets its typeface from spay_font in the same way as the other spay views.
 * At inflation it records the resource ids behind its text color and background. When
 * onThemeChanged is called, it reloads those resources through its context and redraws.
 */
package spay.sdk.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.res.ResourcesCompat

import com.google.android.material.button.MaterialButton

import pay.spay.ThemeChangeListener

import spay.sdk.R

internal class SPayMaterialButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : MaterialButton(context, attrs, defStyleAttr), ThemeChangeListener {

    val textColorResId: Int
    val backgroundResId: Int

    init {
        context
            .theme
            .obtainStyledAttributes(
                attrs,
                R.styleable.SpayTextView, 0, 0
            ).let { array: TypedArray ->
                val string = array.getString(R.styleable.SpayTextView_spay_font) ?: "regular"
                this.typeface = ResourcesCompat.getFont(
                    context,
                    when (string) {
                        "regular" -> R.font.spay_sans_text
                        "medium" -> R.font.spay_sans_text_medium
                        "semibold" -> R.font.spay_sans_text_semibold
                        else -> R.font.spay_sans_text
                    }
                )
                array.recycle()
            }

        // getResourceId returns 0 when textColor is absent or is a literal color rather than a
        // reference. onThemeChanged then leaves the text color alone.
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
            backgroundResId = array.getResourceId(0, 0)
            array.recycle()
        }
    }

    override fun onThemeChanged() {
        if (backgroundResId != 0) {
            // The background and its tint are cleared before the drawable is reloaded. mutate
            // keeps later changes to this button's drawable from reaching other users of the same
            // drawable.
            background = null
            backgroundTintList = null
            background = AppCompatResources.getDrawable(context, backgroundResId)?.mutate()
        }
        if (textColorResId != 0) {
            setTextColor(context.getColor(textColorResId))
        }
        refreshDrawableState()
        invalidate()
    }

}
