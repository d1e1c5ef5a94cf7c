package platform.mobile.clickstream.meta.listeners

/**
 * There is a single method, so a lambda can serve as the listener.
 */
fun interface AppStateListener {

    /**
     * Вызывается при изменении состояния приложения.
     */
    fun appStateChanged(newAppState: AppState)

    enum class AppState { FOREGROUND, BACKGROUND }
}
