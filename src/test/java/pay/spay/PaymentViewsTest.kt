package pay.spay

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.res.ResourcesCompat
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import ru.dalraria.example.HostActivity
import spay.sdk.R
import spay.sdk.view.PhoneNumberCompositeView
import spay.sdk.view.SPayMaterialButton
import spay.sdk.view.SPayTextView

/** The payment SDK's views, lists and Java renderers. */
@RunWith(RobolectricTestRunner::class)
class PaymentViewsTest {
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.SpayRedirectTheme)

    private fun color(id: Int) = ResourcesCompat.getColor(context.resources, id, null)

    @Test
    fun otpCellSwitchesStatesAndMasksItsValue() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.spay_hide_otp, "true").addAttribute(R.attr.spay_bar_enabled, "true").build()
        val cell = SpayOtpTextView(context, attrs)
        val text = cell.getChildAt(0) as TextView
        val bar = cell.getChildAt(1)
        cell.setViewState(-1)
        assertEquals(color(R.color.spay_otp_code_error_text_color), (bar.background as ColorDrawable).color)
        cell.setViewState(7)
        assertEquals(7, cell.getCurrentState())
        assertEquals(color(R.color.spay_otp_code_error_text_color), (bar.background as ColorDrawable).color)
        // Hidden mode shows a typed digit, then masks it after 300 ms.
        cell.showValue("4", noPin = true)
        assertEquals("4", text.text.toString())
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals("", text.text.toString())
        assertEquals(R.drawable.spay_masked_pin, shadowOf(text.background).createdFromResId)
    }

    @Test
    fun phoneFieldFormatsAndDeletesTheDigitBeforeASeparator() {
        assertEquals("+7", PhoneNumberCompositeView.formatPhone(""))
        assertEquals("+7 916 123-45-67", PhoneNumberCompositeView.formatPhone("+7 (916) 123 45 67 89"))
        val field = PhoneNumberCompositeView(context)
        field.setText("9161234567")
        assertEquals("+7 916 123-45-67", field.text.toString())
        assertEquals(16, field.selectionStart)
        // A separator deleted on its own takes the digit before it along.
        field.text!!.delete(13, 14)
        assertEquals("+7 916 123-46-7", field.text.toString())
        // Backspace right after a separator moves the cursor before it.
        field.setSelection(11)
        PhoneNumberCompositeView.handleBackspace(field, field, KeyEvent.KEYCODE_DEL, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        assertEquals(10, field.selectionStart)
        assertTrue(field.skipSeparatorDelete)
    }

    @Test
    fun themedViewsUseTheirFontAndReapplyTheirColours() {
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.spay_font, "semibold")
            .addAttribute(android.R.attr.textColor, "@color/spay_main_text_color")
            .addAttribute(android.R.attr.background, "@color/spay_transparent").build()
        val text = SPayTextView(context, attrs)
        assertSame(ResourcesCompat.getFont(context, R.font.spay_sans_text_semibold), text.typeface)
        text.setTextColor(0)
        text.onThemeChanged()
        assertEquals(color(R.color.spay_main_text_color), text.currentTextColor)
        val button = SPayMaterialButton(context, attrs)
        button.setTextColor(0)
        button.onThemeChanged()
        assertEquals(color(R.color.spay_main_text_color), button.currentTextColor)
    }

    @Test
    fun listsInflateTheirItems() {
        val parent = FrameLayout(context)
        val holder = OnItemClickListener(GraphSectionDiffCallback()).onCreateViewHolder(parent, 0)
        assertTrue(holder is BnplGraphSectionViewHolder)
        val card = CardSelectionItemBinding.inflate(LayoutInflater.from(context), parent, true)
        assertSame(card.root, parent.getChildAt(0))
        assertSame(card.root, card.cardView)
        assertEquals(View.VISIBLE, card.titleView.visibility)
    }

    @Test
    fun javaRenderersWriteValuesAndStartIntents() = runBlocking {
        val toggle = CheckBox(context)
        CheckedStateCollector(ToggleBinding(toggle)).emit(true)
        assertTrue(toggle.isChecked)
        val message = TextView(context)
        TextCollector(EmptyStateBinding(message)).emit("Nothing here")
        assertEquals("Nothing here", message.text.toString())
        val controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        val activity = controller.get()
        val browser = BrowserFragment()
        activity.supportFragmentManager.beginTransaction().add(browser, "browser").commitNow()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/offer"))
        IntentCollector(browser).emit(intent)
        assertEquals(intent, shadowOf(activity).nextStartedActivity)
        val items = listOf(PrioritizedItem(1), PrioritizedItem(null), PrioritizedItem(5))
        assertEquals(listOf(5, 1, null), items.sortedWith(PriorityComparator()).map { it.priority })
        var clicks = 0
        val listener = DebouncedClickListener(kotlin.jvm.internal.Ref.LongRef().apply { element = -1000 }) { clicks++ }
        listener.onClick(message)
        listener.onClick(message)
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS)
        listener.onClick(message)
        assertEquals(2, clicks)
        assertFalse(activity.isFinishing)
        controller.pause().stop().destroy()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
    }
}
