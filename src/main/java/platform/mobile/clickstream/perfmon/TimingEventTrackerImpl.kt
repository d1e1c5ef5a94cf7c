package platform.mobile.clickstream.perfmon

import platform.mobile.clickstream.TimingEventTracker
import platform.mobile.clickstream.meta.dataprovider.EventDataProvider
import platform.mobile.clickstream.models.perfmon.timing.TimingEvent
import platform.mobile.clickstream.models.perfmon.timing.TimingPoint
import platform.mobile.clickstream.utils.cultivate
import platform.mobile.clickstream.utils.trimToSize

/**
 * Class that used to track time of operations in your code
 * with possibility to track every time point and link some other
 * additional parameters with full operation or with point of operation
 *
 * It's needed to call build method to apply changes: once at least one point
 * is registered, build passes the timing event to the [PerfmonMediator].
 * After that no more points are registered.
 *
 */
class TimingEventTrackerImpl internal constructor(
    override val eventName: String,
    private val perfmonMediator: PerfmonMediator,
    private val dataProvider: EventDataProvider
) : TimingEventTracker {

    /**
     * The status is NEW until the first point, IN_PROGRESS after it, and FINISHED after build.
     */
    private var status: Status = Status.NEW
    private val timingEvent: TimingEvent = TimingEvent(eventName)

    @Synchronized
    override fun registerPoint(pointName: String): TimingEventTracker {
        // Once the tracker is FINISHED, points are silently dropped. The call still returns this
        // so that chaining keeps working.
        if (checkStatusToAddPoint()) {
            val timingPoint = TimingPoint(pointName)
            // The point is filled before it is added to the event.
            dataProvider.fillTimingPoint(timingPoint)
            timingEvent.addPoint(timingPoint)
            status = Status.IN_PROGRESS
        }
        return this
    }

    @Synchronized
    override fun registerPoint(pointName: String, property: Pair<String, String>): TimingEventTracker {
        if (checkStatusToAddPoint()) {
            val timingPoint = TimingPoint(pointName).also {
                dataProvider.fillTimingPoint(it)
                // The key and value pass through cultivate and trimToSize, but the point name is
                // used as given.
                it.addProperty(
                    property.first.cultivate().trimToSize(),
                    property.second.cultivate().trimToSize()
                )
            }
            timingEvent.addPoint(timingPoint)
            status = Status.IN_PROGRESS
        }
        return this
    }

    @Synchronized
    override fun registerPoint(pointName: String, properties: Map<String, String>): TimingEventTracker {
        if (checkStatusToAddPoint()) {
            val timingPoint = TimingPoint(pointName).also {
                dataProvider.fillTimingPoint(it)
                // An empty map still registers a point, just without properties.
                properties.forEach { property ->
                    it.addProperty(
                        property.key.cultivate().trimToSize(),
                        property.value.cultivate().trimToSize()
                    )
                }
            }
            timingEvent.addPoint(timingPoint)
            status = Status.IN_PROGRESS
        }
        return this
    }

    /**
     * This does not check the status, so properties are added even after build.
     */
    override fun addProperty(key: String, value: String): TimingEventTracker {
        timingEvent.addProperty(key.cultivate().trimToSize(), value.cultivate().trimToSize())
        return this
    }

    /**
     * Each entry goes through addProperty, so it is cleaned and trimmed the same way.
     */
    override fun addProperties(properties: Map<String, String>): TimingEventTracker {
        properties.forEach {
            addProperty(it.key, it.value)
        }
        return this
    }

    @Synchronized
    override fun build() {
        // If no point was registered, build does nothing and the tracker stays NEW. A second build
        // is also ignored.
        if (status != Status.IN_PROGRESS) {
            return
        }

        perfmonMediator.onNewTimingEvent(timingEvent)
        status = Status.FINISHED
    }

    private fun checkStatusToAddPoint(): Boolean {
        return status != Status.FINISHED
    }

    private enum class Status {
        /**
         * flag of a newly created tracker without registered points.
         */
        NEW,

        /**
         * flag that signs that \[[TimingEventTrackerImpl]] registered at least one point.
         * May be configured and built.
         */
        IN_PROGRESS,

        /**
         * flag of a built tracker, no more points are registered.
         */
        FINISHED
    }
}
