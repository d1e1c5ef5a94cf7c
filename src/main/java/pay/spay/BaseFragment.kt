/*
 * Base for SDK screens that pairs a view model with a view binding and forwards the fragment
 * lifecycle to the view model as events. Subclasses set up through initViewModel at attach, supply
 * the binding via createBinding, and fill in setupViews and onViewBound once the view exists.
 * onAttach, onCreate, onCreateView and onDestroy are final, so this order stays fixed.
 */
package pay.spay

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.launch
import spay.sdk.RedirectActivity

internal abstract class BaseFragment<VM : BaseViewModel, B : ViewBinding> : Fragment(), SdkScreen {
    lateinit var viewModel: VM
    @JvmField
    var binding: B? = null

    val _binding: B?
        get() = binding

    lateinit var userIdManager: UserIdManager

    lateinit var navigator: Navigator

    abstract fun getViewModelClass(): Class<out VM>

    open fun createBinding(): B? = null

    abstract fun initViewModel()

    open fun setupViews() {}

    final override fun onAttach(context: Context) {
        // initViewModel runs before the platform attach, so subclass setup is in place by
        // onCreate.
        initViewModel()
        super.onAttach(context)
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (requireActivity() as RedirectActivity).viewModelFactory?.let {
            viewModel = ViewModelProvider(this, it).get(getViewModelClass())
            viewModel.handleEvent(OnCreateEvent)
            return
        }

        lifecycleScope.launch(block = OnCreateCoroutine(this, null))
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View  {
        // createBinding returns null unless overridden, and in that case BindingNullException is
        // thrown here.
        binding = createBinding()
        return (binding ?: throw BindingNullException).root.apply {
            onViewInflated()
        }
    }

    override fun onStart() {
        super.onStart()
        // viewModel is lateinit, so it must be assigned by now or this access throws.
        viewModel.handleEvent(OnStartEvent)
    }

    override fun onResume() {
        super.onResume()
        viewModel.handleEvent(OnResumeEvent)
    }

    override fun onPause() {
        super.onPause()
        viewModel.handleEvent(OnPauseEvent)
    }

    override fun onStop() {
        super.onStop()
        viewModel.handleEvent(OnStopEvent)
    }

    final override fun onDestroy() {
        super.onDestroy()
        // If no view model was ever assigned, the hosting activity is finished instead of sending
        // OnDestroyEvent.
        if (!::viewModel.isInitialized) {
            requireActivity().finish()
        } else {
            viewModel.handleEvent(OnDestroyEvent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener((binding ?: throw BindingNullException).root, ::applyWindowInsets)
        setupViews()
        onViewBound()
    }

    open fun onViewInflated() {}
    open fun onViewBound() {}

    companion object {
        private fun applyWindowInsets(
            view: View,
            insets: WindowInsetsCompat
        ): WindowInsetsCompat {
            // System bar insets replace only the top and bottom padding. For a 24 px status bar
            // and a 48 px navigation bar, the root gets top 24 and bottom 48, with left and right
            // untouched. The insets are returned unconsumed.
            val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val top = systemBarInsets.top
            val bottom = systemBarInsets.bottom
            view.setPadding(view.paddingLeft, top, view.paddingRight, bottom)
            return insets
        }
    }
}
