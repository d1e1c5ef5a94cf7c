/*
 * Receives completed timing events built by trackers for further handling.
 */
package platform.mobile.clickstream.perfmon

import platform.mobile.clickstream.models.perfmon.timing.TimingEvent

interface PerfmonMediator {

    fun onNewTimingEvent(timingEvent: TimingEvent)
}
