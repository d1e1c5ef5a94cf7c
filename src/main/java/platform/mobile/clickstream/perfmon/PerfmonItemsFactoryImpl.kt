package platform.mobile.clickstream.perfmon

import platform.mobile.clickstream.meta.dataprovider.EventDataProvider
import platform.mobile.clickstream.utils.cultivate
import platform.mobile.clickstream.utils.trimToSize

/**
 * Factory that creates [TimingEventTrackerImpl] instances bound to the given mediator
 * and data provider.
 *
 * @param perfmonMediator - mediator that receives built timing events
 * @param dataProvider - provider that fills every registered timing point
 *
 */
internal class PerfmonItemsFactoryImpl(
    private val perfmonMediator: PerfmonMediator,
    private val dataProvider: EventDataProvider
) : PerfmonItemsFactory {

    /**
     * Creates new timing event tracker with specified name.
     * It is necessary to track time of some operation, to measure
     * performance of an application.
     * @param eventName - name of timing event
     * @see [TimingEventTrackerImpl]
     * @return new instance of TimingEventTracker to tracks particular event
     */
    override fun createNewTimingEventTracker(eventName: String): TimingEventTrackerImpl {
        // The name passes through cultivate and then trimToSize, so the tracker's eventName may
        // differ from the argument. Every tracker shares this factory's mediator and data
        // provider.
        return TimingEventTrackerImpl(eventName.cultivate().trimToSize(), perfmonMediator, dataProvider)
    }
}
