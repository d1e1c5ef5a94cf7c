/*
 * Builds technical first-launch and session-start events and hands them to the listener set
 * through setGeneratedEventsListener. Both entry points queue work on one private single-thread
 * executor, so the initial events and later session updates reach the listener in call order.
 * Setting the listener emits the initial pair only when canSendInitEvents allows it.
 * onSessionUpdate adds a start-session event with new_session set to false.
 */
package platform.mobile.clickstream.interactor

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import platform.mobile.clickstream.configuration.AppSettingsManager
import platform.mobile.clickstream.meta.dataprovider.helpers.AdvertisingInfoProvider
import platform.mobile.clickstream.meta.dataprovider.helpers.FirstLaunchDataProvider
import platform.mobile.clickstream.models.data.ClickstreamEvent
import platform.mobile.clickstream.models.event.EventType
import platform.mobile.clickstream.utils.ApplicationUtils
import platform.mobile.clickstream.utils.TimeFormatUtils
import platform.mobile.clickstream.utils.ifNotNullOrEmpty

class SessionEventsCreatorImpl(
    private val settingsManager: AppSettingsManager,
    private val launchDataProvider: FirstLaunchDataProvider,
    private val advertisingInfoProvider: AdvertisingInfoProvider
) : SessionEventsCreator {
    private val executor: ExecutorService =
        Executors.newSingleThreadExecutor { r: Runnable? -> Thread(r, THREAD_NAME) }
    /**
     * Written on the caller's thread and read on the executor thread.
     */
    private var initEventsListener: ((ClickstreamEvent) -> Unit)? = null
    private fun getCurrentAppState(): String {
        // The value is sampled when the event is built on the executor, not when the update was
        // requested.
        return if (ApplicationUtils.isAppInForeground()) {
            PROPERTY_TYPE_VALUE_FG
        } else {
            PROPERTY_TYPE_VALUE_BG
        }
    }

    override fun onSessionUpdate() {
        executor.execute {
            // With no listener set, the safe call skips building the event entirely, so updates
            // before setGeneratedEventsListener are lost.
            initEventsListener?.invoke(createStartSessionEvent(false))
        }
    }

    override fun setGeneratedEventsListener(listener: (ClickstreamEvent) -> Unit) {
        // The listener is stored before the task is queued, so the task sees it. Calling this
        // again replaces the listener and queues the initial events once more.
        initEventsListener = listener
        executor.execute {
            if (settingsManager.canSendInitEvents) {
                // Emitted before the session start, so a first launch is reported ahead of the
                // session it opens.
                val launchEvent = createFirsLaunchEvent()
                if (launchEvent != null) {
                    initEventsListener?.invoke(launchEvent)
                }
                initEventsListener?.invoke(createStartSessionEvent(true))
            }
        }
    }

    fun createFirsLaunchEvent(): ClickstreamEvent? {
        val isFirstLaunch = launchDataProvider.isFirstLaunch
        val isFirstLaunchAfterUpdate = launchDataProvider.isFirstLaunchAfterUpdate
        // Either flag is enough. A plain first launch gives is_updated "false", and a first launch
        // after an update gives "true".
        if (isFirstLaunch || isFirstLaunchAfterUpdate) {
            val clickstreamEvent = ClickstreamEvent(FIRST_LAUNCH_EVENT_NAME)
            clickstreamEvent.eventType = EventType.TECHNICAL
            clickstreamEvent.addProperty(FIRST_LAUNCH_EVENT_IS_UPDATE_PROPERTY_NAME, isFirstLaunchAfterUpdate.toString())
            val advertisingId = advertisingInfoProvider.getAdvertisingId()
            // An empty advertising id adds no GAID property to the event.
            if (advertisingId.isNotEmpty()) {
                clickstreamEvent.addProperty(PROPERTY_GAID_KEY, advertisingId)
            }
            return clickstreamEvent
        }
        return null
    }

    fun createStartSessionEvent(isNewSession: Boolean): ClickstreamEvent {
        val clickstreamEvent = ClickstreamEvent(SESSION_START_EVENT_NAME)
        clickstreamEvent.eventType = EventType.TECHNICAL
        advertisingInfoProvider.getAdvertisingId().ifNotNullOrEmpty { advertisingId ->
            clickstreamEvent.addProperty(PROPERTY_GAID_KEY, advertisingId)
        }
        clickstreamEvent.addProperty(
            PROPERTY_PROCESS_NAME_KEY,
            ApplicationUtils.getProcessName(settingsManager.context)
        )
        clickstreamEvent.addProperty(PROPERTY_TYPE_KEY, getCurrentAppState())
        // True only for the event sent on listener setup, false for every onSessionUpdate call.
        clickstreamEvent.addProperty(PROPERTY_IS_NEW_SESSION_KEY, isNewSession.toString())
        clickstreamEvent.addProperty(PROPERTY_UNIX_NANO_KEY, TimeFormatUtils.getSystemNanoTime().toString())
        return clickstreamEvent
    }

    companion object {
        private const val THREAD_NAME = "ADVERTISING_THREAD"
        const val FIRST_LAUNCH_EVENT_IS_UPDATE_PROPERTY_NAME = "is_updated"
        const val FIRST_LAUNCH_EVENT_NAME = "cs_first_launch"
        const val SESSION_START_EVENT_NAME = "cs_start_session"

        const val PROPERTY_GAID_KEY = "GAID"
        const val PROPERTY_PROCESS_NAME_KEY = "process_name"
        const val PROPERTY_TYPE_KEY = "type"
        const val PROPERTY_IS_NEW_SESSION_KEY = "new_session"
        const val PROPERTY_UNIX_NANO_KEY = "unix_nano"
        const val PROPERTY_TYPE_VALUE_BG = "bg"
        const val PROPERTY_TYPE_VALUE_FG = "fg"
    }
}
