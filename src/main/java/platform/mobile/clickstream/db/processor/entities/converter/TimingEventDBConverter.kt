/*
 * Converts timing events between the model and TimingEventDBEntity, storing the model's
 * syntheticId as ownId and its properties as an insertion-ordered string map.
 */
package platform.mobile.clickstream.db.processor.entities.converter

import platform.mobile.clickstream.db.processor.entities.TimingEventDBEntity
import platform.mobile.clickstream.models.AnalyticsProperty
import platform.mobile.clickstream.models.perfmon.timing.TimingEvent

internal object TimingEventDBConverter {
    fun convert(timingEvent: TimingEvent): TimingEventDBEntity {

        // No properties are stored as a null map, not an empty one. If two properties share a key,
        // put keeps only the later value, so ("a","1") then ("a","2") is stored as a=2.
        val properties = if (timingEvent.properties.isNotEmpty())
            linkedMapOf<String, String>().apply {
                timingEvent.properties.forEach {
                    put(it.key, it.value)
                }
            }
        else null

        return TimingEventDBEntity(
            ownId = timingEvent.syntheticId,
            eventAction = timingEvent.eventAction,
            properties = properties
        )
    }

    fun reverse(timingEventDBEntity: TimingEventDBEntity): TimingEvent {

        // A null map reads back as an empty property list, so an event saved with no properties
        // returns with an empty list.
        val properties = arrayListOf<AnalyticsProperty>().apply {
            timingEventDBEntity.properties?.forEach {
                add(AnalyticsProperty(it.key, it.value))
            }
        }

        return TimingEvent(
            eventAction = timingEventDBEntity.eventAction,
            properties = properties
        ).apply {
            // syntheticId is not a constructor argument, so it is assigned after construction to
            // keep the stored id.
            syntheticId = timingEventDBEntity.ownId
        }
    }

    fun reverseList(sourceList: List<TimingEventDBEntity>?): List<TimingEvent> {
        // A null list and an empty list both return emptyList() without calling reverse.
        return sourceList?.takeIf { it.isNotEmpty() }?.run{
            map { reverse(it) }
        }?: emptyList()
    }
}
