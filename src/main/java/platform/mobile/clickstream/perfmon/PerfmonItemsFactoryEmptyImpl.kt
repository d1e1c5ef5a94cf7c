/*
 * Provides a no-op perfmon factory: every tracker request, whatever the name, gets one shared
 * tracker object that records nothing and whose chaining calls return itself.
 */
package platform.mobile.clickstream.perfmon

import platform.mobile.clickstream.TimingEventTracker

internal object PerfmonItemsFactoryEmptyImpl : PerfmonItemsFactory {

    override fun createNewTimingEventTracker(eventName: String): TimingEventTracker {
        // Returns the same singleton for every name, so trackers here hold no per-event state.
        return TimingEventTrackerEmptyImpl
    }

    object TimingEventTrackerEmptyImpl: TimingEventTracker {
        override val eventName: String
            get() = ""

        override fun registerPoint(pointName: String): TimingEventTracker {
            return this
        }

        override fun registerPoint(pointName: String, property: Pair<String, String>): TimingEventTracker {
            return this
        }

        override fun registerPoint(pointName: String, properties: Map<String, String>): TimingEventTracker {
            return this
        }

        override fun addProperty(key: String, value: String): TimingEventTracker {
            return this
        }

        override fun addProperties(properties: Map<String, String>): TimingEventTracker {
            return this
        }

        /**
         * Builds nothing, so no timing event is ever handed on to a mediator.
         */
        override fun build() {
        }

    }
}
