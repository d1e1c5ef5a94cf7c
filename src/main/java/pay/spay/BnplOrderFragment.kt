/*
 * Builds the view binding for the installment order layout, forwards taps and the agreement
 * checkbox to OrderBnplViewModel as events, and mirrors the view model's flows into the views.
 * setupViews attaches the checkbox listener and then the two button listeners. onViewInflated
 * starts one collector per view model flow, each tied to the view lifecycle and active only while
 * it is at least STARTED. Every view access goes through _binding and throws
 * BindingNotInitializedException when it is null, so these methods need a bound view. onStart and
 * onStop report visibility changes to the view model.
 */
package pay.spay

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import spay.sdk.R
import spay.sdk.view.SPayMaterialButton
import spay.sdk.view.SPayTextView

internal class BnplOrderFragment : BaseFragment<OrderBnplViewModel, OrderBnplBinding>() {
    var themeDelegate: ThemeDelegate? = null

    var viewModelFactory: ViewModelProvider.Factory? = null

    @JvmField
    var adapter: BnplOrderAdapter? = null

    /**
     * Inflates the layout without a parent and looks up each required child in turn. Each lookup
     * runs only if all earlier ones succeeded, so the first missing view ends the chain. id is
     * reassigned before each lookup, so it always names the view being searched when the chain
     * stopped.
     */
    override fun createBinding(): OrderBnplBinding {
        val view = layoutInflater.inflate(R.layout.spay_layout_order_bnpl, null, false)
        var id = R.id.spay_commission
        val spayCommission = ViewBindings.findChildViewById<SPayTextView>(view, id)
        if (spayCommission != null) {
            id = R.id.spay_lob_mb_apply_payment_in_installments
            val applyButton = ViewBindings.findChildViewById<SPayMaterialButton>(view, id)
            if (applyButton != null) {
                id = R.id.spay_lob_mb_decline_payment_in_installments
                val declineButton = ViewBindings.findChildViewById<SPayMaterialButton>(view, id)
                if (declineButton != null) {
                    id = R.id.spay_slob_actv_agreement_conditions
                    val agreementConditions = ViewBindings.findChildViewById<SPayTextView>(view, id)
                    if (agreementConditions != null) {
                        id = R.id.spay_slob_actv_header
                        val header = ViewBindings.findChildViewById<SPayTextView>(view, id)
                        if (header != null) {
                            id = R.id.spay_slob_actv_total
                            val total = ViewBindings.findChildViewById<SPayTextView>(view, id)
                            if (total != null) {
                                id = R.id.spay_slob_actv_total_label
                                val totalLabel = ViewBindings.findChildViewById<SPayTextView>(view, id)
                                if (totalLabel != null) {
                                    id = R.id.spay_slob_chck_agreement_conditions
                                    val agreementCheckBox = ViewBindings.findChildViewById<AppCompatCheckBox>(view, id)
                                    if (agreementCheckBox != null) {
                                        id = R.id.spay_slob_fl_total
                                        // The total frame and the constraint root are only checked
                                        // for presence; neither is passed to the binding.
                                        if (ViewBindings.findChildViewById<FrameLayout>(view, id) != null) {
                                            id = R.id.spay_slob_root
                                            if (ViewBindings.findChildViewById<ConstraintLayout>(view, id) != null) {
                                                id = R.id.spay_slob_rv_bnpl_payment_count
                                                val paymentCount = ViewBindings.findChildViewById<RecyclerView>(view, id)
                                                if (paymentCount != null) {
                                                    // The inflated root is cast to NestedScrollView, so
                                                    // a layout with a different root type fails here
                                                    // with ClassCastException.
                                                    return OrderBnplBinding(
                                                        view as NestedScrollView, spayCommission, applyButton,
                                                        declineButton, agreementConditions, header, total, totalLabel,
                                                        agreementCheckBox, paymentCount
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. For example, if the total label is absent, id
        // is still spay_slob_actv_total_label and the message names that resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun getViewModelClass() = OrderBnplViewModel::class.java

    override fun onViewBound() {
        // Both button listeners only send events; enabling the apply button is left to the
        // checkbox listener and the isApplyEnabled collector.
        val binding = _binding ?: throw BindingNotInitializedException
        binding.spayLobMbApplyPaymentInInstallments.setOnClickListener { viewModel.onEvent(BnplOrderApplyClick) }
        val binding1 = _binding ?: throw BindingNotInitializedException
        binding1.spayLobMbDeclinePaymentInInstallments.setOnClickListener { viewModel.onEvent(BnplOrderDeclineClick) }
    }

    /**
     * The factory and navigator are taken from SPayComponentHolder; when no component is held,
     * both keep their current values.
     */
    override fun initViewModel() {
        val component = SPayComponentHolder.component
        if (component != null) {
            viewModelFactory = component.componentImpl.viewModelFactoryProvider.get()
            navigator = component.componentImpl.sPayDataContractProvider.get()
        }
    }

    /**
     * Each flow gets its own coroutine on the view lifecycle scope. repeatOnLifecycle cancels the
     * collection when the view drops below STARTED and restarts it on the next start, so views are
     * only written while visible.
     */
    override fun onViewInflated() {
        // Здесь обрабатываем все наши стейт-машины
        val headerText = viewModel.headerText.filterNotNull()
        val state = Lifecycle.State.STARTED
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(state) {
                headerText.collect {
                    (_binding ?: throw BindingNotInitializedException).spaySlobActvHeader.text = it
                }
            }
        }
        val totalText = viewModel.totalText.filterNotNull()
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(state) {
                totalText.collect {
                    (_binding ?: throw BindingNotInitializedException).spaySlobActvTotal.text = it
                }
            }
        }
        val totalLabelText = viewModel.totalLabelText.filterNotNull()
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(state) {
                totalLabelText.collect {
                    (_binding ?: throw BindingNotInitializedException).spaySlobActvTotalLabel.text = it
                }
            }
        }
        val commissionText = viewModel.commissionText.filterNotNull()
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(state) {
                commissionText.collect {
                    (_binding ?: throw BindingNotInitializedException).spayCommission.text = it
                }
            }
        }
        // The agreement text is not filtered, so a null value is written straight to the view.
        val agreementText = viewModel.agreementText
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(state) {
                agreementText.collect {
                    (_binding ?: throw BindingNotInitializedException).spaySlobActvAgreementConditions.text = it
                }
            }
        }
        // A null or false value unchecks the box. Setting isChecked fires the listener from
        // bindCheckedListener whenever the state actually changes, which sends the value back to
        // the view model as BnplOrderAgreementCheck.
        val isAgreementChecked = viewModel.isAgreementChecked
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(state) {
                isAgreementChecked.collect {
                    (_binding ?: throw BindingNotInitializedException).spaySlobChckAgreementConditions.isChecked =
                        it == true
                }
            }
        }
        // As with the checkbox, null maps to false, so the apply button stays disabled until true
        // arrives.
        val isApplyEnabled = viewModel.isApplyEnabled
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(state) {
                isApplyEnabled.collect {
                    (_binding ?: throw BindingNotInitializedException).spayLobMbApplyPaymentInInstallments.isEnabled =
                        it == true
                }
            }
        }
        val paymentParts = viewModel.paymentParts.filterNotNull()
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(state) {
                // Payment parts are handed to ListCollector together with this fragment instead of
                // an inline lambda.
                paymentParts.collect(ListCollector(this@BnplOrderFragment))
            }
        }
    }

    /**
     * The checkbox listener is attached before the button listeners; both need _binding to be set.
     */
    override fun setupViews() {
        bindCheckedListener()
        onViewBound()
    }

    /**
     * Each toggle reports the new state to the view model and at once enables or disables the
     * apply button, so the button follows the box without waiting for isApplyEnabled. A later
     * isApplyEnabled value overwrites it.
     */
    fun bindCheckedListener() {
        val binding = _binding ?: throw BindingNotInitializedException
        binding.spaySlobChckAgreementConditions.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onEvent(BnplOrderAgreementCheck(isChecked))
            (_binding ?: throw BindingNotInitializedException).spayLobMbApplyPaymentInInstallments.isEnabled = isChecked
        }
    }

    override fun onStart() {
        super.onStart()
        // The event is sent after the base class has handled the start; onStop below follows the
        // same order.
        viewModel.onEvent(BnplOrderStart)
    }

    override fun onStop() {
        super.onStop()
        viewModel.onEvent(BnplOrderStop)
    }

    override fun onThemeChanged() {
        val binding = _binding ?: throw BindingNotInitializedException
        binding.apply {
            spaySlobActvHeader.onThemeChanged()
            spaySlobActvTotal.onThemeChanged()
            spayCommission.onThemeChanged()
            spaySlobActvAgreementConditions.onThemeChanged()
            spaySlobActvTotalLabel.onThemeChanged()
            // The theme delegate is optional and is skipped when null.
            themeDelegate?.onThemeChanged()
            spayLobMbDeclinePaymentInInstallments.onThemeChanged()
        }
    }

    companion object {
        @JvmField
        val classInit = 0
    }
}
