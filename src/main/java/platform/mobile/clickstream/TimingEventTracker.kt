package platform.mobile.clickstream

import kotlin.Pair

/**
 * Timing event tracker.
 */
interface TimingEventTracker {

    /**
     * Returns the name of the event.
     *
     * @return event name.
     */
    val eventName: String

    /**
     * Register an interaction point provided to an [TimingEventTracker].
     *
     * @param pointName The name of the interaction point.
     *
     * @return The same [TimingEventTracker] provided so as to build an [TimingEventTracker] in a chain of calls.
     */
    fun registerPoint(pointName: String): TimingEventTracker

    /**
     * Register an interaction point provided to an [TimingEventTracker].
     *
     * @param pointName The name of the interaction point.
     * @param properties properties of the point.
     *
     * @return The same [TimingEventTracker] provided so as to build an [TimingEventTracker] in a chain of calls.
     */
    fun registerPoint(pointName: String, properties: Map<String, String>): TimingEventTracker

    /**
     * Register an interaction point provided to an [TimingEventTracker].
     *
     * @param pointName The name of the interaction point.
     * @param property property of the point.
     *
     * @return The same [TimingEventTracker] provided so as to build an [TimingEventTracker] in a chain of calls.
     */
    fun registerPoint(pointName: String, property: Pair<String, String>): TimingEventTracker

    /**
     * Adds a property to a [TimingEventTracker].
     *
     * @param key The name of the property.
     * @param value The value of the property.
     *
     * @return The same [TimingEventTracker] provided so as to build an [TimingEventTracker] in a chain of calls.
     */
    fun addProperty(key: String, value: String): TimingEventTracker

    /**
     * Add properties of event.
     *
     * @param properties properties.
     *
     * @return The same [TimingEventTracker] provided so as to build an [TimingEventTracker] in a chain of calls.
     */
    fun addProperties(properties: Map<String, String>): TimingEventTracker

    /**
     * Builds the [TimingEventTracker].
     */
    fun build()
}
