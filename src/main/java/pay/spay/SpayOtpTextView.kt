/*
 * Draws one cell of an OTP code entry: a centered TextView built in the constructor from styled
 * attributes, plus an optional bar along the bottom. setViewState switches the cell's box
 * background and bar color for error, inactive, active and success, and remembers the chosen
 * state. When the hide attribute is set, showValue swaps the TextView's background between pin,
 * masked and error-pin drawables, each tinted through applyBackgroundTint. Otherwise it just
 * prints the text. In hidden mode without isHideOtp, the value is handed to resetValue 300 ms
 * later on the main looper, which clears the text and restores a drawable.
 */
package pay.spay

import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat

import spay.sdk.R

internal class SpayOtpTextView(
        context: Context,
        private val attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet) {
    private var textColor = 0
    /**
     * Fixed at construction from spay_hide_otp. When it is false, showValue sets the text and
     * ignores all of its flags.
     */
    private val hideOtp: Boolean

    /**
     * Drawable ids placed on the TextView's background in hidden mode. The masked and error
     * drawables can be overridden by attributes, but pinDrawable cannot.
     */
    private var maskedDrawable = 0
    private var pinDrawable = 0
    private var transparentColor = 0
    private var errorPinDrawable = 0

    /**
     * Box background resource ids, one per state. Each falls back to spay_otp_box_background,
     * which itself defaults to a transparent color resource.
     */
    private var activeBoxBackground = 0
    private var inactiveBoxBackground = 0
    private var successBoxBackground = 0
    private var errorBoxBackground = 0

    /**
     * Bar colors per state. They only have an effect when the bar view was created.
     */
    private var activeBarColor = 0
    private var inactiveBarColor = 0
    private var errorBarColor = 0
    private var successBarColor = 0

    private val otpTextView: TextView?
    private var barView: View? = null
    /**
     * Starts at 0, but the constructor applies backgroundCommon rather than the inactive
     * background, so the box only follows the state after the first setViewState call.
     */
    private var viewState = 0

    fun getCurrentState(): Int{
        return viewState
    }

    // Состояния: -1 — ошибка, 0 — неактивно, 1 — активно, 2 — успех
    fun setViewState(viewState: Int) {
        // Any value other than -1, 0, 1 or 2 is stored here but matches no branch below, so
        // nothing visible changes.
        this.viewState = viewState
        when (viewState) {
            2 -> {
                barView?.setBackgroundColor(successBarColor)
                setBackgroundResource(successBoxBackground)
            }
            -1 -> {
                barView?.setBackgroundColor(errorBarColor)
                setBackgroundResource(errorBoxBackground)
            }
            1 -> {
                barView?.setBackgroundColor(activeBarColor)
                setBackgroundResource(activeBoxBackground)
            }
            0 -> {
                barView?.setBackgroundColor(inactiveBarColor)
                setBackgroundResource(inactiveBoxBackground)
            }
        }
    }

    init {
        // Every attribute read happens on this typed array before it is recycled at the end of
        // init.
        val a = context.obtainStyledAttributes(attributeSet, R.styleable.SpayOtpTextView, 0, 0)

        // 2 dp and 24 dp are converted to pixels and truncated to whole pixels. For example, at
        // density 2.75 the bar is 5 px (from 5.5) and the text is 66 px.
        val defaultBarHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, context.resources.displayMetrics).toInt().toFloat()
        val defaultTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, context.resources.displayMetrics).toInt().toFloat()

        textColor = a.getColor(R.styleable.SpayOtpTextView_android_textColor, ResourcesCompat.getColor(context.resources,R.color.spay_otp_code_input_text_color, null))
        val barHeight = a.getDimension(R.styleable.SpayOtpTextView_spay_bar_height, defaultBarHeight).toInt()

        var barMarginAll = a.getDimension(R.styleable.SpayOtpTextView_spay_bar_margin, DimenResolver.toPixels(context,0))
        // getDimension defaults are raw pixels, so each per-side bar margin defaults to 2 px, not
        // 2 dp.
        var barMarginTop = a.getDimension(R.styleable.SpayOtpTextView_spay_bar_margin_top, 2f)
        var barMarginBottom = a.getDimension(R.styleable.SpayOtpTextView_spay_bar_margin_bottom, 2f)
        var barMarginLeft = a.getDimension(R.styleable.SpayOtpTextView_spay_bar_margin_left, 2f)
        var barMarginRight = a.getDimension(R.styleable.SpayOtpTextView_spay_bar_margin_right, 2f)

        hideOtp = a.getBoolean(R.styleable.SpayOtpTextView_spay_hide_otp, false)
        maskedDrawable = a.getResourceId(R.styleable.SpayOtpTextView_spay_hide_otp_drawable, R.drawable.spay_masked_pin)
        pinDrawable = R.drawable.spay_pin
        transparentColor = context.resources.resolveColor(R.color.spay_transparent)
        errorPinDrawable = a.getResourceId(R.styleable.SpayOtpTextView_spay_hide_otp_error_drawable, R.drawable.spay_error_pin)


        val showBar = a.getBoolean(R.styleable.SpayOtpTextView_spay_bar_enabled, false)
        val textSize = a.getDimension(R.styleable.SpayOtpTextView_spay_otp_text_size, defaultTextSize)
        val typefaceName = a.getString(R.styleable.SpayOtpTextView_spay_text_typeface)
        val backgroundCommon = a.getResourceId(R.styleable.SpayOtpTextView_spay_otp_box_background, R.color.spay_transparent)
        activeBoxBackground = a.getResourceId(R.styleable.SpayOtpTextView_spay_otp_box_background_active, backgroundCommon)
        inactiveBoxBackground = a.getResourceId(R.styleable.SpayOtpTextView_spay_otp_box_background_inactive, backgroundCommon)
        successBoxBackground = a.getResourceId(R.styleable.SpayOtpTextView_spay_otp_box_background_success, backgroundCommon)
        errorBoxBackground = a.getResourceId(R.styleable.SpayOtpTextView_spay_otp_box_background_error, backgroundCommon)

        activeBarColor = a.getColor(R.styleable.SpayOtpTextView_spay_bar_active_color,
                context.resources.resolveColor(R.color.spay_main_text_color))
        inactiveBarColor = a.getColor(R.styleable.SpayOtpTextView_spay_bar_inactive_color,
                context.resources.resolveColor(R.color.spay_otp_code_input_hint_color))
        errorBarColor = a.getColor(R.styleable.SpayOtpTextView_spay_bar_error_color,
                context.resources.resolveColor(R.color.spay_otp_code_error_text_color))
        successBarColor = a.getColor(R.styleable.SpayOtpTextView_spay_bar_success_color,
                context.resources.resolveColor(R.color.spay_otp_code_input_text_color))

        setBackgroundResource(backgroundCommon)

        var lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        lp.gravity = Gravity.CENTER

        otpTextView = TextView(context)
        otpTextView.gravity = Gravity.CENTER
        // The typeface is loaded from an asset path. A missing or unreadable file is printed, and
        // the TextView keeps its default typeface.
        if (typefaceName != null) {
            try {
                val currentTypeface = Typeface.createFromAsset(context.assets, typefaceName)
                otpTextView.typeface = currentTypeface
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        otpTextView?.setTextColor(textColor)
        // textSize is already in pixels, so COMPLEX_UNIT_PX prevents it from being scaled a second
        // time.
        otpTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        addView(otpTextView, lp)

        if (showBar) {
            // The bar is a plain View barHeight pixels tall, pinned to the bottom. It is added
            // after the text, so it draws over it.
            lp = LayoutParams(LayoutParams.MATCH_PARENT, barHeight)
            lp.gravity = Gravity.BOTTOM

            // A nonzero spay_bar_margin overrides all four side margins, while the default of zero
            // keeps the per-side values. For example, a margin of 8 px gives 8 px on every side.
            if (barMarginAll != 0f) {
                barMarginBottom = barMarginAll
                barMarginRight = barMarginBottom
                barMarginLeft = barMarginRight
                barMarginTop = barMarginAll
            }
            lp.leftMargin = barMarginLeft.toInt()
            lp.rightMargin = barMarginRight.toInt()
            lp.bottomMargin = barMarginBottom.toInt()
            lp.topMargin = barMarginTop.toInt()

            barView = View(context)
            addView(barView, lp)
        }
        a.recycle()
    }

    fun showValue(
        value: String,
        noPin: Boolean = false,
        isError: Boolean = false,
        isHideOtp: Boolean = false
    ) {
        // Сценарий 1: обычный режим отображения текста
        if (!hideOtp) {
            otpTextView?.text = value
            return
        }

        // Сценарий 2: пустой код
        if (isHideOtp && value == "") {
            // The pin outline marks an empty slot. It uses the hint tint and no text.
            otpTextView?.setBackgroundResource(pinDrawable)

            val colorHint = context.resources.resolveColor(R.color.spay_otp_code_input_hint_color)
            applyBackgroundTint(colorHint)
            return
        }

        // Сценарий 3: код введен (скрытый режим)
        if (isHideOtp && value != "") {
            // A filled slot shows only the mask. While typing it uses the hint color, whereas
            // resetValue later tints the mask with the text color.
            otpTextView?.setBackgroundResource(maskedDrawable)
            val color = context.resources.resolveColor(R.color.spay_otp_code_input_hint_color)
            applyBackgroundTint(color)
            return

        }

        // Reached only in hidden mode with isHideOtp false. noPin shows the raw character, which
        // the delayed reset below then clears.
        if (noPin) {
            otpTextView?.setBackgroundResource(transparentColor)
            otpTextView?.text = value
        }

        // Сценарий 4: задержка и сброс (внутренний обработчик)
        Handler(Looper.getMainLooper()).postDelayed({
            resetValue(value, isError)
        }, 300)
    }

    /**
     * Clears the text, then chooses the background from value and isError. An empty value with an
     * error gets the error pin in the error color. An empty value without an error gets the pin in
     * the hint color. Anything else gets the mask in the text color, so value "5" with isError
     * true still shows the mask.
     */
    private fun resetValue(value: String, isError: Boolean) {
        // Сброс значения после задержки
            otpTextView?.text = ""
            if (value == "" && isError) {
                otpTextView?.setBackgroundResource(errorPinDrawable)
                val colorError = context.resources.resolveColor(R.color.spay_otp_code_error_text_color)
                applyBackgroundTint(colorError)
                return
            }

            if (value == "" && !isError) {
                otpTextView?.setBackgroundResource(pinDrawable)
                val colorHint = context.resources.resolveColor(R.color.spay_otp_code_input_hint_color)
                applyBackgroundTint(colorHint)
                return
            }
            // Если значение не пустое, возвращаем маску
            otpTextView?.setBackgroundResource(maskedDrawable)
            val colorText = context.resources.resolveColor(R.color.spay_otp_code_input_text_color)
            applyBackgroundTint(colorText)
    }

    private fun applyBackgroundTint(color: Int?) {
        // Does nothing when the TextView has no background.
        val background = otpTextView?.background ?: return
        val effectiveColor = color ?: when (viewState) {
            -1 -> context.resources.resolveColor(R.color.spay_otp_code_error_text_color)
            2 -> context.resources.resolveColor(R.color.spay_otp_code_input_hint_color)
            else -> context.resources.resolveColor(R.color.spay_otp_code_input_text_color)
        }
        // mutate keeps the tint from reaching other users of the same drawable state. The wrapped
        // result is assigned back because wrap may return a different drawable.
        val wrapped = DrawableCompat.wrap(background.mutate())
        DrawableCompat.setTint(wrapped, effectiveColor)
        otpTextView?.background = wrapped
    }
}
