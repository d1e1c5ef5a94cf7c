package pay.spay

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import androidx.lifecycle.ViewModelProvider
import spay.sdk.RedirectActivity

/** Re-applies the current theme's colours. */
interface ThemeChangeListener {
    fun onThemeChanged()
}

typealias ThemeDelegate = ThemeChangeListener

/** A screen of the SDK: it follows theme changes. */
interface SdkScreen : ThemeChangeListener

/** Handles what a screen asks of the SDK. */
interface ScreenHandler

object BindingNullException : IllegalStateException("the screen made no view binding")

object MissingBindingException : IllegalStateException("the sheet made no view binding")

object BindingNotInitializedException : IllegalStateException("the view binding is not there (yet, or any more)")

/** The one-time IO init: its lock, and what it made. */
object InitHolder {
    val mutex = Mutex()

    @Volatile
    var instance: Any? = null
}

/** Waits until the host activity has its view model factory, then gives the fragment its view model. */
internal class OnCreateCoroutine<VM : BaseViewModel>(
    private val fragment: BaseFragment<VM, *>,
    private val unused: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val activity = fragment.requireActivity() as RedirectActivity
        while (!activity.isViewModelFactoryInitialized) delay(FACTORY_POLL_MILLIS)
        fragment.viewModel = ViewModelProvider(fragment, activity.viewModelFactory).get(fragment.getViewModelClass())
        fragment.viewModel.handleEvent(OnCreateEvent)
    }
}

/**
 * Waits until the host activity has its view model factory, then gives the sheet its view model
 * and the actions that onCreateDialog could not set yet.
 */
internal suspend fun ViewModelInitTask(fragment: BaseBottomSheetFragment<*, *>) {
    val activity = fragment.requireActivity() as RedirectActivity
    while (!activity.isViewModelFactoryInitialized) delay(FACTORY_POLL_MILLIS)
    fragment.viewModel = ViewModelProvider(fragment, activity.viewModelFactory)[SdkViewModel::class.java].apply {
        setPrimaryAction(UserInfoTextPhoneModifier(fragment))
        setSecondaryAction(SecondarySheetAction(fragment))
    }
}

private const val FACTORY_POLL_MILLIS = 50L

/** The sheet's primary action: close the sheet. */
internal class UserInfoTextPhoneModifier(private val fragment: BaseBottomSheetFragment<*, *>) : () -> Unit {
    override fun invoke() = fragment.dismiss()
}

/** The sheet's secondary action: close the sheet and the SDK's screen under it. */
internal class SecondarySheetAction(private val fragment: BaseBottomSheetFragment<*, *>) : () -> Unit {
    override fun invoke() {
        fragment.dismiss()
        fragment.activity?.finish()
    }
}

/** Closes the sheet once it is swiped away. */
internal class UserInfoTextPhoneScope(
    private val behavior: BottomSheetBehavior<*>,
    private val fragment: BaseBottomSheetFragment<*, *>
) : BottomSheetBehavior.BottomSheetCallback() {
    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState == BottomSheetBehavior.STATE_HIDDEN && behavior.isHideable) fragment.dismiss()
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}

/** Starts a service the SDK runs. */
class ServiceHolder(private val service: () -> Unit) {
    fun start() = service()
}
