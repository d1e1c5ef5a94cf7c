package pay.spay

import android.content.Context
import android.content.res.Resources
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody
import spay.sdk.view.PhoneNumberCompositeView
import spay.sdk.view.SPayMaterialButton
import spay.sdk.view.SPayTextView

object DimenResolver {
    /** dp in pixels on this device. */
    @JvmStatic
    fun toPixels(context: Context, dp: Int): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics)
}

fun Resources.resolveColor(@ColorRes id: Int): Int = ResourcesCompat.getColor(this, id, null)

/**
 * Keeps the phone field formatted as +7 XXX XXX-XX-XX with the cursor at the end. A separator
 * deleted on its own takes the digit before it along, unless Backspace already moved the cursor
 * past it.
 */
internal class PhoneNumberTextWatcher(private val view: PhoneNumberCompositeView) : TextWatcher {
    private var digitsBefore = ""
    private var lengthBefore = 0
    private var changeStart = 0

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        digitsBefore = s?.filter { it.isDigit() }?.toString().orEmpty()
        lengthBefore = s?.length ?: 0
        changeStart = start
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (view.isFormatting || s == null) return
        view.isFormatting = true
        var digits = s.filter { it.isDigit() }.toString()
        if (!view.skipSeparatorDelete && digits == digitsBefore && s.length < lengthBefore) {
            val digitsAhead = s.subSequence(0, minOf(changeStart, s.length)).count { it.isDigit() }
            if (digitsAhead > 1) digits = digits.removeRange(digitsAhead - 1, digitsAhead)
        }
        view.skipSeparatorDelete = false
        // The separators are the code's, not keys': the digits-only key filter is lifted meanwhile.
        val filters = s.filters
        s.filters = emptyArray()
        s.replace(0, s.length, PhoneNumberCompositeView.formatPhone(digits))
        s.filters = filters
        view.setSelection(s.length)
        view.isFormatting = false
    }
}

/** The order screen's binding as the Java collectors see it: its list of payments. */
open class BnplOrderBinding(private val rootView: View, @JvmField val recyclerView: RecyclerView) : ViewBinding {
    override fun getRoot(): View = rootView
}

internal class OrderBnplBinding(
    root: NestedScrollView,
    val spayCommission: SPayTextView,
    val spayLobMbApplyPaymentInInstallments: SPayMaterialButton,
    val spayLobMbDeclinePaymentInInstallments: SPayMaterialButton,
    val spaySlobActvAgreementConditions: SPayTextView,
    val spaySlobActvHeader: SPayTextView,
    val spaySlobActvTotal: SPayTextView,
    val spaySlobActvTotalLabel: SPayTextView,
    val spaySlobChckAgreementConditions: AppCompatCheckBox,
    val spaySlobRvBnplPaymentCount: RecyclerView
) : BnplOrderBinding(root, spaySlobRvBnplPaymentCount)

/** The plan's payments, one row each: its date and amount. */
internal class BnplOrderAdapter(private val items: List<*>) : RecyclerView.Adapter<BnplOrderAdapter.Row>() {
    class Row(val text: SPayTextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Row(SPayTextView(parent.context))

    override fun onBindViewHolder(holder: Row, position: Int) {
        val item = items[position]
        holder.text.text = if (item is PaymentPlanBnplResponseBody.Part) "${item.date}  ${item.amount}" else item.toString()
    }

    override fun getItemCount() = items.size
}

typealias RvItemBnplGraphSectionBinding = CardLogoBinding

/** One section of the payment graph: a payment of the plan. */
internal class BnplGraphSectionViewHolder(val binding: RvItemBnplGraphSectionBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(part: PaymentPlanBnplResponseBody.Part) {
        binding.logoView.contentDescription = "${part.date} ${part.amount}"
    }
}

internal class GraphSectionDiffCallback : DiffUtil.ItemCallback<PaymentPlanBnplResponseBody.Part>() {
    override fun areItemsTheSame(oldItem: PaymentPlanBnplResponseBody.Part, newItem: PaymentPlanBnplResponseBody.Part) =
        oldItem.date == newItem.date

    override fun areContentsTheSame(oldItem: PaymentPlanBnplResponseBody.Part, newItem: PaymentPlanBnplResponseBody.Part) =
        oldItem == newItem
}

/** The payment graph's sections, from the plan's parts (initial, then submitted lists). */
internal abstract class UserInfoTextPhoneUpdate(initial: Any?, diff: GraphSectionDiffCallback) :
    ListAdapter<PaymentPlanBnplResponseBody.Part, RecyclerView.ViewHolder>(diff) {
    init {
        (initial as? List<*>)?.filterIsInstance<PaymentPlanBnplResponseBody.Part>()?.let(::submitList)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? BnplGraphSectionViewHolder)?.bind(getItem(position))
    }
}
