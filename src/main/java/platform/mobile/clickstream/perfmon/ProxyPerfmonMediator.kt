/*
 * Forwards timing events to an inner mediator that may be attached later, and buffers them in
 * arrival order until then. setInnerPerfmonMediator drains the buffer into the new mediator under
 * the lock and only then publishes it. Events that arrive in the meantime wait on the lock, so
 * they cannot overtake buffered ones.
 */
package platform.mobile.clickstream.perfmon

import java.util.LinkedList
import java.util.Queue
import platform.mobile.clickstream.models.perfmon.timing.TimingEvent

internal class ProxyPerfmonMediator: PerfmonMediator {

    /**
     * Volatile so that the unlocked check in onNewTimingEvent sees the mediator once it is set.
     */
    @Volatile
    private lateinit var innerPerfmonMediator: PerfmonMediator
    private val timingEventsMemory: Queue<TimingEvent> = LinkedList()

    private val isMediatorInitialized: Boolean
        get() {
            return (::innerPerfmonMediator.isInitialized)
        }

    override fun onNewTimingEvent(timingEvent: TimingEvent) {
        if (isMediatorInitialized) {
            innerPerfmonMediator.onNewTimingEvent(timingEvent)
            return
        }

        synchronized(this) {
            if (isMediatorInitialized) {
                innerPerfmonMediator.onNewTimingEvent(timingEvent)
                return
            }

            timingEventsMemory.add(timingEvent)
        }
    }

    fun setInnerPerfmonMediator(perfmonMediator: PerfmonMediator) {
        synchronized(this) {
            var timingEvent = timingEventsMemory.poll()
            while (timingEvent != null) {
                perfmonMediator.onNewTimingEvent(timingEvent)
                timingEvent = timingEventsMemory.poll()
            }

            innerPerfmonMediator = perfmonMediator
        }
    }
}
