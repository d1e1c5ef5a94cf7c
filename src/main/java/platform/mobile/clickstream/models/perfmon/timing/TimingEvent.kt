/*
 * Holds a serializable timing event: an action name, ordered timing points and key-value
 * properties, always serialized with a fixed event type. Points should go through addPoint so each
 * carries its list position.
 */
package platform.mobile.clickstream.models.perfmon.timing

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import platform.mobile.clickstream.models.AnalyticsProperty

@Serializable
data class TimingEvent(
  val eventAction: String,
  val points: MutableList<TimingPoint> = mutableListOf(),
  val properties: MutableList<AnalyticsProperty> = mutableListOf()
) {
  
  companion object {
    const val TIMING_EVENT_TYPE = "timing"
  }

  /**
   * Excluded from serialization and, like eventType, from equals and hashCode.
   */
  @Transient
  var syntheticId: Long = 0

  // Always written, even when it still holds the default value
  @OptIn(ExperimentalSerializationApi::class)
  @EncodeDefault
  val eventType = TIMING_EVENT_TYPE

  fun addProperty(key: String, value: String) {
    properties.add(AnalyticsProperty(key, value))
  }

  @Synchronized
  fun addPoint(point: TimingPoint) {
    // The index is the size before adding, so the first point gets 0 and the next 1;
    // synchronization keeps concurrent adds from sharing an index.
    point.index = points.size
    this.points.add(point)
  }

  override fun hashCode(): Int {
    return eventAction.hashCode() + points.hashCode() * 31 + properties.hashCode() * 31
  }

  override fun equals(other: Any?): Boolean {
    if (other == null) {
      return false
    }
    if (this === other) {
      return true
    }
    if (other !is TimingEvent) {
      return false
    }
    // Unequal hashes reject early; equal hashes still need the full field comparison.
    if (hashCode() != other.hashCode()) {
      return false
    }
    return eventAction == other.eventAction && points == other.points && properties == other.properties
  }
}
