/*
 * Forwards analytics events, crash reports and control calls to an InnerMediator that is attached
 * later through setMediator, and buffers what arrives before then. Each retain call goes through
 * asyncRetain. With a mediator present, the work runs on a single-thread executor, or on a
 * scheduler after 6000 ms while the app is in background and delaying is enabled. Without one, an
 * executor task re-checks under memoryLock and queues the data, which setMediator replays under
 * the same lock. stopEngine sets isStopped, and asyncRetain then drops work until setMediator
 * attaches a mediator again.
 */
package platform.mobile.clickstream.interactor

import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import platform.mobile.clickstream.configuration.AppSettingsManager
import platform.mobile.clickstream.crash.AnrMonitor
import platform.mobile.clickstream.meta.listeners.AppStateListener
import platform.mobile.clickstream.models.crash.CrashEvent
import platform.mobile.clickstream.models.data.ClickstreamEvent
import platform.mobile.clickstream.models.event.AnalyticsData
import platform.mobile.clickstream.models.event.EventType
import platform.mobile.clickstream.utils.appstate.ApplicationStateObserver

class ClickstreamProxyMediator(
    private val settingManger: AppSettingsManager,
    private val appStateMonitor: ApplicationStateObserver
) : AnalyticsMediator {
    /**
     * One thread, so tasks queued here reach the mediator in submission order, but delayed tasks
     * from schedulerExecutor can land after ones submitted later.
     */
    private val executor: ExecutorService =
        Executors.newSingleThreadExecutor { Thread(it, THREAD_NAME) }
    private val schedulerExecutor: ScheduledExecutorService =
        Executors.newScheduledThreadPool(1) { Thread(it, SCHEDULER_THREAD_NAME) }
    /**
     * These buffers are filled only while no mediator is set and drained in setMediator, always
     * under memoryLock.
     */
    private val eventsMemory: Queue<AnalyticsData> = LinkedList()
    private val sensEventsMemory: Queue<AnalyticsData> = LinkedList()
    private val crashesMemory: Queue<CrashEvent> = LinkedList()
    private val memoryLock = Any()
    /**
     * Read only in setMediator, after the replay, to decide whether to flush at once.
     */
    private var canSendEventsAfterInit = false
    private var anrMonitor: AnrMonitor? = null

    private var isStopped: Boolean = false

    @Volatile
    private lateinit var mediator: InnerMediator

    private fun isMediatorInitialized(): Boolean {
        return this::mediator.isInitialized
    }

    override fun retainEvent(event: ClickstreamEvent) {
        // Sensitive events are routed by type before canSendNormalEvent is checked, and
        // canSendSensitiveEvent gates them instead.
        if (event.eventType === EventType.SENSITIVE) {
            retainSensitiveEvent(event)
        } else if (settingManger.canSendNormalEvent) {
            val data = event.getData()
            asyncRetain(Runnable { mediator.retainEvent(data) }) { eventsMemory.add(data) }
        }
    }

    override fun retainSensitiveEvent(event: ClickstreamEvent) {
        if (!settingManger.canSendSensitiveEvent) return
        val data = event.getData()
        asyncRetain(Runnable { mediator.retainSensitiveEvent(data) }) { sensEventsMemory.add(data) }
    }

    fun setImmediateSendingEventsAfterInit(canSendAfterInit: Boolean) {
        canSendEventsAfterInit = canSendAfterInit
    }

    private fun asyncRetain(trueRunnable: Runnable, falseRunnable: Runnable) {
        if (isStopped) return

        // The quick check outside the lock can miss a mediator that was just assigned. The
        // executor task re-checks inside memoryLock, so buffering never overlaps setMediator's
        // drain, and once the mediator is assigned the task forwards directly instead of
        // buffering.
        if (isMediatorInitialized()) {
            doIfMediatorInit(trueRunnable)
        } else {
            executor.execute {
                synchronized(memoryLock) {
                    if (isMediatorInitialized()) {
                        trueRunnable.run()
                    } else {
                        falseRunnable.run()
                    }
                }
            }
        }
    }

    // While the app is in background, work may be postponed instead of run right away.
    private fun doIfMediatorInit(runnable: Runnable) {
        if (settingManger.canDelayBackgroundEvent.value &&
            appStateMonitor.getCurrentAppState() === AppStateListener.AppState.BACKGROUND
        ) {
            schedulerExecutor.schedule(
                runnable,
                6000L,
                TimeUnit.MILLISECONDS
            )
        } else {
            executor.execute(runnable)
        }
    }

    override fun retainCrashReport(crashEvent: CrashEvent) {
        if (!settingManger.canSendCrash) return
        // A CRASH-type report is handed over on the calling thread under memoryLock and is
        // dropped, not buffered, if no mediator exists yet; other crash types take the buffered
        // async path.
        if (crashEvent.eventType == CrashEvent.CrashType.CRASH.value) {
            synchronized(memoryLock) {
                if (isMediatorInitialized()) {
                    mediator.retainCrashReport(crashEvent)
                }
            }
        } else {
            asyncRetain(
                Runnable { mediator.retainCrashReport(crashEvent) },
                Runnable { crashesMemory.add(crashEvent) })
        }
    }

    override fun wipeData() {
        // The empty fallback means a wipe requested before a mediator exists is discarded, not
        // replayed later.
        asyncRetain(
            Runnable { mediator.wipeData() },
            Runnable {})
    }

    override fun sendImmediate() {
        // Unlike the retain calls, this, stopEngine and changeUrl are simply skipped when no
        // mediator is set.
        if (isMediatorInitialized()) {
            mediator.sendImmediate()
        }
    }

    override fun stopEngine() {
        if (isMediatorInitialized()) {
            mediator.stopEngine()
        }
        isStopped = true
    }

    override fun changeUrl(newUrl: String) {
        if (isMediatorInitialized()) {
            mediator.changeUrl(newUrl)
        }
    }

    override fun startNativeCrashHandler() {
        asyncRetain(Runnable { mediator.startNativeCrashHandler() },
            Runnable {})
    }


    // Replays everything buffered before the mediator was available.
    @Synchronized
    fun setMediator(implMediator: InnerMediator) {
        // A replacement mediator is accepted only after stopEngine; otherwise the call does
        // nothing. The replay order is sensitive events, then normal events, then crash reports.
        if (!isMediatorInitialized() || isStopped) {
            mediator = implMediator
            isStopped = false
            synchronized(memoryLock) {
                var data = sensEventsMemory.poll()
                while (data != null) {
                    mediator.retainSensitiveEvent(data)
                    data = sensEventsMemory.poll()
                }
                var d = eventsMemory.poll()
                while (d != null) {
                    mediator.retainEvent(d)
                    d = eventsMemory.poll()
                }
                var crash = crashesMemory.poll()
                while (crash != null) {
                    mediator.retainCrashReport(crash)
                    crash = crashesMemory.poll()
                }
                if (canSendEventsAfterInit) {
                    // Goes through this proxy's own sendImmediate, which forwards to the mediator
                    // just assigned.
                    sendImmediate()
                }
            }
        }
    }

    @Synchronized
    fun setAnrMonitor(newAnrMonitor: AnrMonitor) {
        anrMonitor = newAnrMonitor
        // The monitor is given this proxy, not the inner mediator.
        newAnrMonitor.startMonitoring(this)
    }

    private companion object {
        private const val THREAD_NAME = "Clickstream Enter Thread"
        private const val SCHEDULER_THREAD_NAME = "Clickstream Scheduler Enter Thread"
        private const val BACKGROUND_EVENTS_DELAY_SECONDS: Long = 1000
    }


}
