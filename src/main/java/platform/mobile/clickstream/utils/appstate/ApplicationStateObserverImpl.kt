/*
 * Tracks whether the process is in the foreground or background and passes each change to
 * registered callbacks. The state starts from ApplicationUtils.getAppState(). A process lifecycle
 * observer then reports FOREGROUND on start and BACKGROUND on stop through setCurrentAppState.
 * That method updates the flow, runs the listeners and stores the value, but only when the value
 * differs.
 */
package platform.mobile.clickstream.utils.appstate

import android.content.Context
import android.os.Handler
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import kotlinx.coroutines.flow.MutableStateFlow
import platform.mobile.clickstream.meta.listeners.AppStateListener.AppState
import platform.mobile.clickstream.utils.ApplicationUtils

class ApplicationStateObserverImpl(context: Context) : ApplicationStateObserver {

    private var currentAppState: AppState = ApplicationUtils.getAppState()
    override fun getCurrentAppState(): AppState = currentAppState
    private val appStateFlow: MutableStateFlow<AppState> = MutableStateFlow(
        ApplicationUtils.getAppState()
    )
    private val appStateListenerList = mutableListOf<(AppState) -> Unit>()


    /**
     * Listeners run before currentAppState is updated, so a callback that calls getCurrentAppState
     * still sees the previous state.
     */
    fun setCurrentAppState(value: AppState) {
        if (value != currentAppState) {
            appStateFlow.value = value
            callListener(value)
            currentAppState = value
        }
    }

    init {
        // Lifecycle.addObserver must be called on the main thread, so registration is posted to
        // the main looper instead of running in the constructor.
        Handler(context.mainLooper).post {
            ProcessLifecycleOwner.get().lifecycle.addObserver(AppSateLifecycleObserver())
        }
    }

    @Synchronized
    override fun addAppStateChangeListener(callback: (AppState) -> Unit) {
        appStateListenerList.add(callback)
    }

    @Synchronized
    private fun callListener(newAppState: AppState) {
        appStateListenerList.forEach { it.invoke(newAppState) }
    }

    private inner class AppSateLifecycleObserver : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
            setCurrentAppState(AppState.FOREGROUND)
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
            setCurrentAppState(AppState.BACKGROUND)
        }
    }
}
