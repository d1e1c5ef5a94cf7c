package platform.mobile.clickstream.perfmon

import platform.mobile.clickstream.TimingEventTracker

/**
 * Creates timing trackers. The no-op implementation returns one shared tracker that records
 * nothing.
 */
internal interface PerfmonItemsFactory {

    /**
     * Creates new timing event tracker with specified name.
     * It is necessary to track a time of some operations, to measure
     * performance of an application.
     * @param eventName - name of timing event
     * @see [TimingEventTracker]
     * @return new instance of TimingEventTracker to track particular event
     */
    fun createNewTimingEventTracker(eventName: String): TimingEventTracker
}
