package platform.mobile.clickstream.utils.appstate

import platform.mobile.clickstream.meta.listeners.AppStateListener.AppState

/** Whether the app is in the foreground, and who wants to hear when that changes. */
interface ApplicationStateObserver {
    fun getCurrentAppState(): AppState
    fun addAppStateChangeListener(callback: (AppState) -> Unit)
}
