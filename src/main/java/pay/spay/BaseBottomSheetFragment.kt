/*
 * Shared base for SDK bottom sheets, where subclasses supply setupViews, isDismissible, an
 * optional view binding and content or layout hooks. The lifecycle overrides are final, so
 * subclasses hook in only through those callbacks, in a fixed order. onAttach calls setupViews,
 * onCreate sets the style and view model, and onCreateDialog installs the primary and secondary
 * actions. After that, onCreateView creates the binding and calls onContentReady, and
 * onViewCreated configures the expanded sheet before calling onLayoutDone.
 */
package pay.spay

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.WindowCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch
import spay.sdk.R
import spay.sdk.RedirectActivity

/**
 * Base bottom sheet fragment for SDK pages.
 */
internal abstract class BaseBottomSheetFragment<VM : BaseViewModel, B : ViewBinding> :
    BottomSheetDialogFragment() {

    /**
     * Resolved as SdkViewModel through the host activity's factory, but only when that factory is
     * already initialized at onCreate.
     */
    lateinit var viewModel: BaseViewModel

    /**
     * Holds whatever createViewBinding returned, and is set before the null check so
     * onContentReady can read it.
     */
    var binding: ViewBinding? = null

    var screenHandler: ScreenHandler? = null

    var dataContract: Navigator? = null

    /**
     * Creates the view binding of this sheet.
     */
    open fun createViewBinding(): B? = null

    /**
     * Called once the fragment has created its root view and [binding] is ready.
     */
    open fun onContentReady() {}

    /**
     * Called at the end of [onViewCreated], after the [BottomSheetBehavior] has been configured.
     */
    open fun onLayoutDone() {}

    abstract fun isDismissible(): Boolean

    /**
     * Called from [onAttach] before the superclass implementation.
     */
    abstract fun setupViews()

    /**
     * setupViews runs before the superclass attach, and final keeps subclasses from changing that
     * order.
     */
    final override fun onAttach(context: Context) {
        setupViews()
        super.onAttach(context)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The style must be set here because DialogFragment applies it when onCreateDialog builds
        // the dialog later.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.SpayBaseBottomSheetDialog)

        // An existing arguments bundle is kept, and only a missing one is replaced with an empty
        // bundle.
        if (arguments == null) arguments = Bundle()

        // The host is cast to RedirectActivity, so hosting this sheet in any other activity throws
        // ClassCastException.
        if ((requireActivity() as RedirectActivity).isViewModelFactoryInitialized) {
            viewModel = ViewModelProvider(
                this,
                (requireActivity() as RedirectActivity).viewModelFactory
            )[SdkViewModel::class.java]
        } else {
            // Here onCreate returns without assigning viewModel and leaves the work to a coroutine
            // in the fragment's lifecycle scope.
            lifecycleScope.launch {
                ViewModelInitTask(this@BaseBottomSheetFragment)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // The lateinit viewModel is still unassigned here if onCreate took the coroutine path.
        if (::viewModel.isInitialized) viewModel.apply {
            // Both actions get this fragment, so they act on the sheet that created the dialog.
            setPrimaryAction(UserInfoTextPhoneModifier(this@BaseBottomSheetFragment))
            setSecondaryAction(SecondarySheetAction(this@BaseBottomSheetFragment))
        }

        return dialog
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewBinding = createViewBinding()
        binding = viewBinding
        // A subclass that keeps the default createViewBinding returns null and fails view creation
        // with MissingBindingException.
        if (viewBinding == null) throw MissingBindingException
        val root = viewBinding.root
        // onContentReady runs before the root view is returned to the fragment.
        onContentReady()
        return root
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This is null when the dialog is not a BottomSheetDialog, and then the behavior setup and
        // the expand on show are both skipped.
        val behavior = (dialog as? BottomSheetDialog)?.behavior
        behavior?.run {
            state = BottomSheetBehavior.STATE_EXPANDED
            isHideable = true
            // With skipCollapsed set, a downward drag hides the sheet instead of stopping at the
            // collapsed peek height.
            skipCollapsed = true
            addBottomSheetCallback(UserInfoTextPhoneScope(this, this@BaseBottomSheetFragment))
        }

        dialog?.run {
            // The sheet is expanded again when the dialog is actually shown, on top of the state
            // set above.
            setOnShowListener { onDialogShow(behavior, it) }
            // This lets the window draw behind the system bars.
            window?.let { WindowCompat.setDecorFitsSystemWindows(it, false) }
        }

        onLayoutDone()
    }

    private companion object {
        fun onDialogShow(behavior: BottomSheetBehavior<FrameLayout>?, di: DialogInterface) {
            behavior ?: return
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
