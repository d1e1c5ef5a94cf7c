/*
 * A phone-number field that takes only digits, passes each text change to PhoneNumberTextWatcher
 * and watches Backspace so the cursor can step back over a separator. The Backspace handler moves
 * the cursor and raises skipSeparatorDelete, then lets the key event go on. formatPhone turns any
 * string into the +7 layout.
 */
package spay.sdk.view

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View

import pay.spay.PhoneNumberTextWatcher

import spay.sdk.api.SPaymentTool
import spay.sdk.domain.model.PayStrategy

internal class PhoneNumberCompositeView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : SPayEditText(context, attrs) {

    // Выставляется, когда Backspace перенёс курсор через разделитель
    var skipSeparatorDelete = false

    var isFormatting = false

    init {
        // The 16-character cap equals the longest formatted result, +7 912 345-67-89.
        PayStrategy.PayWithPhoneNumber(SPaymentTool.CARDS).let { strategy ->
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(16))
            inputType = InputType.TYPE_CLASS_PHONE
            keyListener = DigitsKeyListener.getInstance("0123456789")
        }

        addTextChangedListener(PhoneNumberTextWatcher(this))

        installKeyListener()
    }

    /**
     * setOnKeyListener holds a single listener, so calling this again replaces the old one.
     * Returning false leaves the key event unconsumed, so the editor's own Backspace then deletes
     * at the moved cursor.
     */
    fun installKeyListener() {
        setOnKeyListener { view, keyCode, event ->
            handleBackspace(this, view, keyCode, event)
            false
        }
    }

    fun setPayStrategy(strategy: PayStrategy) {
        if (strategy is PayStrategy.PayWithPhoneNumber) {
            inputType = InputType.TYPE_CLASS_NUMBER
            keyListener = DigitsKeyListener.getInstance("0123456789")
        } else {
            inputType = InputType.TYPE_NULL
        }
    }

    companion object {
        fun handleBackspace(
                phoneView: PhoneNumberCompositeView,
                view: View,
                keyCode: Int,
                event: KeyEvent,
        ) {
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_DOWN) {
                val cursor: Int = phoneView.selectionStart
                // This skips cursor 0, and also the -1 that selectionStart gives when there is no
                // cursor.
                if (cursor > 0) {
                    val prev: Char? = phoneView.text?.get(cursor - 1)
                    if (prev != null && !prev.isDigit()) {
                        phoneView.skipSeparatorDelete = true
                        // Переносим курсор перед разделителем
                        phoneView.setSelection(cursor - 1)
                    }
                }
            }
        }

        // Форматирует ввод как +7 XXX XXX-XX-XX
        @JvmStatic
        fun formatPhone(s: String): String {
            val digits: String = s.filter { it.isDigit() }
            val d: String = digits.removePrefix("7").take(10)
            val formatBuilder: StringBuilder = StringBuilder("+7")
            // For "+7 (912) 345-67-89" the digits 9123456789 get a space before indices 0 and 3
            // and a dash before 6 and 8, giving +7 912 345-67-89. Empty input gives just +7.
            d.forEachIndexed { i: Int, ch: Char ->
                when (i) {
                    0 -> formatBuilder.append(" $ch")
                    3 -> formatBuilder.append(" $ch")
                    6 -> formatBuilder.append("-$ch")
                    8 -> formatBuilder.append("-$ch")
                    else -> formatBuilder.append(ch)
                }
            }
            return formatBuilder.toString()
        }
    }

}
