package pay.spay

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/** A fragment that shows a view binding. */
open class BindingFragment : Fragment() {
    @JvmField
    var binding: ViewBinding? = null
}

/** A card's details: number, expiry date and what the card is. */
class CardDetails(@JvmField val number: String?, @JvmField val date: String?, @JvmField val description: String?)

class CardDetailsBinding(
    private val rootView: View,
    @JvmField val cardNumberView: TextView,
    @JvmField val cardDateView: TextView,
    @JvmField val descriptionView: TextView
) : ViewBinding {
    override fun getRoot() = rootView
}

/** The client a card belongs to. */
class ClientData(@JvmField val name: UserName, @JvmField val cardNumber: String?)

/** Shows a client's card: their name and the card's number. */
class ClientCardView(context: Context) : TextView(context) {
    fun setClientData(data: ClientData) {
        text = listOfNotNull(TextFormatter.format(data.name, context), data.cardNumber).joinToString("\n")
    }
}

class CardInfoBinding(
    private val rootView: View,
    @JvmField val cardView: ClientCardView,
    @JvmField val creditLimitText: TextView,
    @JvmField val balanceText: TextView
) : ViewBinding {
    override fun getRoot() = rootView
}

/** The card's screen: a click on the card goes to its listener. */
open class CardInfoFragment : BindingFragment() {
    var onCardClick: ((View) -> Unit)? = null

    companion object {
        @JvmField
        val classInit = 0
    }
}

class CardClickListener(private val fragment: CardInfoFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.onCardClick?.invoke(view)
    }
}

/** A card's limits. */
class CardLimits(@JvmField val creditLimit: Amount, @JvmField val balance: Amount)

/** A sum in roubles. */
class Amount(val value: BigDecimal)

/** A person's name. */
class UserName(val firstName: String, val lastName: String?)

object BindingErrors {
    @JvmField
    val missingBinding: RuntimeException = MissingBindingException
}

class ToggleBinding(@JvmField val toggle: CompoundButton) : ViewBinding {
    override fun getRoot(): View = toggle
}

class ConfirmationBinding(@JvmField val confirmButton: View) : ViewBinding {
    override fun getRoot(): View = confirmButton
}

class PaymentSummaryBinding(@JvmField val sumTitle: TextView) : ViewBinding {
    override fun getRoot(): View = sumTitle
}

class EmptyStateBinding(@JvmField val messageView: TextView) : ViewBinding {
    override fun getRoot(): View = messageView
}

class TitledFragmentBinding(@JvmField val titleView: TextView) : ViewBinding {
    override fun getRoot(): View = titleView
}

/** A screen with a title, given as a string resource in its "title" argument or by its flow. */
open class TitledFragment : BindingFragment() {
    companion object {
        @JvmField
        val classInit = 0
    }
}

/** A screen that opens pages in the browser. */
open class BrowserFragment : Fragment()

/** An item sorted by priority, highest first. */
class PrioritizedItem(@JvmField val priority: Comparable<*>?)

internal class SlupViewBinding(
    private val rootView: View,
    val nameView: TextView,
    val iconView: ImageView?,
    val spaySlupTvUserPhone: TextView
) : ViewBinding {
    override fun getRoot() = rootView
}

object TextFormatter {
    private val rubles = DecimalFormat("#,##0.##", DecimalFormatSymbols(Locale("ru")))

    /** Sums as "1 234,5 ₽", names as "First L.", anything else as its text. */
    @JvmStatic
    fun format(value: Any?, context: Context): CharSequence = when (value) {
        is Amount -> rubles.format(value.value) + " ₽"
        is UserName -> value.firstName + (value.lastName?.firstOrNull()?.let { " $it." } ?: "")
        null -> ""
        else -> value.toString()
    }
}
