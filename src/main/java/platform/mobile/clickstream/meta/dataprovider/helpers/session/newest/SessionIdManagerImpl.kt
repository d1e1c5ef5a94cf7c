/*
 * Keeps the current session id, built as a formatted date, a space and the device id, and renews
 * it as the app moves between background and foreground. The constructor registers
 * appStateListener with the ApplicationStateObserver, which then reports state changes. Each
 * distinct change records the new state and its time; on a switch to FOREGROUND the session is
 * renewed if it began in the background or if the previous state lasted at least sessionUpdateTime
 * minutes. Renewal pushes the new id to ProfileCollector and SessionEventsCreator before
 * getSessionId returns it.
 */
package platform.mobile.clickstream.meta.dataprovider.helpers.session.newest

import java.util.concurrent.TimeUnit
import platform.mobile.clickstream.ProfileCollector
import platform.mobile.clickstream.configuration.SettingsManager
import platform.mobile.clickstream.interactor.SessionEventsCreator
import platform.mobile.clickstream.log.ClkstrLogger
import platform.mobile.clickstream.meta.dataprovider.helpers.DeviceIdProvider
import platform.mobile.clickstream.meta.listeners.AppStateListener
import platform.mobile.clickstream.utils.ApplicationUtils
import platform.mobile.clickstream.utils.TimeFormatUtils
import platform.mobile.clickstream.utils.appstate.ApplicationStateObserver

/**
 * Реализует [SessionIdManager]
 */
class SessionIdManagerImpl(
    appStateObserver: ApplicationStateObserver,
    private val deviceIdProvider: DeviceIdProvider,
    private val profileCollector: ProfileCollector,
    private val sessionEventsCreator: SessionEventsCreator,
    private val settingsManager: SettingsManager
) : SessionIdManager {

    private var lastAppState: AppStateListener.AppState = ApplicationUtils.getAppState()

    private var timeAppStateUpdated = TimeFormatUtils.getSystemMillisTime()

    private var sessionStartedInBackground: Boolean = ApplicationUtils.isAppInBackground()

    /**
     * Built directly, so the first id is not passed to ProfileCollector or SessionEventsCreator.
     */
    private var currentSessionId: String = buildSessionId()

    init {
        appStateObserver.addAppStateChangeListener(this::appStateListener)
    }

    override fun getSessionId(): String {
        return currentSessionId
    }

    private fun setSessionId(value: String) {
        // While onSessionUpdate runs, getSessionId still returns the previous id, since the field
        // is assigned last.
        profileCollector.setSessionId(value)
        sessionEventsCreator.onSessionUpdate()
        currentSessionId = value
    }

    @Synchronized
    fun appStateListener(newAppState: AppStateListener.AppState) {
        // Repeated reports of the same state are ignored and do not reset timeAppStateUpdated.
        if (lastAppState == newAppState) {
            return
        }

        val currentTimeMillis = TimeFormatUtils.getSystemMillisTime()
        val timeMillisAppStateUpdated = currentTimeMillis - timeAppStateUpdated

        // With sessionUpdateTime 10, returning after 12 minutes gives 720000 ms >= 600000 ms and a
        // new session; after 9 minutes the id is kept. Going to background never renews.
        if (newAppState == AppStateListener.AppState.FOREGROUND) {
            if (sessionStartedInBackground) {
                updateSession()
                ClkstrLogger.debug(
                    TAG,
                    MESSAGE_APP_RUN_ON_BACKGROUND_SESSION_CHANGED
                )
            } else if (timeMillisAppStateUpdated >= TimeUnit.MINUTES.toMillis(settingsManager.sessionUpdateTime)) {
                updateSession()
                ClkstrLogger.debug(
                    TAG,
                    MESSAGE_APP_GO_TO_FOREGROUND_SESSION_CHANGED
                )
            }
        }

        // Runs for every distinct change, so the next interval is measured from this transition.
        setNewAppState(newAppState)
    }

    @Synchronized
    private fun setNewAppState(newAppState: AppStateListener.AppState) {
        lastAppState = newAppState
        timeAppStateUpdated = TimeFormatUtils.getSystemMillisTime()
    }

    /**
     * Получаем новый идентификатор сессии
     */
    private fun updateSession() {
        val newSessionId = buildSessionId()
        setSessionId(newSessionId)
        // Recomputed at renewal; it decides whether the next foreground switch renews regardless
        // of elapsed time.
        sessionStartedInBackground = ApplicationUtils.isAppInBackground()
    }

    private fun buildSessionId(): String {
        return TimeFormatUtils.getCurrentFormatDate() + " " + deviceIdProvider.getDeviceId()
    }

    companion object {
        private const val TAG = "SessionIdManager"
        private const val MESSAGE_APP_RUN_ON_BACKGROUND_SESSION_CHANGED =
            "Изменилась сессия. " +
                "Приложение было запущенно в BACKGROUND и перешло в FOREGROUND"
        private const val MESSAGE_APP_GO_TO_FOREGROUND_SESSION_CHANGED =
            "Изменилась сессия. " +
                "Приложение вернулось в FOREGROUND спусто более 10 минут находжения в BACKGROUND"
        const val DEFAULT_SESSION_DELAY = 10L
    }
}
